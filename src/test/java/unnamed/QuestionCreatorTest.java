/*
 * Drives the question creator tile (6-5) through a logged-in session against a stub server. Each
 * test fills the channel, sub-channel, group and class spinners and the question text, then
 * submits. The first test submits early twice to see each validation prompt, then opens the saved
 * question's summary from the toolbar menu. The second saves two questions and reads the stored
 * answer type from the database.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SfaStubServer;

/** Questions made for a retailer channel, group and class, and their summary list. */
@RunWith(RobolectricTestRunner.class)
public class QuestionCreatorTest {

    /**
     * One stub server serves every test of the class; it starts once before them and stops after
     * all have run.
     */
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
    public void questionMadeForAChannelIsListed() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        View creator = SfaSession.tile(hub, "6-5").requireView();
        // Submitting with no channel chosen must show the select-channel prompt, awaited on the
        // next line.
        creator.findViewById(R.id.btnSubmit).performClick();
        SfaSession.waitShows(hub, hub.getString(R.string.select_channel));

        for (int spinner : new int[]{R.id.channel_spinner, R.id.spinner_sub_channel_newretailer,
                R.id.spinner_group_newretailer}) {
            ((Spinner) creator.findViewById(spinner)).setSelection(1);
            // settle runs between selections, so each spinner's selection is handled before the
            // next spinner is set.
            SfaSession.settle();
        }
        ((EditText) creator.findViewById(R.id.edtQusTxt)).setText("Is the cooler working?");
        // The earlier messages are dismissed before the next submit, so the select-class prompt
        // awaited next comes from that submit.
        SfaSession.messagesGone();
        creator.findViewById(R.id.btnSubmit).performClick();
        // Channel, sub-channel, group and text are filled but the class is not, so this submit
        // must stop at the select-class prompt.
        SfaSession.waitShows(hub, hub.getString(R.string.select_class));

        ((Spinner) creator.findViewById(R.id.spinner_class_newretailer)).setSelection(1);
        SfaSession.settle();
        creator.findViewById(R.id.btnSubmit).performClick();

        // Once the question is saved, the listqus toolbar item must be visible; the summary is
        // reached only through it.
        assertTrue(((BaseActivity) hub).getBaseToolbar().getMenu().findItem(R.id.listqus).isVisible());
        shadowOf(hub).clickMenuItem(R.id.listqus);
        // startedBy returns the intent the hub launched from the menu click, and open starts that
        // screen.
        Activity summary = SfaSession.open(SfaSession.startedBy(hub));
        // The screen's texts serve as the failure message, and the numbered line "1. " shows the
        // question is listed first.
        assertTrue(SfaSession.texts(summary).toString(), SfaSession.texts(summary).contains("1. Is the cooler working?"));
    }

    /** A second question saved without choosing an answer type is stored as free text, as the first one is. */
    @Test
    public void nextQuestionWithoutAnAnswerTypeIsFreeText() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        View creator = SfaSession.tile(hub, "6-5").requireView();
        // Each pass sets all four spinners, the class included, so both submits are complete saves
        // with no answer type chosen.
        for (String question : new String[]{"Is the cooler working?", "Is the shelf full?"}) {
            for (int spinner : new int[]{R.id.channel_spinner, R.id.spinner_sub_channel_newretailer,
                    R.id.spinner_group_newretailer, R.id.spinner_class_newretailer}) {
                ((Spinner) creator.findViewById(spinner)).setSelection(1);
                SfaSession.settle();
            }
            ((EditText) creator.findViewById(R.id.edtQusTxt)).setText(question);
            creator.findViewById(R.id.btnSubmit).performClick();
        }
        // value runs the query with the question text bound to its placeholder and returns the
        // single column read.
        assertEquals(hub.getString(R.string.ansType_Freetext), OutletVisitChainTest.value(
                "SELECT ansType FROM t_activity_creator WHERE questionText = ?", "Is the shelf full?"));
    }
}
