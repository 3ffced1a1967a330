/*
 * Named, versioned source whose config is fetched on a supplied executor with a callback.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ConfigSource extends SourceInfo {

    Integer getVersion();

    void fetch(Executor executor, CaptureCallback callback);

    String getName();

    ComponentRegistry2 getConfig();

    void setListener(CaptureCallback callback);
}
