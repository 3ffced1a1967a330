package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusExceptionConverter implements StatusExceptionMapper {
  @Override
  public final Exception toException(Status status) {
      // Turns a Play services Status into an Exception through StatusResultFactory.
      return StatusResultFactory.fromStatus(status);
  }
}
