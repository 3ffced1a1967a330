package unnamed;

import java.util.List;

/**
 * Implements the comparison-based logical operators
 * less-than, less-than-or-equal-to, equals, not-equals, identity-equals, identity-not-equals,
 * greater-than, and greater-than-or-equal-to.
 */
public final class ComparisonEvaluator extends OperationHandler {

  /**
   * Each operation registered here needs a matching case in apply; an operation without one falls
   * through to unsupported.
   */
  public ComparisonEvaluator() {
     supportedOperations.add(com.google.android.gms.internal.measurement.d.EQUALS);
     supportedOperations.add(com.google.android.gms.internal.measurement.d.GREATER_THAN);
     supportedOperations.add(com.google.android.gms.internal.measurement.d.GREATER_THAN_EQUALS);
     supportedOperations.add(com.google.android.gms.internal.measurement.d.IDENTITY_EQUALS);
     supportedOperations.add(com.google.android.gms.internal.measurement.d.IDENTITY_NOT_EQUALS);
     supportedOperations.add(com.google.android.gms.internal.measurement.d.LESS_THAN);
     supportedOperations.add(com.google.android.gms.internal.measurement.d.LESS_THAN_EQUALS);
     supportedOperations.add(com.google.android.gms.internal.measurement.d.NOT_EQUALS);
  }

  @Override
  public final Value apply(String operationName, ExecutionScope executionScope, List args) {
    // Arity is checked before either operand is evaluated. Both operands are then always
    // evaluated, left first, with no short-circuit.
    TypeUtils3.checkArgCount(
        TypeUtils3.getOperation(operationName).name(), 2, args);

    Value leftValue = executionScope.evaluate((Value) args.get(0));
    Value rightValue = executionScope.evaluate((Value) args.get(1));

    boolean result = false;
    // Operations are dispatched by the ordinal of the operation.
    switch (TypeUtils3.getOperation(operationName).ordinal()) {
      // The operands are swapped, so this is true when the right value is less than the left.
      case 37:
        result = isLessThan(rightValue, leftValue);
        break;
      // The operands are swapped, so this is true when the right value is less than or equal to
      // the left.
      case 38:
        result = isLessThanOrEqual(rightValue, leftValue);
        break;
      // Loose equality, which converts between types. Cases 23 and 48 use strictEquals instead.
      case 39:
        result = TypeUtils3.looselyEquals(leftValue, rightValue);
        break;
      case 40:
        result = !TypeUtils3.looselyEquals(leftValue, rightValue);
        break;
      case 23:
        result = strictEquals(leftValue, rightValue);
        break;
      case 48:
        result = !strictEquals(leftValue, rightValue);
        break;
      case 42:
        result = isLessThan(leftValue, rightValue);
        break;
      case 43:
        result = isLessThanOrEqual(leftValue, rightValue);
        break;
      // Any registered operation without a case here is reported as unsupported.
      default:
        return super.unsupported(operationName);
    }
    // Returns the shared TRUE and FALSE constants instead of allocating a new value.
    return result ? Value.TRUE : Value.FALSE;
  }

  /**
   * Return true if two values are equal, converting between numbers, strings, booleans and
   * objects where their types differ.
   */
  private static boolean strictEquals(Value leftValue, Value rightValue) {
    // If the underlying classes of the values are not the same then they are converted,
    // except in the special case where both are Undefined or null.
    if (!leftValue.getClass().equals(rightValue.getClass())) {
      // Undefined and null of different classes skip conversion and are treated as equal further
      // down.
      if (!((leftValue instanceof UndefinedValue || leftValue instanceof NullValue)
          && (rightValue instanceof  UndefinedValue || rightValue instanceof NullValue))) {
        // Neither is UndefinedValue / NullValue or one is UndefinedValue / NullValue and the other is not.
        if (leftValue instanceof NumberValue2 && rightValue instanceof StringValue) {
          // The string is converted to a number, so the two are compared numerically.
          return strictEquals(leftValue, new NumberValue2(rightValue.getDouble()));
        } else if (leftValue instanceof StringValue && rightValue instanceof NumberValue2) {
          return strictEquals(new NumberValue2(leftValue.getDouble()), rightValue);
        } else if (leftValue instanceof BooleanValue) {
          // leftValue is BooleanValue but rightValue is a mix of number and object.
          // always convert leftValue to number.
          return strictEquals(new NumberValue2(leftValue.getDouble()), rightValue);
        } else if (rightValue instanceof BooleanValue) {
          // rightValue is BooleanValue but leftValue is a mix of number and object.
          // always convert rightValue to number.
          return strictEquals(leftValue, new NumberValue2(rightValue.getDouble()));
        } else if ((leftValue instanceof StringValue ||
            leftValue instanceof NumberValue2) &&
            rightValue instanceof VariableStore) {
          // If rightValue is an object, compare leftValue with the string value of the object.
          return strictEquals(leftValue, new StringValue(rightValue.getString()));
        } else if (leftValue instanceof VariableStore &&
            (rightValue instanceof StringValue || rightValue instanceof NumberValue2 )) {
          // If leftValue is an object, compare the string value of the object with rightValue.
          return strictEquals(new StringValue(leftValue.getString()), rightValue);
        } else {
          // Any other mix of classes is unequal, for example an object compared with undefined.
          return false;
        }
      }
    }

    // If both values are Undefined or null, they are equal.
    if ((leftValue instanceof UndefinedValue)
        || (leftValue instanceof NullValue)) {
      // This is reached only when both values are undefined or null, because the class check above
      // returns for any other mix.
      return true;
    }

    if (leftValue instanceof NumberValue2) {
      // NaN is never equal to anything, including itself.
      return (!Double.isNaN(leftValue.getDouble()) &&
          !Double.isNaN(rightValue.getDouble())) &&
          leftValue.getDouble().doubleValue() == rightValue.getDouble().doubleValue();
    }

    if (leftValue instanceof StringValue) {
      // The classes match here, so strings compare by content rather than by reference.
      return leftValue.getString().equals(rightValue.getString());
    }

    if (leftValue instanceof BooleanValue) {
      return leftValue.getBoolean().equals(
          rightValue.getBoolean());
    }

    // Other values are only equal if they are the same object.
    return leftValue == rightValue;
  }

  /**
   * Converts two values into a primitive if necessary, then compares the values. If both values are
   * strings return true if the right string sorts after the left string. Otherwise, return true if
   * the right number is "greater" than the left number.
   */
  private static boolean isLessThan(Value leftValue, Value rightValue) {
    // Objects are compared through their string form.
    if (leftValue instanceof VariableStore) {
      leftValue = new StringValue(leftValue.getString());
    }
    if (rightValue instanceof VariableStore) {
      rightValue = new StringValue(rightValue.getString());
    }

    // If both values are strings then compare them by string.
    if ((leftValue instanceof StringValue) && (rightValue instanceof StringValue)) {
      // Lexicographic comparison by UTF-16 code unit: "B" < "a" and "10" < "9".
      return leftValue.getString().compareTo(rightValue.getString()) < 0;
    }

    // Mixed or non-string operands are compared as doubles.
    double left = leftValue.getDouble();
    double right = rightValue.getDouble();

    // If either value is NaN all comparisons must return false.
    if (Double.isNaN(left) || Double.isNaN(right)) {
      return false;
    }

    // Treat 0.0 and -0.0 as equal, which Double.compare does not.
    if ((left == 0.0 && right == 0.0)
        || (left == -0.0 && right == -0.0)) {
      // Without this check, -0.0 < 0.0 would be true, because Double.compare(-0.0, 0.0) is -1.
      return false;
    }

    if (Double.compare(left, right) < 0) {
      return true;
    }

    return false;
  }

  /**
   * Converts two values into a primitive if necessary, then compares the values. If both values are
   * strings return true if the right string is equal to or after the left string. Otherwise,
   * return true if the right number is "greater than or equal" to the left number.
   */
  private static boolean isLessThanOrEqual(Value leftValue, Value rightValue) {
    if (leftValue instanceof VariableStore) {
      leftValue = new StringValue(leftValue.getString());
    }
    if (rightValue instanceof VariableStore) {
      rightValue = new StringValue(rightValue.getString());
    }

    // If both values are strings then compare them by string.
    if (!((leftValue instanceof StringValue) && (rightValue instanceof StringValue))
        && (Double.isNaN(leftValue.getDouble()) || Double.isNaN(rightValue.getDouble()))) {
      // If either value is NaN all comparisons must return false.
      return false;
    }

    // a <= b is computed as not (b < a). For "a" and "b" this gives !("b" < "a") = true. NaN is
    // excluded above because isLessThan returns false for it, and negating that would give true.
    return !isLessThan(rightValue, leftValue);
  }
}
