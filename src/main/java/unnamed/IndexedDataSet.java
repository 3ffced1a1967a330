package unnamed;

/**
 * Adds getHighLightColor, the color a selected entry is drawn in, to a DataSet of T entries.
 */
public interface IndexedDataSet<T extends ChartEntry2> extends DataSet<T> {
  int getHighLightColor();
}
