/*
 * Chart entry with a private scale read through getScale; getValue just returns the superclass
 * value.
 */
package unnamed;

import android.annotation.SuppressLint;

@SuppressLint({"ParcelCreator"})
public class ScaledValue
    extends ChartEntry2
{
    private float scale;
    
    @Override
    public float getValue() {
        return super.getValue();
    }
    
    public float getScale() {
        return this.scale;
    }
}
