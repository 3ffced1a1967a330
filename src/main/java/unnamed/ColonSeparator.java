package unnamed;

public final class ColonSeparator extends BaseFormat {
  /**
   * The only instance, since the constructor is private.
   */
  public static final BaseFormat INSTANCE = new ColonSeparator();

  private ColonSeparator() {
  }

  @Override
  public int getMinArgCount() {
    return 1;
  }

  @Override
  public int getMaxArgCount() {
    return 2;
  }

  @Override
  public final boolean isFixedSize() {
    return true;
  }

  @Override
  public void write(Encoder2 encoder) {
    // The token byte written is the token class plus 17.
    encoder.writeByte(getTokenClass() + 17);
  }

  @Override
  public String getSeparator() {
    return ":";
  }

  @Override
  public String join(String[] values) {
    // Reads values[0] and values[1] only; a single value is returned alone and any beyond two are ignored.
    if (values.length < 2) {
      return values[0];
    }
    return new StringBuffer().append(values[0]).append(":").append(values[1]).toString();
  }
}
