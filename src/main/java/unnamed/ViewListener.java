/*
 * Callback for a view being attached and later detached, extending DrawableAttachCallback.
 */
package unnamed;

import android.view.View;

interface ViewListener extends DrawableAttachCallback {
   void onViewAttached(View view);

   void onViewDetached(View view);
}
