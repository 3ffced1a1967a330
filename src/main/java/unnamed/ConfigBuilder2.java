/*
 * Abstract fluent builder: each setter returns the builder, and build yields a Config.
 */
package unnamed;

public abstract class ConfigBuilder2 {
  public abstract ConfigBuilder2 setFlag(boolean value);
  public abstract ConfigBuilder2 setCount(int value);
  public abstract Config build();
}
