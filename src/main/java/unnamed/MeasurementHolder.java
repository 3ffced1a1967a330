/*
 * Holds, in a final field, the x4 instance given to its constructor.
 */
package unnamed;

public final class MeasurementHolder {

  public final com.google.android.gms.measurement.internal.x4 measurementService;

  public MeasurementHolder(com.google.android.gms.measurement.internal.x4 measurementService) {
    this.measurementService = measurementService;
  }
}
