/*
 * Singleton comma-separator format that writes its code plus 16 as one byte. It joins only the
 * first two arguments with a comma, so any further arguments are dropped.
 */
package unnamed;

public final class Separator extends BaseFormat {

  public static final BaseFormat INSTANCE = new Separator();

  private Separator() { }

  @Override public void writeTo(Encoder2 buff) { buff.writeByte(getCode() + 16); }

  @Override public String join(String[] args) { return new StringBuffer().append(args[0]).append(",").append(args[1]).toString(); }

  @Override public int getArity() { return 1; }

  @Override public final boolean isSingleton() { return true; }

  @Override public String getSeparatorText() { return ","; }

  @Override public int getMinArgs() { return 2; }
}
