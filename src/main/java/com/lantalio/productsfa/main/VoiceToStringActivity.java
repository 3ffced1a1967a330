/*
 * Captures one spoken phrase and returns it to the caller in the "voiceTxt" extra with RESULT_OK.
 * initialize creates a SpeechRecognizer and hands it to an animated RecognitionProgressView that
 * also carries the recognizer callbacks. It then either starts listening or first asks for the
 * record-audio permission. On API 24 and above the recognizer listens in place and onResults
 * supplies the text; below that the system recognition activity is launched through
 * ActivityLauncher and onResult supplies it. Either path shows the text and returns it after one
 * second; an error returns an empty string, and tapping the top view returns one at once.
 */
package com.lantalio.productsfa.main;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.IntentLauncher;
import unnamed.IntentLoaderFactory;
import unnamed.PreferenceManager;
import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter;
import androidx.activity.result.ActivityResult;

public class VoiceToStringActivity extends AppCompatActivity implements IntentLauncher.ResultListener {
    private TextView resultText;
    private SpeechRecognizer speechRecognizer = null;
    /**
     * Launches the fallback recognition activity; results come back through onResult because this
     * activity is the ResultListener.
     */
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_to_string);
        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        initialize();
    }

    private void initialize() {

        // Created on the application context. It is destroyed in onDestroy on API 24 and
        // above, and in startListening below API 24.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
        RecyclerView recyclerview = findViewById(R.id.voice_to_text_recyclerview);
        RecyclerView.LayoutManager recyce = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(recyce);
        resultText = findViewById(R.id.voice_txt);
        TextView topView = findViewById(R.id.voice_top_view);
        resultText.setVisibility(View.GONE);
        //@formatter:off
        int[] colors = {
                ContextCompat.getColor(this, R.color.tertiary),
                ContextCompat.getColor(this, R.color.color9),
                ContextCompat.getColor(this, R.color.color10),
                ContextCompat.getColor(this, R.color.tertiary),
                ContextCompat.getColor(this, R.color.color12)
        };
        // Maximum bar heights in dp, paired by index with the five colours above.
        int[] heights = {20, 24, 18, 23, 16};
        //@formatter:on
        RecognitionProgressView recognitionProgressView = findViewById(R.id.recognition_view);
        // The recognizer is handed to the view, and the listener for its callbacks is set on the
        // view rather than on the recognizer itself.
        recognitionProgressView.setSpeechRecognizer(speechRecognizer);
        recognitionProgressView.setRecognitionListener(new RecognitionListenerAdapter() {
            // Apart from onError and onResults, these callbacks only log.
            @Override
            public void onBeginningOfSpeech() {
                SalesHelper.getInstance().logDebug("MainActivity", "onBeginningOfSpeech-VoiceToString");
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
                SalesHelper.getInstance().logDebug("MainActivity", "onBufferReceived-VoiceToString");
            }

            @Override
            public void onEndOfSpeech() {
                SalesHelper.getInstance().logDebug("MainActivity", "onEndOfSpeech-VoiceToString");

            }

            @Override
            public void onError(int error) {

                // The error text is shown, then after one second an empty string is returned to
                // the caller, so a failed attempt closes the screen.
                String errorMessage = getErrorMessage(getApplicationContext(), error);
                SalesHelper.getInstance().logError("MainActivity", "ONError - FAILED " + errorMessage);
                resultText.setText(errorMessage);
                showRecognizedText("");
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                SalesHelper.getInstance().logDebug("MainActivity", "onEvent-VoiceToString");
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                SalesHelper.getInstance().logDebug("MainActivity", "onPartialResults-VoiceToString");
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
                SalesHelper.getInstance().logDebug("MainActivity", "onReadyForSpeech-VoiceToString");

            }

            @Override
            public void onResults(Bundle results) {

                handleRecognitionResults(results);
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                SalesHelper.getInstance().logDebug("MainActivity", "onRmsChanged-VoiceToString");

            }
        });
        recognitionProgressView.setColors(colors);
        recognitionProgressView.setBarMaxHeightsInDp(heights);
        recognitionProgressView.setCircleRadiusInDp(3);
        recognitionProgressView.setSpacingInDp(3);
        recognitionProgressView.setIdleStateAmplitudeInDp(3);
        recognitionProgressView.setRotationRadiusInDp(15);
        recognitionProgressView.startAnimating();

        // Check for permission to record audio
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission, listening starts only from onRequestPermissionsResult once
            // it is granted. A denial leaves the screen waiting until the top view is tapped.
            requestAudioPermission();
        } else {
            startListening();
        }
        // Tapping the top view closes the screen at once with an empty result.
        topView.setOnClickListener(this::returnEmptyResult);
    }


    private void showRecognizedText(String message) {

        // Makes the already set text visible, then returns the message after 1000 ms on the main
        // looper.
        resultText.setVisibility(View.VISIBLE);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> returnResult(message), 1000);
    }

    public static String getErrorMessage(Context context, int errorCode) {
        String errorMessage;
        // Maps each known SpeechRecognizer error code to a string resource; any other code gets
        // the generic try-again message.
        switch (errorCode) {
            case SpeechRecognizer.ERROR_AUDIO:
                errorMessage = getStringRes(context, R.string.audio_record_errors);
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                errorMessage = getStringRes(context, R.string.client_side_errors);
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                errorMessage = getStringRes(context, R.string.insufficient_permission);
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                errorMessage = getStringRes(context, R.string.network_error);
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                errorMessage = getStringRes(context, R.string.network_timeout);
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                errorMessage = getStringRes(context, R.string.no_match);
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                errorMessage = getStringRes(context, R.string.recognitionService_busy);
                break;
            case SpeechRecognizer.ERROR_SERVER:
                errorMessage = getStringRes(context, R.string.error_form_service);
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                errorMessage = getStringRes(context, R.string.no_speech_input);
                break;
            default:
                errorMessage = getStringRes(context, R.string.not_undestand_try_again);
                break;
        }
        return errorMessage;
    }

    private static String getStringRes(Context context, int resId) {
        return context.getString(resId);
    }

    private void returnResult(String message) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("voiceTxt", message);
        // The result code is RESULT_OK even for an empty message, so callers must check the text
        // rather than the code.
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void returnEmptyResult(View view) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("voiceTxt", "");
        setResult(RESULT_OK, returnIntent);
        finish();
    }


    private void requestAudioPermission() {
        // When a rationale should be shown, a toast appears before the permission is
        // requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            Toast.makeText(this, getString(R.string.require_record_audio_permission), Toast.LENGTH_SHORT).show();
            // Request code 1 is the one matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    private void handleRecognitionResults(Bundle results) {

        List<String> result_arr = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

        // Only the first, best-ranked candidate is used, and only when it is non-empty. Otherwise
        // nothing happens and the screen stays open.
        if (result_arr != null && !result_arr.isEmpty() && !result_arr.get(0).isEmpty() && result_arr.get(0).length() > 0) {
            resultText.setText(result_arr.get(0));
            showRecognizedText(result_arr.get(0));
        }
    }

    private void startListening() {

        // API 24 and above listen in place, preferring English and asking for up to three
        // candidates. Older versions destroy the recognizer and use the system recognition
        // activity instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
            speechRecognizer.startListening(intent);
        } else {
            if (speechRecognizer != null) {
                speechRecognizer.destroy();
            }
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
            try {
                // Request code 100 is matched in onResult. If no activity handles speech
                // recognition, a toast is shown and the screen stays open.
                activityLauncher.launch(intent, 100, this );
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100: {
                // Only a successful result with data is used; cancelling the system activity
                // leaves this screen open.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    resultText.setText(result.get(0));
                    showRecognizedText(result.get(0));
                }
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Listening starts only when request code 1 returns a grant for the first requested
        // permission.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startListening();
        }
    }

    @Override
    protected void onDestroy() {
        // The recognizer is released here on API 24 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (speechRecognizer != null) {
                speechRecognizer.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The background flag is cleared before the date check, so the check runs once per return
        // from background.
        if (PreferenceManager.getInstance().getBoolean("is_app_background")) {
            PreferenceManager.getInstance().putBoolean("is_app_background", false);
            SalesHelper.getInstance().checkDateChangeError(this);
        }
    }
}
