/*
 * Holds the parts of a PDF shading: a dictionary, a writer, a function, a colour-space node,
 * coordinates, an extend flag and a resource name. writeShading copies the coordinates and extend
 * flag into the dictionary, then passes the dictionary and the colour-space node to the writer.
 * The node is created through the writer on first request, so factory must be set before either
 * call.
 */
package unnamed;

import java.io.IOException;

public class PdfShading {
    protected PdfDictionary dictionary;
    protected PdfWriter factory;
    protected ChartComponents function;
    protected Node colorSpace;
    private Rgb context;
    protected float[] coords;
    protected boolean extend;
    protected PdfName shadingName;

    public void writeShading() throws IOException {
        float[] coords = this.coords;
        if (coords != null) {
            this.dictionary.putObject(PdfName.COORDS, new ArrayValue(coords));
        }
        // EXTEND is written only when the flag is true; false leaves the key absent rather than
        // writing a false value.
        if (this.extend) {
            PdfBoolean pdfBoolean = PdfBoolean.TRUE;
            this.dictionary.putObject(PdfName.EXTEND, pdfBoolean);
        }
        this.factory.writeObject(this.dictionary, getColorSpace());
    }

    ChartComponents getFunction() {
        return this.function;
    }

    public Rgb getContext() {
        return this.context;
    }

    Node getColorSpace() {
        // Creates the node once and reuses it on later calls, so every write of this shading
        // refers to the same colour-space node.
        if (this.colorSpace == null) {
            this.colorSpace = this.factory.createNode();
        }
        return this.colorSpace;
    }

    void createShadingName(int i) {
        // The name is "Sh" followed by the number, e.g. 3 gives Sh3. getShadingName returns null
        // until this has run.
        this.shadingName = new PdfName("Sh" + i);
    }

    PdfName getShadingName() {
        return this.shadingName;
    }
}
