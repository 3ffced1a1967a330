package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.OutletVisit;
import com.lantalio.productsfa.support.SalesHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SfaStubServer;

/** A shelf audit at an outlet during its visit: a category's shelf, its photo, the summary and the upload. */
@RunWith(RobolectricTestRunner.class)
public class ShelfAuditTest {

    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void shelfOfACategoryIsSavedListedAndUploaded() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        OutletVisit.open(main, ScreenType.OUTLETS, OutletVisit.route("RT01", "Market Road"));
        OutletVisit.open(main, ScreenType.SHELF_COMPETITOR_TAB, OutletVisit.bundle("RT01", "R001", "Sharma General Store"));
        SfaSession.tap(main, "Biscuits");
        SfaSession.waitShows(main, "Primary shelf");

        main.findViewById(R.id.submit_btn).performClick();
        SfaSession.waitShows(main, main.getString(R.string.enter_no_of_shelf));
        int[] fields = {R.id.no_of_shelf_edt, R.id.from_bottom_edt, R.id.tot_shelf_edt, R.id.length_et, R.id.depth_et};
        String[] values = {"2", "1", "5", "4", "3"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) main.findViewById(fields[i])).setText(values[i]);
        }
        main.findViewById(R.id.image_cap_btn).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        SalesHelper.getInstance().setImageBase64("c2hlbGY=");
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
        main.findViewById(R.id.submit_btn).performClick();
        SfaSession.waitShows(main, main.getString(R.string.data_submitted_successfully));

        assertTrue(SfaSession.shown(main) instanceof ShelfAndCompetitorFragment);
        SfaSession.tap(main, main.getString(R.string.summary));
        SfaSession.waitShows(main, "Biscuits");
        main.getOnBackPressedDispatcher().onBackPressed();
        SfaSession.settle();
        main.getOnBackPressedDispatcher().onBackPressed();
        SfaSession.waitFor(() -> server.getStore().uploaded("D001~S001", "shelfDetailList").size() == 1);
    }
}
