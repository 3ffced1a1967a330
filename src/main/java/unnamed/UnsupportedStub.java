package unnamed;

/**
 * Stub whose methods are not implemented.
 */
public final class UnsupportedStub extends Attribute {

  @Override
  protected void onBind(final DataWriter writer) {
    throw new AbstractMethodError();
  }

  @Override
  protected int getSize() {
    throw new AbstractMethodError();
  }
}
