/*
 * Takes a float page position and the page view for a transform step.
 */
package unnamed;

import android.view.View;

public class ViewPositionTransformer extends DefaultIntHolder
{
    public void transformPage(float position, View page) {
        throw null;
    }

}
