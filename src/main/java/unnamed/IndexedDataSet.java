package unnamed;

/**
 * Adds getIndexCount to a DataSet of T entries.
 */
public interface IndexedDataSet<T extends ChartEntry2> extends DataSet<T> {
  int getIndexCount();
}
