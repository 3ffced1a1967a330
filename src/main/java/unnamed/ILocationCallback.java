/*
 * Binder callback interface that hands over a Status together with a Location in one call.
 */
package unnamed;

import android.location.Location;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface ILocationCallback extends IInterface {
  public void onLocationResult(Status status, Location location);
}
