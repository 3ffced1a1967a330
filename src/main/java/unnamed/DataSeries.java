/*
 * Holds a labelled list of entries with an int x and a float y. It can render them as text and
 * maps x to y through the attached Curve.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class DataSeries {
    ArrayList<Entry> entries = new ArrayList<>();
    private String label;
    private int  minIndex = 0;
    public int selectedIndex = 0;
    private String suffix = null;
    private Curve curve;
    static class Curve {
        public double evaluate(float x) {
            throw null;
        }
    }
    static class Entry {
        int x;
        float y;

    }

    @Override
    public String toString() {
        String res = label;
        // With label "A" and one entry x=3, y=2.5f, the result is "A[3 , 2.5] ", because "##.##"
        // keeps at most two decimals.
        DecimalFormat df = new DecimalFormat("##.##");
        Iterator i = entries.iterator();
        while (i.hasNext()) {
            Entry entry = (Entry)i.next();
            res = res + "[" + entry.x + " , " + df.format((double)entry.y) +"] ";
        }
        return res;
    }

    public float interpolate(float x) {
        return (float) curve.evaluate(x);
    }
}
