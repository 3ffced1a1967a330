/*
 * Empty class that only joins the ItemConverter and Reportable contracts.
 */
package unnamed;

public class ConvertibleReport implements ItemConverter, Reportable {
}
