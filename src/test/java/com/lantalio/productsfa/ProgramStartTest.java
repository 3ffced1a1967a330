package com.lantalio.productsfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lantalio.productsfa.main.SFAApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.SfaStubServer;
import unnamed.RetrofitClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program the way its host does: Robolectric creates the application named in the
 * manifest and this starts the manifest's launcher (or, given -Dstart.activity=CLASS and
 * -Dstart.extras=key=value,..., that screen), prints the texts on the screen and writes a PNG of
 * it to target/start.png. The server stand-in runs on 127.0.0.1 and the app's server address
 * points at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStartTest {

    /**
     * Shared by both tests; set once in startServer and stopped in stopServer.
     */
    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Sets the base-URL system property that the application's start reads, which is what the
        // second test compares against.
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launcherShowsItsFirstScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String activity = System.getProperty("start.activity", "");
        Intent intent;
        if (activity.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            intent = new Intent().setClassName(context, activity);
            // Each comma-separated pair splits at its first '=', so "id=7,note=a=b" puts id="7"
            // and note="a=b". A pair with no '=' or a leading '=' is skipped, as is the empty pair
            // an unset property gives. Every value goes in as a string.
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() creates, starts and resumes the activity and makes its window visible.
        Activity shown = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the tasks posted to the main looper within one second of its clock, so delayed work
        // the screen schedules at start shows before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View root = shown.getWindow().getDecorView().getRootView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + type.getName() + ":");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // The path is relative to the working directory.
        writePng(root, new File("target/start.png"));

        // Only the launcher's screen must show text; a screen chosen by property is printed and
        // drawn but not checked.
        if (activity.isEmpty()) {
            
            assertFalse(texts.isEmpty());
        }
    }

    @Test
    public void applicationStartInitialisesItsHelpersUpToTheServerAddress() {
        SFAApplication app = (SFAApplication) RuntimeEnvironment.getApplication();

        assertSame(app, SFAApplication.instance);
        assertEquals(server.baseUrl(), RetrofitClient.getInstance().getBaseUrl());
        assertNotNull(RetrofitClient.getInstance().getApiService());
    }

    private static void collectTexts(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // An empty input with a hint is listed as its bracketed hint, e.g. "[Username]", so
            // empty fields still appear in the printout.
            if (text.length() == 0 && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        // Bitmap.createBitmap rejects a zero width or height, so a root that was never laid out
        // still draws to a 1 x 1 image.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target directory if missing; the result is ignored because the directory may
        // already exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
