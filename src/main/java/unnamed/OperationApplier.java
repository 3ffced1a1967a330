/*
 * Contract that applies an array of operations to a state, given an input.
 */
package unnamed;

public interface OperationApplier {
    void apply(OperationState state, OperationInput input, Operation[] operations);
}
