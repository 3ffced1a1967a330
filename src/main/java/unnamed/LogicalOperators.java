package unnamed;

import java.util.List;

/**
 * Implements the logical operators and, not, and or.
 */
public final class LogicalOperators extends OperationHandler {

  protected LogicalOperators() {
    supportedOperations.add(com.google.android.gms.internal.measurement.d.AND);
    supportedOperations.add(com.google.android.gms.internal.measurement.d.NOT);
    supportedOperations.add(com.google.android.gms.internal.measurement.d.OR);
  }

  @Override
  public final Value apply(String operationName, ExecutionScope executionScope, List args) {
    // Holds the result. For and and or this is an operand's own value, not converted to a boolean.
    Value rightValue;

    // Operations are dispatched by the ordinal of the operation.
    switch (TypeUtils3.getOperation(operationName).ordinal()) {
      case 1:
        TypeUtils3.checkArgCount(com.google.android.gms.internal.measurement.d.AND.name(), 2, args);
        // If the left value evaluates to false then break and return it,
        // otherwise return the right side.
        rightValue = executionScope.evaluate((Value) args.get(0));
        // When the left value is false, the right operand is never evaluated, and the left value
        // itself is returned.
        if (!rightValue.getBoolean()) {
          break;
        }
        rightValue = executionScope.evaluate((Value) args.get(1));
        break;
      case 47:
        TypeUtils3.checkArgCount(com.google.android.gms.internal.measurement.d.NOT.name(), 1, args);
        rightValue = executionScope.evaluate((Value) args.get(0));
        // Not always yields a new BooleanValue, whatever the operand's type.
        rightValue = new BooleanValue(!rightValue.getBoolean());
        break;
      case 50:
        TypeUtils3.checkArgCount(com.google.android.gms.internal.measurement.d.OR.name(), 2, args);
        // If the left value evaluates to true then break and return it,
        // otherwise return the right side.
        rightValue = executionScope.evaluate((Value) args.get(0));
        // When the left value is true, the right operand is never evaluated, and the left value is
        // returned.
        if (rightValue.getBoolean()) {
          break;
        }
        rightValue = executionScope.evaluate((Value) args.get(1));
        break;
      default:
        // Arity is checked per case because not takes one argument and the others take two.
        return super.unsupported(operationName);
    }

    return rightValue;
  }
}
