/*
 * PdfAnnotation subclass for a form node with a parent and a list of children; the constructor
 * marks it as a form, not an annotation, with the FORM role. writeTo puts PARENT and KIDS as
 * indirect references and merges the resource dictionaries of all its templates into one DR entry.
 * copyOf duplicates an annotation: form nodes get a new TaggedNode that shares the source's parent
 * and child list, and other annotations are recreated by the writer from their subtype.
 */
package unnamed;

import java.util.ArrayList;

public class TaggedNode extends PdfAnnotation {
    /**
     * Resource keys merged from a source dictionary
     */
    static PdfName[] COPY_TAGS = new PdfName[]{PdfName.FONT, PdfName.XOBJECT, PdfName.COLORSPACE, PdfName.PATTERN};

    protected ArrayList<TaggedNode> children;

    protected TaggedNode parent;

    static {
        PdfName none = PdfName.N;
        PdfName invert = PdfName.I;
        PdfName outline = PdfName.O;
        PdfName push = PdfName.P;
        PdfName toggle = PdfName.T;
    }

    protected TaggedNode(PdfWriter writer) {
        super(writer, null);
        this.form = true;
        this.annotation = false;
        this.role = PdfName.FORM;
    }

    static void copyTags(PdfDictionary t, PdfDictionary s) {
        // Delegates with a null stamper.
        copyTagsFiltered(t, s, null);
    }

    static void copyTagsFiltered(PdfDictionary t, PdfDictionary s, PdfStamper filter) {
        for (int k = 0; k < COPY_TAGS.length; k++) {
            PdfName name = COPY_TAGS[k];
            // Only resource keys that the source holds as dictionaries are copied; others are
            // skipped.
            PdfDictionary d = s.getDictionary(name);
            if (d != null) {
                // Resolves the target's existing entry, which may be an indirect reference, and
                // starts an empty dictionary when there is none.
                PdfDictionary dd = (PdfDictionary) PdfDocument.getPdfObject(t.get(name), t);
                if (dd == null)
                    dd = new PdfDictionary();
                dd.mergeMissing(d);
                // The resolved dictionary is stored back directly under the same key in the
                // target.
                t.put(name, dd);
            }
        }
    }

    public static PdfAnnotation copyOf(PdfAnnotation cm) {
        PdfAnnotation node;
        if (cm.isForm()) {
            TaggedNode field = new TaggedNode(cm.writer);
            node = field;
            // Assumes any annotation that reports isForm is a TaggedNode; any other class throws
            // ClassCastException here.
            TaggedNode tagedOutput = (TaggedNode) cm;
            field.parent = tagedOutput.parent;
            // The child list is shared, not copied, so adding a child through either node changes
            // both.
            field.children = tagedOutput.children;
        } else {
            // Non-form annotations are recreated by the writer with the source's subtype.
            node = cm.writer.createAnnotation(null, (PdfName) cm.get(PdfName.SUBTYPE));
        }
        // Copies the dictionary entries first, then the form and annotation flags, and shares the
        // template set.
        node.merge(cm);
        node.form = cm.form;
        node.annotation = cm.annotation;
        node.templates = cm.templates;
        return node;
    }

    public ArrayList<TaggedNode> getChildren() {
        return children;
    }

    public TaggedNode getParent() {
        return parent;
    }

    @Override
    public void writeTo() {
        // Marks the node as used before its entries are written.
        used = true;
        if (parent != null)
            put(PdfName.PARENT, parent.getIndirectReference());
        if (children != null) {
            PdfArray ar = new PdfArray();
            // Kids are written in list order, as indirect references.
            for (int k = 0; k < children.size(); ++k) {
                TaggedNode kid = children.get(k);
                ar.add(kid.getIndirectReference());
            }
            put(PdfName.KIDS, ar);
        }
        // Without templates no DR entry is written.
        if (templates == null)
            return;

        PdfDictionary all = new PdfDictionary();
        for (PdfTemplate t : templates) {
            PdfDictionary dict = (PdfDictionary) t.getContactListener();
            // Resources from every template accumulate in one dictionary, which becomes the DR
            // entry.
            copyTags(all, dict);
        }
        put(PdfName.DR, all);
    }


}
