/*
 * Each call looks up the registered CameraSizeSource through ServiceLocator and asks it for this
 * camera's sizes in the given format, giving an empty list when no source is registered.
 */
package unnamed;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public class CameraSizeProvider {
    private final String cameraId;

    public CameraSizeProvider(String cameraId) {
        this.cameraId = cameraId;
    }

    public List<Size> getSizes(int format) {
        CameraSizeSource source = ServiceLocator.get(CameraSizeSource.class);
        if (source == null) {
            return new ArrayList<>();
        }
        return source.getSizes(cameraId, format);
    }
}
