package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * An interface for mapping {@link Status}es to Exceptions.
 */
public interface StatusExceptionMapper
{
  /**
   * Maps the status {@code status} to an {@link Exception}.
   *
   * @param status The status to map.
   * @return The result of the mapping.
   */
  Exception toException(Status status);
}
