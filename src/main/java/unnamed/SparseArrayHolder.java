/*
 * Has no fields; its constructor builds an empty SparseIntArray and HashMap and keeps neither.
 */
package unnamed;

import android.util.SparseIntArray;

import java.util.HashMap;

public class SparseArrayHolder {

    public SparseArrayHolder()
    {
        new SparseIntArray();
        new HashMap<>();
    }
}
