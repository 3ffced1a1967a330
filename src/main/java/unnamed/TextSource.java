/*
 * Contract for objects that report a length and supply their text.
 */
package unnamed;

public interface TextSource {

    int length();

    String getText();
}
