/*
 * Checks that a base URL set as a system property reaches the Retrofit service, by building a
 * fetchUser request without sending it and reading back its full URL.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.lantalio.productsfa.main.SFAApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    static {
        // Set in a static initializer, so the property is in place before any test runs and before
        // RetrofitClient is first initialized.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:8765/");
    }

    @Test
    public void baseUrlSettingReachesRetrofit() {
        RetrofitClient.getInstance().init((SFAApplication) RuntimeEnvironment.getApplication());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");

        String url = RetrofitClient.getInstance().getApiService().fetchUser("login", body).request().url().toString();

        assertEquals("http://127.0.0.1:8765/login", url);
    }
}
