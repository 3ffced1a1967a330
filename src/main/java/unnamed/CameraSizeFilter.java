/*
 * Drops camera sizes that the shared comparator ranks below 320x240, but only when the size-filter
 * quirk is registered and enabled. Otherwise the input array is returned as given.
 */
package unnamed;

import android.util.Size;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CameraSizeFilter {

    private static final Size minSize = new Size(320, 240);
    private static final Comparator<Size> sizeComparator = new SizeAreaComparator();
    private final SizeFilterQuirk config = QuirkRegistry.get(SizeFilterQuirk.class);


    public Size[] filterSizes(Size[] sizes) {
        if (this.config == null || !SizeFilterQuirk.isEnabled()) {
            return sizes;
        }

        List<Size> filteredSizes = new ArrayList<>();

        for (Size size : sizes) {
            // The test is >= 0, so a size the comparator ranks equal to the minimum is kept.
            if (sizeComparator.compare(size, minSize) >= 0) {
                filteredSizes.add(size);
            }
        }

        // Input order is preserved, and if nothing passes, the result is an empty array.
        sizes = filteredSizes.toArray(new Size[filteredSizes.size()]);
        return sizes;
    }
}
