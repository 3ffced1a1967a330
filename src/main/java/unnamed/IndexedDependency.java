/*
 * Dependency that takes a float value and returns indexed children.
 */
package unnamed;

public interface IndexedDependency extends Dependency {

    void setValue(float value);

    IndexedDependency getAt(int i);

}
