package com.lantalio.productsfa.main.mdsrdashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;

import androidx.appcompat.app.AlertDialog;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.SfaStubServer;
import unnamed.ProductDbHelper;

/**
 * The MDSR user's hub: the day start of each mapped distributor's salesman and the logout.
 */
@RunWith(RobolectricTestRunner.class)
public class MdsrDashboardMenuActivityTest {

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
    public void dayStartStoresTheMappedSalesmansMastersAndLogoutReturnsToLogin() throws Exception {
        Activity hub = SfaSession.logIn("MDSR001", "mdsr@123");
        assertTrue(hub instanceof MdsrDashboardMenuActivity);
        String done = hub.getString(R.string.MSG_DLSUCCESS);
        SfaSession.waitFor(() -> SfaSession.texts(hub).contains(done));

        Cursor cursor = ProductDbHelper.getInstance(hub).getDb().rawQuery(
                "SELECT customerName FROM m_retailer WHERE customerCode = ?", new String[]{"R010"});
        assertTrue(cursor.moveToFirst());
        assertEquals("Lake View Mart", cursor.getString(0));
        cursor.close();

        shadowOf(hub).clickMenuItem(R.id.action_login);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), SfaSession.startedBy(hub).getComponent().getClassName());
        assertTrue(hub.isFinishing());
    }
}
