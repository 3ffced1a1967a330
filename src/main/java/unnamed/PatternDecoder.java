/*
 * Holds per-instance scratch buffers and static helpers for a subclass that matches four module
 * counts against known patterns. A caller can move a count down or up at the position with the
 * lowest or highest score, test whether the counts are plausible, then take the first pattern
 * whose variance falls under a fixed limit. Getters hand out the buffers by reference, not as
 * copies.
 */
package unnamed;

public abstract class PatternDecoder extends PatternReader {

    private final int[] counts;
    private final int[] states;
    private final float[] scores;
    private final float[] weights;
    private final int[] startStates;
    private final int[] endStates;

    protected PatternDecoder() {
        counts = new int[4];
        states = new int[8];
        scores = new float[4];
        weights = new float[4];
        // Each is half the length of states, so four entries.
        startStates = new int[states.length / 2];
        endStates = new int[states.length / 2];
    }

    /**
     * Ties keep the earliest index. scores needs at least moduleCounts.length entries, and the
     * decremented count can drop below zero.
     */
    protected static void decrementMinIndex(final int[] moduleCounts, final float[] scores) {

        int minIndex = 0;
        float minValue = scores[0];

        for (int i = 1; i < moduleCounts.length; i++) {
            if (scores[i] < minValue) {
                minIndex = i;
                minValue = scores[i];
            }
        }

        moduleCounts[minIndex]--;
    }

    protected static void incrementMaxIndex(final int[] moduleCounts, final float[] scores) {

        int maxIndex = 0;
        float maxValue = scores[0];

        for (int i = 1; i < moduleCounts.length; i++) {
            if (scores[i] > maxValue) {
                maxIndex = i;
                maxValue = scores[i];
            }
        }

        moduleCounts[maxIndex]++;
    }

    protected static boolean isPatternValid(final int[] moduleCounts) {

        final int swapCount = moduleCounts[0] + moduleCounts[1];
        // For counts 5,3,1,1 the ratio is 8/10 = 0.8 and passes; for 4,3,1,1 it is 7/9 ≈ 0.78 and
        // fails.
        final float swapRatio = (float) swapCount / (swapCount + moduleCounts[2] + moduleCounts[3]);

        // Written as a negated range check so that a NaN ratio is rejected
        if (!(swapRatio >= 0.7916667f && swapRatio <= 0.89285713f)) {
            return false;
        }

        int minModuleCount = Integer.MAX_VALUE;
        int maxModuleCount = Integer.MIN_VALUE;

        for (final int count : moduleCounts) {

            if (count > maxModuleCount) {
                maxModuleCount = count;
            }

            if (count < minModuleCount) {
                minModuleCount = count;
            }
        }

        // Any zero count fails here, since the maximum cannot be below zero.
        return maxModuleCount < 10 * minModuleCount;
    }

    protected static int findBestMatch(final int[] moduleCounts, final int[][] modulePatterns)
            throws NoStackTraceException {

        for (int i = 0; i < modulePatterns.length; i++) {

            // Returns the first pattern that scores under 0.2, not the lowest-scoring one, and
            // throws the shared exception instance when none does.
            final float score = PatternReader.patternMatchVariance(moduleCounts, modulePatterns[i], 9.0f / 20.0f);

            if (score < 1.0f / 5.0f) {
                return i;
            }
        }

        throw NoStackTraceException.getInstance();
    }

    protected final int[] getStates() {
        return states;
    }

    protected final int[] getCounts() {
        return counts;
    }

    protected final int[] getEndStates() {
        return endStates;
    }

    protected final float[] getWeights() {
        return weights;
    }

    protected final int[] getStartStates() {
        return startStates;
    }

    protected final float[] getScores() {
        return scores;
    }
}
