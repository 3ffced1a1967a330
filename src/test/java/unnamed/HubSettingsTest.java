package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.firebase.MyFirebaseMessagingService;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.MessagesFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import stubs.server.SfaStubServer;

/**
 * The hub's bottom navigation: messages from a push, and the settings' FAQ and language choice.
 */
@RunWith(RobolectricTestRunner.class)
public class HubSettingsTest {

    private static SfaStubServer server;
    private final Locale locale = Locale.getDefault();

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void pushedMessageIsListedAndOpensWithItsText() throws Exception {
        MainActivity hub = HubScreens.logIn();
        JSONObject body = new JSONObject().put("id", "M1").put("title", "Price revision")
                .put("message", "New prices").put("detail", "New prices from Monday");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage.Builder("hub@fcm.example").addData("body", body.toString()).build());

        open(hub, R.id.navigation_notifications);
        assertTrue(HubScreens.shown(hub) instanceof MessagesFragment);
        HubScreens.tap(hub, "Price revision");

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New prices from Monday",
                ((TextView) dialog.findViewById(R.id.msg_txt)).getText().toString());
    }

    @Test
    public void faqQuestionOpensItsAnswers() throws Exception {
        MainActivity hub = HubScreens.logIn();
        open(hub, R.id.navigation_settings);
        HubScreens.tap(hub, hub.getString(R.string.faq));
        assertTrue(HubScreens.shown(hub) instanceof FaqFragment);
        assertFalse(SfaSession.texts(hub).contains("Turn on location in settings"));

        hub.findViewById(R.id.btn_expand_toggle).performClick();
        HubScreens.settle();

        assertTrue(SfaSession.texts(hub).toString(), SfaSession.texts(hub).contains("Turn on location in settings"));
    }

    @Test
    public void chosenLanguageIsStoredAndTheAppRestartsInIt() throws Exception {
        MainActivity hub = HubScreens.logIn();
        open(hub, R.id.navigation_settings);
        HubScreens.tap(hub, hub.getString(R.string.language));
        assertTrue(HubScreens.shown(hub) instanceof MultiLingualFragment);

        HubScreens.tap(hub, "தமிழ்");
        hub.findViewById(R.id.next_button).performClick();
        HubScreens.settle();

        assertEquals("ta", PreferenceManager.getInstance().getString("SELECTED_LANGUAGE"));
        Intent restart = shadowOf(hub).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(HubScreens.shown(hub) instanceof SettingsFragment);
    }

    private static void open(MainActivity hub, int item) {
        ((BottomNavigationView) hub.findViewById(R.id.navigation)).setSelectedItemId(item);
        HubScreens.settle();
    }
}
