/*
 * Receives chunk metadata, track lists and chunk bytes, each boolean method returning whether the
 * chunk was accepted. NOOP accepts everything and stores nothing, but it still consumes chunk
 * bytes so the source stays in step.
 */
package unnamed;

import java.util.List;

public interface ChunkSink {
    public static final ChunkSink NOOP = new ChunkSink() {
        @Override
        public void onMetadata(int chunkIndex, ChunkMetadata metadata) {
        }

        @Override
        public boolean onTracks(int numberOfTracks, List<TrackInfo> tracks) {
            return true;
        }

        @Override
        public boolean onTracksWithFlag(int numberOfTracks, List<TrackInfo> tracks, boolean isSelected) {
            return true;
        }

        @Override
        public boolean writeChunk(int numberOfTracks, ChunkSource source, int byteLength, boolean isEndOfStream) {
            // Skipping exactly byteLength bytes leaves the source positioned at the next chunk, as
            // a real sink would after reading it.
            source.skip(byteLength);
            return true;
        }
    };

    void onMetadata(int i, ChunkMetadata metadata);

    boolean onTracks(int i, List<TrackInfo> list);

    boolean onTracksWithFlag(int i, List<TrackInfo> list, boolean z);

    boolean writeChunk(int i, ChunkSource source, int i2, boolean z);
}
