package unnamed;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Response;

/**
 * Server API of the target-vs-achievement screens; calls take the continuation of a suspend call.
 */
public interface ApiService {

    /**
     * Brand-level target and achievement of a hierarchy user.
     */
    @POST("targetachievement/brand/online")
    Object fetchItems(@Body Object request, Continuation<? super Response<ArrayList<TargetAchievementItem>>> continuation);

    /**
     * Target and achievement of the users one level below a hierarchy user.
     */
    @POST("targetachievement/hierarchy/online")
    Object refreshItems(@Body Object request, Continuation<? super Response<ArrayList<TargetAchievementItem>>> continuation);
}
