/*
 * Drives a group of PulseAnimator objects as one. It creates one animator per slider thumb and
 * forwards start, stop, finish and progress calls to each animator in list order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CompositeAnimator implements Startable {
    private final List<PulseAnimator> animators = new ArrayList<>();

    public CompositeAnimator(List<SliderThumb> thumbs) {
        for (SliderThumb thumb : thumbs) {
            animators.add(new PulseAnimator(thumb));
        }
    }

    @Override
    public void finish() {
        for (PulseAnimator animator : animators) {
            animator.finish();
        }
    }

    /**
     * Progress is not applied directly; each animator receives the same value through
     * scheduleRandom.
     */
    public void setProgress(float progress) {
        for (PulseAnimator animator : animators) {
            animator.scheduleRandom(progress);
        }
    }

    @Override
    public void start() {
        for (PulseAnimator animator : animators) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        for (PulseAnimator animator : animators) {
            animator.stop();
        }
    }
}
