/*
 * Launches SplashScreenActivity under Robolectric and checks that the SDK init ends with the
 * progress bar hidden and the enter button shown, both when it succeeds with a gyasdk.json and
 * when it fails without one. It also checks that enter opens MainActivity through an interstitial
 * when one is loaded and directly otherwise.
 */
package com.syroza.massagevibrator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private SplashScreenActivity launch() {
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Checked right after setup, which holds because the SDK init used here answers before
        // Init returns.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonenter).getVisibility());
        return activity;
    }

    @Test
    public void launchShowsEnterOnceInitSucceeds() throws Exception {
        Single app = (Single) RuntimeEnvironment.getApplication();
        // The file must be in the application's files folder before launch, since init reads it
        // during setup.
        Files.write(new File(app.getFilesDir(), "gyasdk.json").toPath(), "{\"Valoracion\": 4}".getBytes());
        launch();
        assertEquals(4, app.getSdk().getConfiguration().getInt("Valoracion"));
    }

    @Test
    public void launchShowsEnterWhenInitFails() {
        launch();
        Single app = (Single) RuntimeEnvironment.getApplication();
        // This test writes no file, so init fails and the configuration stays an empty JSON
        // object.
        assertEquals(0, app.getSdk().getConfiguration().length());
    }

    @Test
    public void enterOpensMainThroughLoadedAdElseDirectly() {
        SplashScreenActivity activity = launch();
        InterstitialAd ad = ReflectionHelpers.getField(activity, "mInterstitialAd");
        // The ad requested at launch is already loaded once setup returns.
        assertTrue(ad.isLoaded());
        View enter = activity.findViewById(R.id.buttonenter);

        enter.performClick();
        // Showing the ad uses it up, and MainActivity still starts from the same click.
        assertFalse(ad.isLoaded());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The next ad has been requested but has not loaded yet.
        enter.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(getMainLooper()).idle();
        // Idling lets the load requested after the first ad finish.
        assertTrue(ad.isLoaded());
    }
}
