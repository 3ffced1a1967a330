/*
 * Callback interface for showing, hiding and clicking a view, each call passed the view involved.
 */
package unnamed;

import android.view.View;

public interface ViewActionListener {
    void onShow(View view);

    void onHide(View hideView);

    void onClick(View viewId);
}
