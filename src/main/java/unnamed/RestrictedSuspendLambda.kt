/*
 * Base continuation for restricted suspend lambdas, whose context is always EmptyCoroutineContext.
 * The constructor's require throws IllegalArgumentException for a completion that carries any
 * other context.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

abstract class RestrictedSuspendLambda(completion: Continuation<Any?>?) :
  BaseContinuationImpl(completion) {
    init {
        require(completion === null || completion.context === EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }

    /**
     * The context is fixed here and is not taken from the completion.
     */
    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
