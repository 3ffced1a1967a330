/*
 * Forwards item fetch and refresh requests to the injected service unchanged, passing the
 * coroutine continuation through. Each call's result is the service's response wrapping a list of
 * achievement items.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import retrofit2.Response;

public final class ApiRepository {

    private final ApiService api;

    public ApiRepository(ApiService api) {
        this.api = api;
    }

    public final Object fetchItems(RequestParams requestParams, Continuation<? super Response<ArrayList<TargetAchievementItem>>> continuation) {
        return this.api.fetchItems(requestParams, continuation);
    }

    public final Object refreshItems(RequestParams requestParams, Continuation<? super Response<ArrayList<TargetAchievementItem>>> continuation) {
        return this.api.refreshItems(requestParams, continuation);
    }
}
