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
  public void write(Encoder encoder) {
    // The token byte written is the token class plus 17.
    encoder.writeByte(getTokenClass() + 17);
  }

  @Override
  public String getSeparator() {
    return ":";
  }

  @Override
  public String join(String[] values) {
    // Reads values[0] and values[1] only, so two values are needed and any beyond are ignored.
    return new StringBuffer().append(values[0]).append(":").append(values[1]).toString();
  }
}
