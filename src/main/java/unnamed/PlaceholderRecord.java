/*
 * Subclass of RecordBase adding no fields or methods of its own.
 */
package unnamed;

public class PlaceholderRecord extends RecordBase {
}
