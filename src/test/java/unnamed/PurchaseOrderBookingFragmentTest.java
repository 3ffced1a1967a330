package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.PurchaseOrderBookingFragment;
import com.lantalio.productsfa.main.VoiceToStringActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import stubs.server.SfaStubServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderBookingFragmentTest {

    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The purchase order's products are searched by voice: the spoken name narrows the list. */
    @Test
    public void spokenProductNameNarrowsThePurchaseOrderList() throws Exception {
        Activity main = StockScreens.home();
        StockScreens.click(main, "Purchase Order");
        assertTrue(StockScreens.shown(main) instanceof PurchaseOrderBookingFragment);
        RecyclerView products = StockScreens.shown(main).getView().findViewById(R.id.orderbooking_recyclerview);
        StockScreens.await(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);

        shadowOf(main).clickMenuItem(R.id.product_voice_search);
        ShadowActivity.IntentForResult voiceStart = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VoiceToStringActivity.class.getName(), voiceStart.intent.getComponent().getClassName());
        Activity voice = Robolectric.buildActivity(VoiceToStringActivity.class, voiceStart.intent).setup().get();
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<>(Collections.singletonList("cream")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(voice.isFinishing());

        shadowOf(main).receiveResult(voiceStart.intent, shadowOf(voice).getResultCode(), shadowOf(voice).getResultIntent());
        StockScreens.settle();
        assertEquals(1, products.getAdapter().getItemCount());
        assertTrue(SfaSession.texts(main).contains("Cream Biscuit 150g"));
    }
}
