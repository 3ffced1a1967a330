/*
 * Plays a training video with the platform media controller and closes the screen five seconds
 * after playback completes. onCreate sets the layout; setupToolbar then titles the shared toolbar,
 * and setupVideo wires the controller, the completion callback and a touch listener. Each tap on
 * the video alternately slides the toolbar off screen and back. onPause and onResume share the
 * resumePlayback flag, so only a video that was playing when paused is restarted.
 */
package com.lantalio.productsfa.main;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;

public class TrainingActivity extends BaseActivity {

    private VideoView videoView;
    MediaController mediaController;
    private Toolbar toolbar;
    /**
     * Set in onPause, then read and cleared in onResume.
     */
    private boolean resumePlayback;

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_training);
        setupToolbar();
        setupVideo();
    }

    private void setupToolbar(){
        toolbar = findViewById(R.id.custom_toolbar);
        initToolbar();
        setBaseToolbarTitle("Training", null);
    }
    private void setupVideo(){
        final TextView textCount = findViewById(R.id.text_count);
        final ProgressBar circularProgressbar = findViewById(R.id.circularProgressbar);

        videoView = findViewById(R.id.video_view);
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        RelativeLayout layCount = findViewById(R.id.count_layout);
        RelativeLayout videoLayout = findViewById(R.id.video_root_layout);

        // On completion, a task delayed by 5000 ms shows a toast and finishes the activity.
        videoView.setOnCompletionListener(player -> scheduleExit(player));
        setupTouchListener();
    }

    private void showCompletionAndExit(){
        Toast.makeText(this, getResources().getString(R.string.video_completed), Toast.LENGTH_SHORT).show();
        finish();
    }

    private void scheduleExit(MediaPlayer player) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(this::showCompletionAndExit, 5000);
    }
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener(){
        videoView.setOnTouchListener(new View.OnTouchListener() {
            // The toggle state lives inside the listener: true means the next tap hides the
            // toolbar, false means it brings it back.
            boolean toggle = true;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Only ACTION_DOWN is consumed, so each tap flips the toolbar exactly once.
                    // Other actions return false and pass on to the view.
                    case MotionEvent.ACTION_DOWN: {
                        if (toggle) {
                            slideToolbarUp();
                        } else {
                            slideToolbarDown();
                        }
                        toggle = !toggle;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }
    private void slideToolbarUp() {
        // Translating up by getBottom() moves a toolbar laid out at the top just past the top
        // edge. The accelerating curve suits the toolbar leaving the screen.
        toolbar.animate().translationY(-toolbar.getBottom()).setInterpolator(new AccelerateInterpolator()).start();
    }

    private void slideToolbarDown() {
        // A translation of zero returns the toolbar to its laid-out position, decelerating as it
        // arrives.
        toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
    }
    @Override
    public void onPause() {
        super.onPause();
        if(videoView != null) {
            // Playback is paused only if it was playing on pause, and continues on resume.
            resumePlayback = videoView.isPlaying();
            if (resumePlayback) {
                videoView.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && resumePlayback) {
            // The flag is cleared first, so a later resume without a new pause does not restart
            // playback.
            resumePlayback = false;
            videoView.start();
        }
    }
}
