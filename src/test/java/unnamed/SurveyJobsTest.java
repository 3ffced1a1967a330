/*
 * Drives a logged-in salesman through an outlet visit under Robolectric. It checks that survey
 * answers, an activity-tracker answer and a window display scheme entry reach the local database
 * or the stub server. Each test logs in through SfaSession, opens the outlet with
 * OutletVisit.visit and opens a tile by its key. It then clicks views and waits for text to
 * appear. One stub server serves every test of the class; it is started once before the first test
 * and stopped after the last. The answer helper fills whichever input the current survey question
 * offers, so the same click sequence works for choice and number questions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.SfaStubServer;

/** A survey, the activity tracker and the window display schemes at an outlet during its visit. */
@RunWith(RobolectricTestRunner.class)
public class SurveyJobsTest {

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
    public void surveyAnswersAreSavedAndUploaded() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        // Stored on the process-wide SalesHelper singleton after the visit opens, so the values
        // are already set when the survey tile is opened next.
        SalesHelper.getInstance().setRetailerLatitude(28.6139);
        SalesHelper.getInstance().setRetailerLongitude(77.2090);
        SfaSession.tile(main, "3-7");
        // Waits for the tile's list to show 0/2 before tapping the group, so the tap lands on a
        // loaded list rather than an empty one.
        SfaSession.waitShows(main, "0/2");
        SfaSession.tap(main, "Shelf hygiene");
        SfaSession.waitShows(main, "1/2");

        // A submit with nothing answered must be refused with the mandatory-answer message; only
        // after that refusal is the first question answered.
        main.findViewById(R.id.btn_Survey).performClick();
        SfaSession.waitShows(main, main.getString(R.string.answer_mandatory));
        answer(main);
        main.findViewById(R.id.btn_Survey).performClick();
        // The counter moving from 1/2 to 2/2 shows that the first answer was accepted and the
        // second question is loaded.
        SfaSession.waitShows(main, "2/2");
        answer(main);
        main.findViewById(R.id.btn_Survey).performClick();
        SfaSession.settle();

        // After the last submit the screen must return to the survey group list instead of showing
        // another question.
        assertTrue(SfaSession.shown(main) instanceof SurveyGroupListFragment);
        SfaSession.waitShows(main, "2/2");
        main.getOnBackPressedDispatcher().onBackPressed();
        SfaSession.settle();
        // The upload is awaited only after the survey is left and the visit is closed, so the
        // responses are expected to go out with the visit's close.
        OutletVisit.closeVisit(main);
        // Polls the stub store until two survey responses are filed under D001~S001, one for each
        // question answered above.
        SfaSession.waitFor(() -> server.getStore().uploaded("D001~S001", "surveyResponseList").size() == 2);
        JsonObject first = server.getStore().uploaded("D001~S001", "surveyResponseList").get(0).getAsJsonObject();
        // The first uploaded response must carry the survey code SV01.
        assertEquals("SV01", first.get("surveyCode").getAsString());
    }

    /**
     * Native graphics and a fixed 411 by 891 dp screen let layout run, so SfaSession.sized can
     * give the submit button a real size before it is clicked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void activityTrackerAnswerIsSavedAndShownAgain() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        SfaSession.tile(main, "3-14");
        SfaSession.waitShows(main, "Is the brand display clean?");
        assertTrue(SfaSession.texts(main).stream().anyMatch(t -> t.contains("Facings of our biscuits")));

        View submit = SfaSession.sized(main.findViewById(R.id.btn_submit_answers));
        // The sized button must be the very view inside the fragment now shown, so the clicks
        // below reach the visible form and not a stale layout.
        assertSame(SfaSession.shown(main).requireView().findViewById(R.id.btn_submit_answers), submit);
        submit.performClick();
        // Submitting with no choice must be refused with the mandatory-question message before Yes
        // is tapped.
        SfaSession.waitShows(main, main.getString(R.string.ans_mandatory_que));
        SfaSession.tap(main, "Yes");
        submit.performClick();
        SfaSession.settle();

        // Reads the saved answer straight from the local table by outlet code R001 and question
        // text; try-with-resources closes the cursor even when an assertion fails.
        try (Cursor c = ProductDbHelper.getInstance(main).getDb().rawQuery("SELECT answer FROM t_activity_tracker_answered"
                + " WHERE customerCode = ? AND questionDescription = ?", new String[]{"R001", "Is the brand display clean?"})) {
            assertTrue(c.moveToFirst());
            assertEquals("Yes", c.getString(0));
        }
        // Opening the tile a second time must restore the saved answer, so the first radio button
        // found in the shown fragment is checked.
        SfaSession.tile(main, "3-14");
        SfaSession.waitShows(main, "Is the brand display clean?");
        assertTrue(SfaSession.find(SfaSession.shown(main).requireView(), RadioButton.class).isChecked());
    }

    @Test
    public void activityTrackerAnswerAtTheOutletKeepsItsDistanceFromIt() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        SfaSession.tile(main, "3-14");
        SfaSession.waitShows(main, "Is the brand display clean?");
        // Hands the shown fragment a location fix through its LocationCallback before answering,
        // so the saved row records a distance from the outlet.
        OutletVisitChainTest.locate((LocationCallback) SfaSession.shown(main));
        SfaSession.tap(main, "Yes");
        SfaSession.sized(main.findViewById(R.id.btn_submit_answers)).performClick();
        SfaSession.settle();

        String distance = OutletVisitChainTest.value("SELECT distance FROM t_activity_tracker_answered"
                + " WHERE customerCode = ? AND questionDescription = ?", "R001", "Is the brand display clean?");
        // The distance column comes back as text and is parsed; with the fix taken at the outlet
        // it must be 0 within 0.001.
        assertEquals(0.0, Double.parseDouble(distance), 0.001);
    }

    @Test
    public void windowDisplaySchemePhotoAndBudgetAreSaved() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        // Declares a camera on the shadow package manager before the visit, so the app finds one
        // when it checks for it.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        SfaSession.tile(main, "3-15");
        SfaSession.waitShows(main, "Buy 10 Glucose get 1 free");

        main.findViewById(R.id.sch_next_btn).performClick();
        // The first Next with no budget must be refused with the enter-budget message before the
        // budget is typed.
        SfaSession.waitShows(main, main.getString(R.string.enter_budget));
        ((EditText) main.findViewById(R.id.wind_sch_budget_edt)).setText("500");
        main.findViewById(R.id.scheme_image_cap_btn).performClick();
        // The image string is put in SalesHelper before the result comes back, so the screen finds
        // it when it handles the capture result.
        SalesHelper.getInstance().setImageBase64("ZGlzcGxheQ==");
        // Returns RESULT_OK for the intent the capture click started, which lets the scheme screen
        // go on as it does after a photo.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        main.findViewById(R.id.sch_next_btn).performClick();
        SfaSession.settle();

        // Looks up the saved entry by the keys RT01, R001 and SCH01; the budget is stored as the
        // string 500 exactly as typed.
        assertEquals("500", ProductDbHelper.getInstance(main).loadEntriesByKeys("RT01", "R001", "SCH01").get(0).getBudgetAmt());
    }

    /** Picks the first option of a choice question, or types 4 for a number question. */
    private static void answer(MainActivity main) {
        // find returns the first RadioButton under the survey's option container; null there means
        // a number question, which is answered in the text field instead.
        RadioButton option = SfaSession.find(main.findViewById(R.id.ln_checkBox_survey), RadioButton.class);
        if (option != null) {
            option.performClick();
        } else {
            ((EditText) main.findViewById(R.id.edt_survey)).setText("4");
        }
    }
}
