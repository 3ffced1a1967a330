/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets a chart draws. */
public class ChartData<T extends DataSet<? extends Entry>> {

    protected List<T> dataSets;
    protected android.graphics.Typeface valueTypeface;

    /** Makes data without data sets. */
    public ChartData() {
        dataSets = new ArrayList<>();
    }

    /** Makes data of the data sets. */
    @SafeVarargs
    public ChartData(T... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    /** Makes data of the data sets. */
    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    /** @return the data sets */
    public List<T> getDataSets() {
        return dataSets;
    }

    /** @return how many data sets */
    public int getDataSetCount() {
        return dataSets.size();
    }

    /** @return the data set at the index, or null */
    public T getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    /** @param dataSet added to the data */
    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
    }

    /** @return how many entries in all data sets */
    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** @return the greatest y value of all data sets */
    public float getYMax() {
        float max = 0;
        for (T set : dataSets) {
            max = Math.max(max, set.getYMax());
        }
        return max;
    }

    /** @return the smallest y value of all data sets */
    public float getYMin() {
        float min = 0;
        for (T set : dataSets) {
            min = Math.min(min, set.getYMin());
        }
        return min;
    }

    /** @param enabled whether every data set writes its values */
    public void setDrawValues(boolean enabled) {
        for (T set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    /** @param formatter writes every data set's values */
    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }

    /** @param formatter writes every data set's values, as the 3.0 releases' formatter interface */
    public void setValueFormatter(final IValueFormatter formatter) {
        final ViewPortHandler viewPortHandler = new ViewPortHandler();
        for (int i = 0; i < dataSets.size(); i++) {
            final int dataSetIndex = i;
            dataSets.get(i).setValueFormatter(new ValueFormatter() {
                @Override
                public String getPointLabel(Entry entry) {
                    return formatter.getFormattedValue(entry.getY(), entry, dataSetIndex, viewPortHandler);
                }

                @Override
                public String getBarLabel(BarEntry barEntry) {
                    return formatter.getFormattedValue(barEntry.getY(), barEntry, dataSetIndex, viewPortHandler);
                }
            });
        }
    }

    /** @param size every data set's value text size */
    public void setValueTextSize(float size) {
        for (T set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    /** @param color every data set's value text colour */
    public void setValueTextColor(int color) {
        for (T set : dataSets) {
            set.setValueTextColor(color);
        }
    }

    /** @param typeface every data set's value typeface */
    public void setValueTypeface(android.graphics.Typeface typeface) {
        this.valueTypeface = typeface;
    }

    /** @param enabled whether entries of every data set can be selected */
    public void setHighlightEnabled(boolean enabled) {
        for (T set : dataSets) {
            set.setHighlightEnabled(enabled);
        }
    }
}
