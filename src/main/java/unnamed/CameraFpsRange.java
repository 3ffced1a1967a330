/*
 * Picks one auto-exposure target frame-rate range from the camera characteristics once, at
 * construction, and getFpsRange returns it. Each advertised range is first normalized: any bound
 * of 1000 or more is divided by 1000. Among the normalized ranges whose upper bound is exactly 30,
 * the one with the lowest lower bound wins. The stored range is null when the characteristic is
 * absent or empty, or when no range has 30 as its upper bound.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

public class CameraFpsRange implements CameraChecker {
    private final Range<Integer> fpsRange;

    public CameraFpsRange(CharacteristicsCache characteristicsCache) {
        this.fpsRange = selectBestRange(characteristicsCache.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES));
    }

    /**
     * Each bound is scaled on its own, so [15000, 30000] becomes [15, 30], while [15, 30] stays as
     * it is. Integer division drops any remainder, so 29970 becomes 29 and the range would no
     * longer match the upper-bound-30 test.
     */
    private Range<Integer> normalizeRange(Range<Integer> range) {
        int intValue = range.getUpper().intValue();
        int intValue2 = range.getLower().intValue();
        if (range.getUpper().intValue() >= 1000) {
            int intValue3 = range.getUpper().intValue() / 1000;
            intValue = intValue3;
        }
        if (range.getLower().intValue() >= 1000) {
            int intValue4 = range.getLower().intValue() / 1000;
            intValue2 = intValue4;
        }
        return new Range<>(Integer.valueOf(intValue2), Integer.valueOf(intValue));
    }

    /**
     * True only when a hardware level is reported and it equals 2; a missing entry (null) gives
     * false.
     */
    static boolean isLegacyDevice(CharacteristicsCache characteristicsCache) {
        Integer num = characteristicsCache.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        return num != null && num.intValue() == 2;
    }

    private Range<Integer> selectBestRange(Range<Integer>[] rangeArr) {
        Range<Integer> range = null;
        if (rangeArr != null) {
            if (rangeArr.length == 0) {
                return null;
            }
            for (Range<Integer> range2 : rangeArr) {
                Range<Integer> normalizeRange = normalizeRange(range2);
                // Strict less-than keeps the first of several equal lower bounds. For example,
                // [15,30], [7,30], [7,30], [24,60] yields the [7,30] from the second entry, and
                // [24,60] is never chosen.
                if (normalizeRange.getUpper().intValue() == 30 && (range == null || normalizeRange.getLower().intValue() < range.getLower().intValue())) {
                    range = normalizeRange;
                }
            }
        }
        return range;
    }

    public Range<Integer> getFpsRange() {
        return this.fpsRange;
    }
}
