/*
 * Builds a single field of size 929 with generator 3 and supplies element arithmetic to
 * ModulusPoly. add and subtract work modulo size, while multiply, inverse and log go through the
 * exponent and logarithm tables.
 */
package unnamed;

/**
 * Arithmetic over the integers modulo a prime, using exponent and logarithm
 * tables built from a generator of the field.
 */
public final class GaloisField {

  public static final GaloisField DEFAULT_FIELD;
  private final int[] expTable;
  private final int[] logTable;
  private final ModulusPoly one;
  private final int size;
  private final ModulusPoly zero;

  static {
    DEFAULT_FIELD = new GaloisField(929, 3);
  }

  /**
   * expTable[i] holds the generator to the power i, modulo size, so with generator 3 the table
   * starts 1, 3, 9, 27. logTable maps each of the first size-1 powers back to its exponent.
   */
  private GaloisField(int size, int generator) {
    this.size = size;
    this.expTable = new int[size];
    this.logTable = new int[size];
    int x = 1;
    for (int i = 0; i < size; i++) {
      this.expTable[i] = x;
      x = (x * generator) % size;
    }
    for (int i2 = 0; i2 < size - 1; i2++) {
      this.logTable[this.expTable[i2]] = i2;
    }
    this.zero = new ModulusPoly(this, new int[]{0});
    this.one = new ModulusPoly(this, new int[]{1});
  }

  int add(int i, int i2) {
    return (i + i2) % this.size;
  }

  ModulusPoly getOne() {
    return this.one;
  }

  int getSize() {
    return this.size;
  }

  ModulusPoly getZero() {
    return this.zero;
  }

  ModulusPoly monomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    } else if (coefficient == 0) {
      return this.zero;
    } else {
      int[] coefficients = new int[(degree + 1)];
      coefficients[0] = coefficient;
      return new ModulusPoly(this, coefficients);
    }
  }

  int subtract(int i, int i2) {
    // Adding size before taking the modulo keeps the result non-negative, so subtract(1, 2) gives
    // 928.
    return (i + this.size - i2) % this.size;
  }

  int exp(int a) {
    return this.expTable[a];
  }

  int inverse(int i) {
    if (i != 0) {
      // If log(i) is k, the result is expTable[size-1-k]. Its exponent added to k gives size-1,
      // which multiply reduces to exponent 0, the element 1.
      return this.expTable[(this.size - this.logTable[i]) - 1];
    }
    throw new ArithmeticException();
  }

  int log(int a) {
    if (a != 0) {
      return this.logTable[a];
    }
    throw new IllegalArgumentException();
  }

  int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    int[] expTable = this.expTable;
    int[] logTable = this.logTable;
    // Exponents add modulo size-1, so multiply(3, 9) looks up expTable[1 + 2], which is 27.
    return expTable[(logTable[a] + logTable[b]) % (this.size - 1)];
  }
}
