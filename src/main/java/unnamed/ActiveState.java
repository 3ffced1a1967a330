/*
 * Singleton state marker whose only instance prints itself as "Active".
 */
package unnamed;

final class ActiveState implements StateMarker {
    public static final ActiveState INSTANCE = new ActiveState();

    private ActiveState() {
    }

    @Override
    public String toString() {
        return "Active";
    }
}
