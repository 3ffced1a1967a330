package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Used to set a layouts on Views
 */

class ViewLayoutSetter extends LayoutSetterBase {

    /**
     * Static, so one NoSuchMethodError turns the call into a no-op for every instance for the rest
     * of the process.
     */
    private static boolean useLeftTopRightBottom = true;

    @Override
    @SuppressLint("NewApi")
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if(useLeftTopRightBottom) {
            try{
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch(NoSuchMethodError error) {
                // seems like we don't have this method on this device. do not try again.
                useLeftTopRightBottom = false;
            }
        }

    }

}
