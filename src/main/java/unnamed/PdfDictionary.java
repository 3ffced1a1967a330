/*
 * Dictionary object backed by an insertion-ordered map from q13 keys to Message2 values, written
 * between "<<" and ">>" in that order. The typed getters first pass the stored value through
 * q23.p. They return it only when its type test matches and give null otherwise, so a value of the
 * wrong type reads like a missing key. putObject treats null, and any value whose isTypeEight
 * holds, as removal of the key.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PdfDictionary extends Message2 {
    public static final q13 DEFAULT_KEY = q13.a4;
    public static final q13 DEFAULT_VALUE = q13.g4;
    public static final q13 DEFAULT_NAME = q13.f0;
    /**
     * Set only by the typed constructor, which also stores it under q13.i6.
     */
    private q13 type = null;

    /**
     * LinkedHashMap keeps insertion order, so output follows the order of puts; putting an
     * existing key again keeps its first position.
     */
    protected LinkedHashMap<q13, Message2> entries;

    public PdfDictionary() {
        // 6 is the code getDictionary checks through isTypeSix before casting to PdfDictionary.
        super(6);
        entries = new LinkedHashMap<q13, Message2>();
    }

    @Override
    public void writeTo(i33 writer, OutputStream os) throws IOException {
        i33.J(writer, 11, this);
        os.write('<');
        os.write('<');
        for (Map.Entry<q13, Message2> kv : entries.entrySet()) {
            kv.getKey().writeTo(writer, os);
            Message2 obj = kv.getValue();
            int type = obj.getType();
            // No space goes before values of types 3, 4, 5 and 6, which the getters cast to a33,
            // q13, ArrayValue and PdfDictionary; every other value is separated from its key by
            // one space.
            if (type != 5 && type != 6 && type != 4 && type != 3)
                os.write(' ');
            obj.writeTo(writer, os);
        }
        os.write('>');
        os.write('>');
    }

    public boolean hasKey(q13 key) {
        return entries.containsKey(key);
    }

    public Message2 getObject(q13 key) {
        return entries.get(key);
    }

    public ArrayValue getArray(q13 key) {
        Message2 object = getDirectObject(key);
        if (object != null && object.isTypeFive())
            return (ArrayValue) object;
        else
            return null;
    }

    public g03 getStream(q13 key) {
        Message2 object = getDirectObject(key);
        if (object != null && object.isTypeOne())
            return (g03) object;
        else
            return null;
    }

    public PdfDictionary getDictionary(q13 key) {
        Message2 object = getDirectObject(key);
        if (object != null && object.isTypeSix())
            return (PdfDictionary) object;
        else
            return null;
    }

    public q13 getName(q13 key) {
        Message2 object = getDirectObject(key);
        if (object != null && object.isTypeFour())
            return (q13) object;
        else
            return null;
    }

    public t13 getNumber(q13 key) {
        Message2 object = getDirectObject(key);
        if (object != null && object.isTypeTwo())
            return (t13) object;
        else
            return null;
    }

    public a33 getString(q13 key) {
        Message2 object = getDirectObject(key);
        if (object != null && object.isTypeThree())
            return (a33) object;
        else
            return null;
    }

    /**
     * Every typed getter goes through here, while getObject returns the raw stored value.
     */
    public Message2 getDirectObject(q13 key) {
        return q23.p(getObject(key));
    }

    public Set<q13> getKeys() {
        // Live key view of the map, so removing from it removes entries here.
        return entries.keySet();
    }

    public void putAllEntries(PdfDictionary dict) {
        // Entries of dict overwrite values under the same keys; new keys are appended in dict's
        // order.
        entries.putAll(dict.entries);
    }

    public void mergeMissing(PdfDictionary dict) {
        // Only keys absent here are copied, so existing values win, unlike putAllEntries; the
        // value references are shared with dict.
        for (q13 name : dict.entries.keySet()) {
            if (!entries.containsKey(name)) {
                entries.put(name, dict.entries.get(name));
            }
        }
    }

    public void putObject(q13 key, Message2 object) {
        // Null or an isTypeEight value deletes the key instead, so neither is ever stored in the
        // map.
        if (object == null || object.isTypeEight()) {
            entries.remove(key);
            return;
        }
        entries.put(key, object);
    }

    public void mergeEntries(PdfDictionary dictionary) {
        // Same effect as putAllEntries: values from dictionary replace values under the same keys.
        entries.putAll(dictionary.entries);
    }

    public void removeKey(q13 key) {
        entries.remove(key);
    }

    public int size() {
        return entries.size();
    }

    @Override
    public String toString() {
        // Reads the stored q13.i6 entry rather than the type field, so it reflects later puts or
        // removals of that key.
        if (getObject(q13.i6) == null) {
            return "Dictionary";
        }
        return "Dictionary of type: " + getObject(q13.i6);
    }

    public PdfDictionary(q13 type) {
        this();
        this.type = type;
        // Goes through putObject, so a null type leaves no q13.i6 entry.
        putObject(q13.i6, type);
    }
}
