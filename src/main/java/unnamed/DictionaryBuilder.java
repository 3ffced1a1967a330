/*
 * Builds a PDF dictionary from three pools of entries (indexed, keyed and named) and writes it
 * through a PdfWriter. Callers fill the pools with the put and append methods, then call
 * serialize. serialize turns indexed entries into references and stores an index tree, a container
 * of keyed dictionaries and a name tree under fixed keys, each only when present. It then passes
 * this dictionary and the writer's root node to writer.B.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects indexed, keyed and named entries and writes them into this dictionary.
 */
public class DictionaryBuilder extends PdfDictionary implements Encoder {
    protected HashMap<PdfName, Message2> keyedEntries = null;
    private Node root;
    private HashMap<Integer, Message2> indexedEntries = new HashMap<Integer, Message2>();
    private HashMap<String, Message2> namedEntries;
    private PdfWriter writer;
    private PdfDictionary arrayContainer = null;
    private HashMap<Integer, Node> resolvedIndexed = null;

    DictionaryBuilder(PdfWriter writer) {
        super(PdfName.w5);
        this.writer = writer;
        root = writer.q0();
    }


    /**
     * Runs only once: later calls return early, so indexed entries added after the first call are
     * never resolved. Arrays are written out and replaced by their reference, Node values are
     * kept, and any other value is dropped.
     */
    private void resolveIndexedEntries() throws IOException {


        if (resolvedIndexed != null) {
            return;
        }
        resolvedIndexed = new HashMap<Integer, Node>();
        for (Integer index : indexedEntries.keySet()) {
            Message2 obj = indexedEntries.get(index);
            if (obj.isArray()) {
                ArrayValue array = (ArrayValue) obj;
                resolvedIndexed.put(index, writer.z(array).getReference());
            } else if (obj instanceof Node) {
                resolvedIndexed.put(index, (Node) obj);
            }

        }
    }

    @Override
    public Message2 encode(final PdfName key) {
        // Looks the key up in the sub-dictionary stored under PdfName.s. Returns null when that
        // sub-dictionary or the key is absent.
        PdfDictionary names = X(PdfName.s);
        if (names != null) {
            if (names.R(key)) {
                return names.T(key);
            }
        }
        return null;
    }

    void serialize() throws IOException {
        resolveIndexedEntries();

        PdfDictionary indexTree = IndexTreeBuilder.buildIndex(resolvedIndexed, writer);
        if (indexTree != null) {
            j0(PdfName.p4, writer.z(indexTree).getReference());
        }


        if (arrayContainer != null && !keyedEntries.isEmpty()) {
            for (Map.Entry<PdfName, Message2> en : keyedEntries.entrySet()) {
                Message2 obj = en.getValue();
                if (obj.isDictionary()) {
                    arrayContainer.j0(en.getKey(), writer.z(obj).getReference());
                } else if (obj.isArray()) {
                    // Dictionary items become references in a new array; items of any other kind
                    // are left out.
                    ArrayValue array = new ArrayValue();
                    ArrayValue objList = (ArrayValue) obj;
                    for (int i = 0; i < objList.size(); ++i) {
                        if (objList.getObject(i).isDictionary()) {
                            array.add(writer.z(objList.getDictionary(i)).getReference());
                        }
                    }
                    arrayContainer.j0(en.getKey(), array);
                }
            }
            j0(PdfName.p0, writer.z(arrayContainer).getReference());
        }
        if (namedEntries != null && !namedEntries.isEmpty()) {
            PdfDictionary namedIndex = NameTreeFactory.buildTree(namedEntries, writer);
            j0(PdfName.C2, namedIndex);
        }
        writer.B(this, root);

    }


    public Node getRoot() {
        return root;
    }

    public PdfWriter getWriter() {
        return writer;
    }

    void putNamedEntry(String key, Message2 value) {
        if (namedEntries == null) {
            namedEntries = new HashMap<String, Message2>();
        }
        namedEntries.put(key, value);
    }

    void putIndexedEntry(int index, Node value) {
        indexedEntries.put(index, value);
    }

    /**
     * Collects several nodes under one index. For example, appending a and then b at index 3 gives
     * index 3 the array [a, b], which serialize writes once and refers to. Any value already
     * stored at the index must be such an array for the cast to succeed.
     */
    void appendIndexedEntry(int index, Node value) {
        Integer indx = index;
        ArrayValue objlist = (ArrayValue) indexedEntries.get(indx);
        if (objlist == null) {
            objlist = new ArrayValue();
            indexedEntries.put(indx, objlist);
        }
        objlist.add(value);
    }


}
