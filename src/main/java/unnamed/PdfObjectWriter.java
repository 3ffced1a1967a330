/*
 * Copies pages, and the objects they refer to, from a source PdfDocument into a PdfWriter. Source
 * object numbers are mapped lazily to numbers reserved from the writer and queued. writeAll writes
 * each page that needs it, then drains the queue, repeating until no new reference appears. The
 * offsets array, pendingRefs and written are the shared state linking assignObjectNumber to
 * flushPending.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

class PdfObjectWriter {
    static final PdfMatrix IDENTITY_MATRIX = new PdfMatrix("[1 0 0 1 0 0]");
    static final PdfNumber ONE = new PdfNumber(1);
    ArrayList<Integer> pendingRefs;
    OutputSink stream;
    HashSet<Integer> written;
    HashMap<Integer, PdfPage> pages;
    PdfDocument document;
    PdfWriter writer;
    /**
     * Indexed by source object number and holding the reserved output number, with 0 meaning none
     * yet; indices must stay below the source object count.
     */
    int[] offsets;


    PdfObjectWriter(PdfDocument d, PdfWriter w) {
        pages = new HashMap<Integer, PdfPage>();
        written = new HashSet<Integer>();
        pendingRefs = new ArrayList<Integer>();

        document = d;
        writer = w;

        stream = d.getOutputSink();
        offsets = new int[d.getObjectCount()];
    }



    /**
     * Builds a page's stream object. A type-seven content object is reused, other content has its
     * stream bytes read, and a missing Contents entry gives an empty body. Resources, type,
     * subtype, bounds, matrix and generation entries are then added. The page must already be in
     * pages.
     */
    PdfObject createStreamObject(int pageObjectNumber, int parent) throws IOException {
        PdfDictionary pageDict = document.getDictionaryAt(pageObjectNumber);
        Message2 content = PdfDocument.asMessage(pageDict.getObject(PdfName.CONTENTS));
        byte[] contentData = null;
        PdfDictionary resultExtra = new PdfDictionary();

        if (content != null) {
            if (content.isTypeSeven()) {
                resultExtra.mergeEntries((PdfIndirectObject) content);

            } else {
                contentData = document.readStream(pageObjectNumber, stream);
            }

        } else {
            contentData = new byte[0];
        }

        resultExtra.putObject(PdfName.RESOURCES, PdfDocument.asMessage(pageDict.getObject(PdfName.RESOURCES)));
        resultExtra.putObject(PdfName.KEY_TYPE, PdfName.VALUE_TYPE);
        resultExtra.putObject(PdfName.KEY_SUBTYPE, PdfName.VALUE_SUBTYPE);

        PdfPage info = pages.get(pageObjectNumber);
        resultExtra.putObject(PdfName.BOUNDS, new RectangleShape(info.getPosition()));

        PdfArray referralObject = info.getBody();

        if (referralObject == null) {
            resultExtra.putObject(PdfName.MATRIX, IDENTITY_MATRIX);

        } else {
            resultExtra.putObject(PdfName.MATRIX, referralObject);
        }

        resultExtra.putObject(PdfName.GENERATION, ONE);

        PdfIndirectObject i;
        // A null contentData means the type-seven case, so the new object wraps the existing
        // content together with the extra entries.
        if (contentData == null) {
            i = new PdfIndirectObject((PdfIndirectObject) content, resultExtra);

        } else {
            i = new PdfIndirectObject(document, contentData, parent);
            i.mergeEntries(resultExtra);
        }

        return i;
    }

    /**
     * The first call for, say, object 5 reserves a writer number and queues 5; later calls return
     * that same number without queuing again.
     */
    int assignObjectNumber(int objectNumber, int dummyAttribute) {
        if (offsets[objectNumber] == 0) {
            offsets[objectNumber] = writer.reserveNumber();
            pendingRefs.add(objectNumber);
        }
        return offsets[objectNumber];
    }

    PdfDocument getDocument() {
        return document;
    }

    Message2 getObjectDictionary(int objectNumber) {
        return PdfDocument.asMessage(document.getDictionaryAt(objectNumber).getObject(PdfName.RESOURCES));
    }

    public void writeAll() throws IOException {
        try {
            stream.open();

            for (PdfPage o : pages.values()) {
                if (o.needsWrite()) {
                    writer.writeObject(
                        o.createJoint(writer.nextNumber()),
                        o.getFixture());

                    o.markWritten();
                }
            }

            flushPending();
           
        } finally {
            try {
                stream.close();

            } catch (Exception e) {
            }
        }
    }

    void flushPending() throws IOException {
        while (!pendingRefs.isEmpty()) {
            // The queue is swapped before each pass, so references queued during a batch land in a
            // fresh list and trigger another loop. written stops any object from being emitted
            // twice.
            ArrayList<Integer> values = pendingRefs;
            pendingRefs = new ArrayList<Integer>();

            for (int i = 0; i < values.size(); i++) {
                Integer o = values.get(i);
                if (!written.contains(o)) {
                    written.add(o);
                    writer.writeObjectAt(
                        document.getObjectAt(o.intValue()),
                        offsets[o.intValue()]);
                }
            }
        }
    }
}
