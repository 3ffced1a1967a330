package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.gson.JsonArray;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.service.DayStartLoader;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

import stubs.server.SfaStubServer;

/**
 * The upload of the day's transactions from the app's database to the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncViewModelTest {

    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void noSnackbarLeftFromAnEarlierTest() throws Exception {
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"),
                "snackbarManager", null);
    }

    @Test
    public void attendanceStoredInTheAppReachesTheServersStore() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        ProductDbHelper db = ProductDbHelper.getInstance(hub);
        Date now = new Date();
        assertTrue(db.saveAttendance("On duty", "Full Time", now, now, "PRESENT", "DSR", 28.61, 77.2, "DSR001",
                "Ravi Kumar", 28.6, 77.2, 1.5, "Market Road", "Depot"));

        DayStartLoader.DayStartResult[] result = new DayStartLoader.DayStartResult[1];
        new ViewModelProvider((ViewModelStoreOwner) hub).get(SyncViewModel.class).startUpload(new ResultData() {
            @Override
            public void onProgressUpdate(int progress) {
            }

            @Override
            public void onShowProgress(String title, String message) {
            }

            @Override
            public void onAsyncResponse(DayStartLoader.DayStartResult outcome) {
                result[0] = outcome;
            }
        }, "DSR", false, "Upload");
        SfaSession.waitFor(() -> result[0] != null);

        assertEquals(DayStartLoader.DayStartResult.UPLOAD_SUCCESS, result[0]);
        JsonArray kept = server.getStore().uploaded("D001~S001", "attendanceList");
        assertEquals(1, kept.size());
        assertEquals("PRESENT", kept.get(0).getAsJsonObject().get("reasonCode").getAsString());
        assertTrue(db.getAttendanceList("D001", "S001").isEmpty());
    }
}
