package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.backgroundservices.LocationUpdateService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import stubs.server.SfaStubServer;

@RunWith(RobolectricTestRunner.class)
public class VanSalesOdometerFragmentTest {

    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private void fix(LocationManager locationManager, double lat, double lng) {
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
    }

    /** A trip: start needs a reading; the GPS points of the session make its distance and map. */
    @Test
    public void odometerTripIsRecordedAndShownOnTheMap() throws Exception {
        Activity main = StockScreens.home();
        StockScreens.click(main, "Odometer");
        assertTrue(StockScreens.shown(main) instanceof VanSalesOdometerFragment);

        StockScreens.click(main, app.getString(R.string.start));
        assertEquals(app.getString(R.string.enter_meter_reading_start_odometer), ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.startMeterReadingEt)).setText("1500");
        StockScreens.click(main, app.getString(R.string.start));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationUpdateService.class.getName(), started.getComponent().getClassName());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(LocationUpdateService.class, started).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LocationUpdateService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        fix(locationManager, 28.6100, 77.2000);
        fix(locationManager, 28.6190, 77.2000);

        ((EditText) main.findViewById(R.id.endMeterReadingEt)).setText("1501");
        ((EditText) main.findViewById(R.id.distanceReadingEt)).setText("1");
        StockScreens.click(main, app.getString(R.string.stop));
        assertTrue(SfaSession.texts(main).toString(), SfaSession.texts(main).contains("1.00 Kms"));

        RecyclerView trips = main.findViewById(R.id.session_recyclerview);
        trips.measure(0, 0);
        trips.layout(0, 0, 480, 800);
        trips.getChildAt(0).performClick();
        StockScreens.settle();
        assertTrue(StockScreens.shown(main) instanceof OdometerMapFragment);
    }
}
