/*
 * Computes a float measurement for content under a given constraint.
 */
package unnamed;

public interface Measurer {
    float measure(ContentMeasurer contentMeasurer, MeasureConstraint constraint);
}
