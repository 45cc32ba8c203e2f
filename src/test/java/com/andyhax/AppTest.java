/*
 * Drives the app under Robolectric, starting from its launcher intent. The launch activity must be
 * SplashMAX, which plays an intro video full screen and then starts MainActivity once and
 * finishes. The helpers chain along that path: launch, then video, then homeIntent, then home,
 * which builds MainActivity from the splash's intent. The tests also check cover-style video
 * sizing, immersive flags coming back on focus, cleanup on destroy, and the QR page's settings and
 * link handling.
 */
package com.andyhax;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import belsarix.qrcode.webview.WebViewQrcode;
import com.bumptech.glide.load.data.SplashMAX;
import com.bumptech.glide.load.data.SplashMAX.FullScreenVideoView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The splash views must carry exactly this set of flags, since the tests compare with equality
     * rather than a mask.
     */
    private static final int IMMERSIVE = SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_STABLE;

    /**
     * Fails early if the launcher entry stops naming SplashMAX, then runs create, start and resume
     * so the video is already playing.
     */
    private static ActivityController<SplashMAX> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.andyhax");
        assertEquals(SplashMAX.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashMAX.class, intent).setup();
    }

    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static FullScreenVideoView video(Activity splash) {
        // Expects the splash content to be a ViewGroup whose first child is the video, so a layout
        // change breaks every splash test.
        return (FullScreenVideoView) ((ViewGroup) content(splash)).getChildAt(0);
    }

    private static Intent homeIntent(Activity splash) {
        // getNextStartedActivity removes the intent it returns, so a second call for the same
        // start gets null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static WebView home() {
        SplashMAX splash = launch().get();
        // A null player stands for the intro ending, so the splash must not rely on the argument.
        shadowOf(video(splash)).getOnCompletionListener().onCompletion(null);
        return (WebView) content(Robolectric.buildActivity(MainActivity.class, homeIntent(splash)).setup().get());
    }

    @Test
    public void splashPlaysIntroFullScreenAndRestoresImmersiveOnFocus() {
        SplashMAX splash = launch().get();
        assertNotEquals(0, splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(IMMERSIVE, content(splash).getSystemUiVisibility());
        FullScreenVideoView video = video(splash);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().height);
        assertEquals("https://panel.example/custom/ibo/app/splash/intro.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());

        View decor = splash.getWindow().getDecorView();
        // Focus loss must leave the cleared flags alone, while regaining focus must restore
        // exactly the immersive set.
        decor.setSystemUiVisibility(0);
        splash.onWindowFocusChanged(false);
        assertEquals(0, decor.getSystemUiVisibility());
        splash.onWindowFocusChanged(true);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
    }

    @Test
    public void videoCoversViewAtItsAspectOncePrepared() {
        FullScreenVideoView video = video(launch().get());
        // Unsized, the video takes the exact 1000 by 500. For 2000 by 500 the scale is
        // max(1000/2000, 500/500) = 1, giving 2000 by 500. For 500 by 1000 it is max(1000/500,
        // 500/1000) = 2, giving 1000 by 2000, so the view stays covered at the video's aspect.
        assertArrayEquals(new int[]{1000, 500}, measure(video));
        prepare(video, 2000, 500);
        assertArrayEquals(new int[]{2000, 500}, measure(video));
        prepare(video, 500, 1000);
        assertArrayEquals(new int[]{1000, 2000}, measure(video));
    }

    private static int[] measure(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY));
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    private static void prepare(FullScreenVideoView video, int width, int height) {
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override public int getVideoWidth() { return width; }
            @Override public int getVideoHeight() { return height; }
        });
    }

    @Test
    public void splashOpensHomeOnceOnEndOrErrorAndStopsOnDestroy() {
        SplashMAX splash = launch().get();
        ShadowVideoView player = shadowOf(video(splash));
        player.getOnCompletionListener().onCompletion(null);
        homeIntent(splash);
        assertTrue(splash.isFinishing());
        // This second completion must start nothing, which shows that home opens only once.
        player.getOnCompletionListener().onCompletion(null);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ActivityController<SplashMAX> failing = launch();
        player = shadowOf(video(failing.get()));
        // The error counts as handled and still leads to MainActivity.
        assertTrue(player.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        homeIntent(failing.get());
        // Tearing down the failed splash must stop playback and leave the static context not
        // pointing at the dead activity.
        failing.pause().stop().destroy();
        assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());
        assertNotSame(failing.get(), ReflectionHelpers.getStaticField(SplashMAX.class, "context"));
    }

    @Test
    public void homeShowsQrPage() {
        WebView qr = home();
        assertTrue(qr instanceof WebViewQrcode);
        assertEquals("https://panel.example/custom/ibo/app/api/qrcode.php", qr.getUrl());
        assertTrue(qr.getSettings().getJavaScriptEnabled());
        assertTrue(qr.getSettings().getBuiltInZoomControls());
        assertEquals("1", qr.getSettings().getUserAgentString());
        assertEquals("belsarix.qrcode.webview.QrcodeWebViewClient", qr.getWebViewClient().getClass().getName());
    }

    @Test
    public void qrPageLinksStayInTheView() {
        WebView qr = home();
        // Returning true means the client loaded the link itself, which the view's URL confirms.
        assertTrue(qr.getWebViewClient().shouldOverrideUrlLoading(qr, "https://panel.example/activate"));
        assertEquals("https://panel.example/activate", qr.getUrl());
    }
}
