/*
 * Base for PDF objects that are always terminal and print as their class name plus a bracketed
 * description.
 */
package unnamed;

public abstract class DescribedPdfObject extends PdfObject {
    @Override
    public final boolean isTerminal() {
        return true;
    }

    @Override
    public final String toString() {
        return (new StringBuffer(64)).append(getClass().getName()).append(" [").append(getDescription())
                .append("]").toString();
    }

}
