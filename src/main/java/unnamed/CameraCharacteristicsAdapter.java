package unnamed;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Class which implements the source contract for metadata when it is backed by a CameraCharacteristics object.
 */
class CameraCharacteristicsAdapter implements CharacteristicsCache.CharacteristicsSource {

    protected final CameraCharacteristics characteristics;

    CameraCharacteristicsAdapter(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    @Override
    public <T> T get(CameraCharacteristics.Key<T> key) {
        // CameraCharacteristics returns null for keys the device does not report, and that null is
        // passed through.
        return characteristics.get(key);
    }
}
