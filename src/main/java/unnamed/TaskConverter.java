package unnamed;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class TaskConverter {
    /**
     * The provider's result goes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static Retrofit toRetrofit(OkHttpClient client) {
        return Preconditions.checkNotNullFromProvides(RetrofitProvider.INSTANCE.create(client));
    }
}
