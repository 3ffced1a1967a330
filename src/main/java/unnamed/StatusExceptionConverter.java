package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;

public class StatusExceptionConverter implements StatusExceptionMapper {
  @Override
  public final Exception toException(Status status) {
      // Turns a Play services Status into an Exception.
      return ApiExceptionUtil.fromStatus(status);
  }
}
