/*
 * Builds a form XObject stream dictionary from a template. It sets type, subtype, resources,
 * bounding box and form type, an OC entry when the template has a shape, and a matrix. It then
 * stores the content bytes and their length, merges any filter entries, and compresses.
 */
package unnamed;

public class PdfImageDictionary extends StreamDictionary {
    public static final PdfNumber ONE;
    public static final PdfMatrix IDENTITY_MATRIX;

    static {
        new PdfNumber(0);
        ONE = new PdfNumber(1);
        IDENTITY_MATRIX = new PdfMatrix("[1 0 0 1 0 0]");
    }

    PdfImageDictionary(TemplateContent signature, int numberOfAllocatedBytes) {
        super();
        put(PdfName.TYPE, PdfName.XOBJECT);
        put(PdfName.SUBTYPE, PdfName.FORM);
        put(PdfName.RESOURCES, signature.getContactListener());
        put(PdfName.BBOX, new RectangleShape(signature.getPosition()));
        put(PdfName.FORMTYPE, ONE);
        if (signature.getShape() != null) {
            put(PdfName.OC, signature.getShape().getReference());
        }
        signature.getFrame();
        ArrayValue topSide = signature.getBody();
        // Without a template matrix, the identity matrix [1 0 0 1 0 0] is written, so the form
        // content is neither scaled nor moved.
        if (topSide == null) {
            put(PdfName.MATRIX, IDENTITY_MATRIX);
        } else {
            put(PdfName.MATRIX, topSide);
        }
        this.bytes = signature.getContentBytes(null);
        // The length is taken from the bytes before compress runs.
        put(PdfName.LENGTH, new PdfNumber(this.bytes.length));
        if (signature.getFilter() != null) {
            putAll(signature.getFilter());
        }
        // Called last, after the bytes and all dictionary entries are in place.
        compress(numberOfAllocatedBytes);
    }
}
