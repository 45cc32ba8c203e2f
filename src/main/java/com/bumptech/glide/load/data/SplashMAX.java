package com.bumptech.glide.load.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.andyhax.MainActivity;

public class SplashMAX extends Activity {
    public static String _qgdrndckndjdkde = "";
    private FullScreenVideoView videoView;
    // --- ⚠️ NATIVE METHODS ---
    public native String performHttpsGet(String urlString);
    public static native String nativeDecrypt(String s);
    public static native String nativeDecryptName(String s);
    public static String _sdgbfsljsbdf;
    private static Context context;
    private static final String VIDEO_URL = "https://panel.example/custom/ibo/app/intro.mp4";

    static {
        try {
            System.loadLibrary("rtx_rebrand");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FrameLayout layout = new FrameLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        layout.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );

        videoView = new FullScreenVideoView(this);

        videoView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setVideoURI(Uri.parse("https://panel.example/custom/ibo/app/splash/intro.mp4"));

        videoView.setOnCompletionListener(mp -> goToHome());
        videoView.setOnErrorListener((mp, what, extra) -> { goToHome(); return true; });

        layout.addView(videoView);
        setContentView(layout);
        videoView.start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }
    }

    private void goToHome() {
        if (!isFinishing()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) videoView.stopPlayback();
    }

    // Custom VideoView to handle Full Screen scaling (Center Crop)
    public static class FullScreenVideoView extends VideoView {
        private int videoW = 0;
        private int videoH = 0;

        public FullScreenVideoView(Context context) { super(context); init(); }
        public FullScreenVideoView(Context context, AttributeSet attrs) { super(context, attrs); init(); }
        public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(); }

        private void init() {
            setOnPreparedListener(mp -> {
                videoW = mp.getVideoWidth();
                videoH = mp.getVideoHeight();
                try {
                    mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                } catch(Exception e){}
                requestLayout();
            });
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);

            if (videoW != 0 && videoH != 0) {
                float viewRatio = (float) w / h;
                float videoRatio = (float) videoW / videoH;

                if (videoRatio > viewRatio) {
                    w = (int) (h * videoRatio);
                } else {
                    h = (int) (w / videoRatio);
                }
                setMeasuredDimension(w, h);
            } else {
                setMeasuredDimension(w, h);
            }
        }
    }
}
