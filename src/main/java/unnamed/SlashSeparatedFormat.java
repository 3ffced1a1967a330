package unnamed;

/**
 * A combiner that joins just two strings with a slash between them.
 */
public final class SlashSeparatedFormat extends Combiner {
  private SlashSeparatedFormat() {
    super();
  }
  public static final Combiner INSTANCE = new SlashSeparatedFormat();

  @Override
  public String join(String[] parts) {
    return new StringBuffer().append(parts[0]).append("/").append(parts[1]).toString();
  }

  @Override
  public int getPartCount() {
    return 2;
  }

  @Override
  protected byte getKind() {
    return (byte) 6;
  }
}
