/*
 * A session that initializes its config right after the base session is built, always reports
 * itself selectable and refreshable, and takes its column count from the config.
 */
package unnamed;

public class ContentSession extends BaseSession implements ArchiveEntryContent
{
    ContentSession(SessionConfig sessionConfig, SessionOptions sessionOptions) {
        super(sessionConfig, sessionOptions);
        sessionConfig.initialize();
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    protected boolean supportsRefresh() {
        return true;
    }

    public int getColumnCount() {
        return getSessionConfig().getColumnCount();
    }
}
