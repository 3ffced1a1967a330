package unnamed;

/**
 * Describes the source a location fix came from, handed to {@link LocationListener} beside the
 * fix; trackers without such details pass null.
 */
public interface LocationSourceInfo {
}
