/*
 * Stores Values by name, with calls to check, read and write a variable.
 */
package unnamed;

public interface VariableStore {

  public boolean hasVariable(String name);
  public Value getVariable(String name);
  public void setVariable(java.lang.String name, unnamed.Value value);

}
