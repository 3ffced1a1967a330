/*
 * Creates Handlers on a given Looper whose messages can be asynchronous, choosing the mechanism by
 * Android version. On API 28 and above it calls Handler.createAsync through reflection, and on API
 * 16 to 27 it uses the three-argument constructor that carries an async flag. Below API 16, or
 * when async is false, it returns a plain Handler. The init block tries to wrap a main-looper
 * Handler in a coroutine HandlerContext, and runCatching turns any failure there into null.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.HandlerDispatcher

object MainThreadHandler {
  @Volatile
  private var choreographer: Choreographer? = null

  init {
    val mainDispatcher: HandlerDispatcher? = runCatching {
      HandlerContext(createMainHandler(Looper.getMainLooper(), true))
    }.getOrNull()
  }

  @JvmStatic
  fun createMainHandler(looper: Looper, async: Boolean): Handler {
    if (async) {
      val sdkInt = Build.VERSION.SDK_INT
      if (sdkInt >= 16) {
        if (sdkInt >= 28) {
          // Handler.createAsync is available from API 28
          return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
        }
        // Earlier versions only expose the async flag through a hidden constructor
        val constructor = try {
          Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            Boolean::class.javaPrimitiveType
          )
        } catch (e: NoSuchMethodException) {
          // If that constructor cannot be found, a plain Handler is returned instead.
          return Handler(looper)
        }
        // The callback is null and the async flag is true.
        return constructor.newInstance(looper, null, true)
      }
    }
    return Handler(looper)
  }
}
