/*
 * Adds nothing to PdfDictionary; it differs from it only in type.
 */
package unnamed;

public class DefaultWrapper extends PdfDictionary {
}
