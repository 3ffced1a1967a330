/*
 * Contract for a function evaluated at a double, either per index or by filling caller-supplied
 * arrays.
 */
package unnamed;

public abstract class ArrayFunction {
    public abstract double evaluate(double d, int i);

    public abstract void fillDerivatives(double d, double[] dArr);

    public abstract void fillValuesFloat(double d, float[] fArr);

    public abstract void fillValues(double d, double[] dArr);
}
