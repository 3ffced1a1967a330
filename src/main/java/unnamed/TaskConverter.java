package unnamed;
import okhttp3.Request;

public final class TaskConverter implements ProviderFactory {
    /**
     * The provider's result goes through Checks.checkNotNull before it is returned.
     */
    public static RetrofitInstance toTask(Request location) {
        return Checks.checkNotNull(RetrofitProvider.INSTANCE.create(location));
    }
}
