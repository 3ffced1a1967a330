/*
 * Turns a status code and optional server message into user-facing text taken from the
 * application's string resources. The static getErrorMessage delegates to one shared Companion
 * instance. Code 411 also launches the login screen before returning its text.
 */
package unnamed;

import android.content.Intent;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.LoginActivity;
import com.lantalio.productsfa.main.SFAApplication;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorMessages {
   public static final Companion companion = new Companion((DefaultConstructorMarker)null);

   public static final class Companion {
      private Companion() {
      }

      /**
       * Starts the login activity from the application instance and carries the code as the
       * "AuthError" extra. The flags start it in a new task and clear any activities above an
       * existing login instance.
       */
      private final void redirectToLogin(int code) {
         Intent loginScreen = new Intent(SFAApplication.instance, LoginActivity.class);
         loginScreen.putExtra("AuthError", code);
         loginScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
         SFAApplication.instance.startActivity(loginScreen);
      }

      public final String getErrorMessage(int code, String message) {
         String result;
         switch(code) {
         case 400:
            result = SFAApplication.instance.getString(R.string.invalid_request);
            Intrinsics.checkNotNullExpressionValue(result, "application.getString(R.string.invalid_request)");
            break;
         case 411:
            // The redirect fires first, and the caller still receives the invalid-request text as
            // the return value.
            this.redirectToLogin(code);
            result = SFAApplication.instance.getString(R.string.invalid_request);
            Intrinsics.checkNotNullExpressionValue(result, "application.getString(R.string.invalid_request)");
            break;
         case 500:
            result = SFAApplication.instance.getString(R.string.internal_server_error);
            Intrinsics.checkNotNullExpressionValue(result, "application.getString(R.…ng.internal_server_error)");
            break;
         case 503:
            // Joins two resources with a single space between them.
            result = SFAApplication.instance.getString(R.string.service_unreachable) + ' ' + SFAApplication.instance.getString(R.string.server_unreach_err_msg);
            break;
         // Any other code, such as 404, returns message unchanged, or the service-unreachable text
         // when message is null.
         default:
            if (message == null) {
               result = SFAApplication.instance.getString(R.string.service_unreachable);
               Intrinsics.checkNotNullExpressionValue(result, "application.getString(R.…ring.service_unreachable)");
            } else {
               result = message;
            }
         }

         return result;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * The message shown for an HTTP status code; see {@link Companion#getErrorMessage}.
    */
   public static String getErrorMessage(int code, String message) {
      return companion.getErrorMessage(code, message);
   }
}
