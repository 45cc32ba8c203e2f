/*
 * Prints what a user sees on launch: the splash with its video and play state, whether the splash
 * finishes when the intro completes, and the home activity with its page URL. It asserts nothing,
 * so it fails only on an exception such as a bad cast or a missing next activity.
 */
package com.andyhax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the device's part, opening the app from its launcher and letting the intro end. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Activity splash = start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.andyhax"));
        VideoView video = (VideoView) ((ViewGroup) content(splash)).getChildAt(0);
        System.out.println("Shows " + splash.getClass().getName() + ": " + video.getClass().getSimpleName() + " "
                + shadowOf(video).getVideoURIString() + (video.isPlaying() ? ", playing" : ", not playing"));
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        System.out.println("Intro ended; splash finishing: " + splash.isFinishing());
        // Home is built from the very intent the splash started, so whichever class that intent
        // names is the one that runs.
        Activity home = start(shadowOf(splash).getNextStartedActivity());
        WebView qr = (WebView) content(home);
        System.out.println("Shows " + home.getClass().getName() + ": " + qr.getClass().getSimpleName() + " " + qr.getUrl());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so this works for any activity, and
        // asSubclass throws if the name is not an Activity.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    private static Object content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
