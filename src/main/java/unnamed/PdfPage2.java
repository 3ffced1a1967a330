/*
 * PDF dictionary that writes itself by storing two entries through j0, then passing itself and its
 * resources to the writer. Resources are fetched from the writer on first use and cached. The
 * current font is named "P" followed by an index.
 */
package unnamed;

import java.io.IOException;

/**
 * A PDF Dictionary
 *
 */
public class PdfPage2 extends PdfDictionary {

    protected Node resources;
    protected PdfShading document;
    protected PdfWriter writer;

    protected PdfName currentFont;
    protected float[] widths;

    public void writeContent() throws IOException {
        this.j0(PdfName.g5, getPageDictionary());
        this.j0(PdfName.r3, new ArrayValue(widths));
        this.writer.B(this, getResources());
    }


    ChartComponents getDocumentCatalog() {
        return this.document.b();
    }

    PdfName getCurrentFont() {
        return currentFont;
    }

    Node getResources() {
        // Created on the first call and reused afterwards, so writeContent and all other callers
        // share one resource node.
        if (resources == null)
            resources = this.writer.q0();
        return resources;
    }

    public PdfShading getDocument() {
        return this.document;
    }

    Node getPageDictionary() {
        return this.document.d();
    }

    void setCurrentFontIndex(int i) {
        // For example, index 3 gives the name "P3".
        currentFont = new PdfName("P" + i);
    }
}
