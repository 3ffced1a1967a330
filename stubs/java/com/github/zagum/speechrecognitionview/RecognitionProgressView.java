/*
 * Stand-in for com.github.zagum.speechrecognitionview.RecognitionProgressView of the zagum
 * SpeechRecognitionView library, which the registry does not serve: only the members the app
 * calls. It listens to the speech recognizer, passes every callback on to the app's listener and
 * draws a row of coloured bars whose heights follow the voice level.
 */
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

/** Bars that show the speech recognizer's state and voice level. */
public class RecognitionProgressView extends View implements RecognitionListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecognitionListener recognitionListener;
    private int[] colors = {Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY};
    private int[] barMaxHeights = {60, 76, 58, 80, 55};
    private float circleRadius;
    private float spacing;
    private float idleAmplitude;
    private float rotationRadius;
    private float level;
    private boolean animating;

    public RecognitionProgressView(Context context) {
        this(context, null);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circleRadius = dp(5);
        spacing = dp(11);
        idleAmplitude = dp(3);
        rotationRadius = dp(25);
    }

    private float dp(int value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Makes this view the recognizer's listener; callbacks go on to the listener set here. */
    public void setSpeechRecognizer(SpeechRecognizer recognizer) {
        recognizer.setRecognitionListener(this);
    }

    /** @param listener receives every callback of the recognizer */
    public void setRecognitionListener(RecognitionListener listener) {
        this.recognitionListener = listener;
    }

    /** @param colors one colour per bar */
    public void setColors(int[] colors) {
        this.colors = colors.clone();
        invalidate();
    }

    /** @param heights each bar's greatest height in dp */
    public void setBarMaxHeightsInDp(int[] heights) {
        this.barMaxHeights = heights.clone();
        invalidate();
    }

    /** @param radius the bars' corner radius in dp */
    public void setCircleRadiusInDp(int radius) {
        this.circleRadius = dp(radius);
        invalidate();
    }

    /** @param spacing the space between bars in dp */
    public void setSpacingInDp(int spacing) {
        this.spacing = dp(spacing);
        invalidate();
    }

    /** @param amplitude the bars' height while nobody speaks, in dp */
    public void setIdleStateAmplitudeInDp(int amplitude) {
        this.idleAmplitude = dp(amplitude);
        invalidate();
    }

    /** @param radius the radius the bars turn on while the recognizer works, in dp */
    public void setRotationRadiusInDp(int radius) {
        this.rotationRadius = dp(radius);
    }

    /** Starts showing the bars. */
    public void startAnimating() {
        animating = true;
        invalidate();
    }

    /** Stops showing voice levels and returns the bars to rest. */
    public void stop() {
        animating = false;
        level = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = Math.min(colors.length, barMaxHeights.length);
        if (count == 0) {
            return;
        }
        float barWidth = circleRadius * 2;
        float total = count * barWidth + (count - 1) * spacing;
        float x = (getWidth() - total) / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            float height = animating ? Math.max(idleAmplitude * 2, dp(barMaxHeights[i]) * level) : barWidth;
            paint.setColor(colors[i]);
            canvas.drawRoundRect(x, cy - height / 2f, x + barWidth, cy + height / 2f, circleRadius, circleRadius, paint);
            x += barWidth + spacing;
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (recognitionListener != null) {
            recognitionListener.onReadyForSpeech(params);
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        if (recognitionListener != null) {
            recognitionListener.onBeginningOfSpeech();
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        level = Math.max(0f, Math.min(1f, rmsdB / 10f));
        invalidate();
        if (recognitionListener != null) {
            recognitionListener.onRmsChanged(rmsdB);
        }
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        if (recognitionListener != null) {
            recognitionListener.onBufferReceived(buffer);
        }
    }

    @Override
    public void onEndOfSpeech() {
        level = 0;
        invalidate();
        if (recognitionListener != null) {
            recognitionListener.onEndOfSpeech();
        }
    }

    @Override
    public void onError(int error) {
        if (recognitionListener != null) {
            recognitionListener.onError(error);
        }
    }

    @Override
    public void onResults(Bundle results) {
        if (recognitionListener != null) {
            recognitionListener.onResults(results);
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        if (recognitionListener != null) {
            recognitionListener.onPartialResults(partialResults);
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        if (recognitionListener != null) {
            recognitionListener.onEvent(eventType, params);
        }
    }
}
