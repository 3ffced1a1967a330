/*
 * Wraps a set of camera characteristics and keeps each non-null value after its first read, so
 * repeat lookups skip the source. The source adapter is chosen once by platform level: the Api28
 * adapter from Android P on, the plain adapter below it. Instances are built through of and read
 * through get.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to cache values obtained from {@link CameraCharacteristics}.
 * The sensor orientation is always read from the source and never cached.
 */
public class CharacteristicsCache {
    private final Map<CameraCharacteristics.Key<?>, Object> cache;
    private final CharacteristicsSource source;
    private CharacteristicsCache(CameraCharacteristics characteristics) {
       cache = new HashMap<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            source = new CameraCharacteristicsApi28Adapter(characteristics);
        }else{
            source = new CameraCharacteristicsAdapter(characteristics);
        }
    }

    private boolean isSensorOrientation(CameraCharacteristics.Key<?> key) {
        return key.equals(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    public static CharacteristicsCache of(CameraCharacteristics characteristics) {
        return new CharacteristicsCache(characteristics);
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        if (isSensorOrientation(key)) {
            return source.get(key);
        }

        // Lookup and insert happen under one lock so concurrent callers do not race on the map; a
        // null result is not stored, so a key without a value is asked of the source on every
        // call.
        synchronized (this) {
            T value = (T) cache.get(key);
            if (value != null) {
                return value;
            }
            value = source.get(key);
            if (value != null) {
                cache.put(key, value);
            }
            return value;
        }
    }
    /**
     * Implemented by the two adapters the constructor picks between.
     */
    public interface CharacteristicsSource {
        <T> T get(CameraCharacteristics.Key<T> key);
    }
}
