/*
 * Implements arithmetic over a binary finite field of the given size, defined by a primitive
 * value, by precomputing exponent and log tables for the generator 2. Addition is XOR, while
 * multiply, inverse and log go through the tables. The field also hands out shared zero and one
 * GaloisPolynomial objects and builds monomials. The masking in the constructor needs size to be a
 * power of two.
 */
package unnamed;

public final class GaloisField2 {
  public static final GaloisField2 FIELD_4096 = new GaloisField2(0x1069, 4096, 1);
  public static final GaloisField2 FIELD_1024 = new GaloisField2(0x409, 1024, 1);
  public static final GaloisField2 FIELD_64 = new GaloisField2(0x43, 64, 1);
  public static final GaloisField2 FIELD_16 = new GaloisField2(0x13, 16, 1);
  public static final GaloisField2 FIELD_256_PLAIN = new GaloisField2(0x011D, 256, 0);
  public static final GaloisField2 FIELD_256 = new GaloisField2(0x012D, 256, 1);

  public static final GaloisField2 DEFAULT_FIELD = FIELD_256;
  public static final GaloisField2 SMALL_FIELD = FIELD_64;

  private final int[] expTable;
  private final int[] logTable;
  private final GaloisPolynomial zero;
  private final GaloisPolynomial one;
  private final int size;
  private final int primitive;
  private final int generatorBase;

  public GaloisField2(int primitive, int size, int b) {
    this.primitive = primitive;
    this.size = size;
    this.generatorBase = b;

    expTable = new int[size];
    logTable = new int[size];
    int x = 1;
    for (int i = 0; i < size; i++) {
      expTable[i] = x;
      x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
      // Once the shifted value reaches size, XOR with primitive reduces it and the mask keeps it
      // below size. Example for FIELD_16 (0x13): x=8 shifts to 16, 16^0x13 = 3, so expTable[4] =
      // 3.
      if (x >= size) {
        x ^= primitive;
        x &= size - 1;
      }
    }
    for (int i = 0; i < size - 1; i++) {
      logTable[expTable[i]] = i;
    }
    // logTable[0] == 0 but this should never be used
    zero = new GaloisPolynomial(this, new int[]{0});
    one = new GaloisPolynomial(this, new int[]{1});
  }

  static int addOrSubtract(int a, int b) {
    return a ^ b;
  }

  GaloisPolynomial buildMonomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    if (coefficient == 0) {
      return zero;
    }
    int[] coefficients = new int[degree + 1];
    coefficients[0] = coefficient;
    return new GaloisPolynomial(this, coefficients);
  }

  int exp(int a) {
    return expTable[a];
  }

  public int getGeneratorBase() {
    return generatorBase;
  }

  GaloisPolynomial getOne() {
    return one;
  }

  public int getSize() {
    return size;
  }

  GaloisPolynomial getZero() {
    return zero;
  }

  int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    }
    // Uses a^-1 = 2^(size-1-log a): in FIELD_16, a=3 has log 4, so the result is expTable[11].
    return expTable[size - logTable[a] - 1];
  }

  int log(int a) {
    if (a == 0) {
      throw new IllegalArgumentException();
    }
    return logTable[a];
  }

  int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    // Adds the logs modulo size-1, the order of the nonzero group; zero is handled above because
    // it has no log.
    return expTable[(logTable[a] + logTable[b]) % (size - 1)];
  }

  @Override
  public String toString() {
    return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
  }
}
