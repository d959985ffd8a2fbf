/*
 * Drives MainActivity under Robolectric and checks its vibration patterns, pictures, ad timing,
 * menu links and the rating flow behind the back button. setUp gives each test a freshly set-up
 * activity, with a shadow of its vibrator and its own interstitial ad. Helpers read the shown
 * picture, pop the next started intent and answer the rating dialog. The rating tests share state
 * through the MisPreferencias file, where a stored rated flag stops the dialog. They also use the
 * gyasdk.json configuration loaded by the splash screen, which moves the star threshold for the
 * store.
 */
package com.syroza.massagevibrator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Web listing, which a high rating opens directly and the menu rate item opens only when no
     * app resolves the market link.
     */
    private static final String WEB = "https://play.google.com/store/apps/details?id=com.syroza.massagevibrator";
    /**
     * Market link that the menu rate item tries first.
     */
    private static final String MARKET = "market://details?id=com.syroza.massagevibrator";

    private MainActivity activity;
    private ShadowVibrator vibrator;
    private InterstitialAd ad;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // Read by reflection from the private field, so the tests see the very ad object that the
        // activity shows and reloads.
        ad = ReflectionHelpers.getField(activity, "mInterstitialAd");
    }

    private int picture() {
        ImageView image = activity.findViewById(R.id.img);
        // Resource id the drawable was created from, so pictures are compared by resource rather
        // than by pixels.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private String nextStarted() {
        // Pops the oldest intent the activity started: a URL intent is reported by its data, an
        // explicit one by its target class. Calling it when nothing was started fails on the null
        // intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getData() != null ? intent.getDataString() : intent.getComponent().getClassName();
    }

    private SharedPreferences prefs() {
        // Must be the same file the activity writes its rated flag to, or these checks read an
        // empty file and always see false.
        return activity.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
    }

    private boolean rated() {
        return prefs().getBoolean("rated", false);
    }

    /** Opens the rating dialog with back and answers it: stars, or 0 to press later, -1 for no more. */
    private void rate(int stars) {
        // The dialog opens only while rated is false, so callers that rate twice must clear the
        // flag or leave it unset in between.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Child 1 is the RatingBar because the dialog stacks description, stars, note and comment
        // in that order.
        if (stars > 0) {
            ((RatingBar) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(1)).setRating(stars);
        }
        dialog.getButton(stars > 0 ? AlertDialog.BUTTON_POSITIVE : stars == 0 ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL).performClick();
        // Runs anything the click posted to the main looper before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    private void assertThanksDialogSendsTaskToBack() {
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.thx), shadowOf(thanks).getTitle());
        assertEquals(activity.getString(R.string.feedback), shadowOf(thanks).getMessage());
        thanks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Confirming the thanks dialog moves the task to the background instead of starting
        // another activity.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertTrue(rated());
    }

    @Test
    public void eachPatternButtonLoopsItsWaveformAndShowsItsPicture() {
        int[] buttons = {R.id.radioButtonNon, R.id.radioButtonNonShort, R.id.radioButtonNonLong, R.id.radioButtonIntermittentSlow,
                R.id.radioButtonIntermittentFast, R.id.radioButtonCrazy1, R.id.radioButtonCrazy2};
        long[][] patterns = {activity.patternNon, activity.patternNonShort, activity.patternNonLong, activity.patternIntermittentSlow,
                activity.patternIntermittentFast, activity.patternCrazy1, activity.patternCrazy2};
        int[] pictures = {R.drawable.masaje, R.drawable.gender, R.drawable.love, R.drawable.massage,
                R.drawable.wellness, R.drawable.vibrator, R.drawable.extreme};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertArrayEquals(patterns[i], vibrator.getPattern());
            // A repeat index of 0 makes the waveform loop from its first entry until it is
            // cancelled.
            assertEquals(0, vibrator.getRepeat());
            assertEquals(pictures[i], picture());
        }
    }

    @Test
    public void startGivesOnePulse() {
        activity.findViewById(R.id.buttonStart).performClick();
        assertTrue(vibrator.isVibrating());
        // Start gives a single 500 ms vibration rather than a pattern.
        assertEquals(500, vibrator.getMilliseconds());
    }

    @Test
    public void stopCancelsPatternAndKeepsPictureAndCounter() {
        activity.findViewById(R.id.radioButtonCrazy1).performClick();
        assertTrue(vibrator.isVibrating());
        activity.findViewById(R.id.buttonStop).performClick();
        assertFalse(vibrator.isVibrating());
        assertTrue(vibrator.isCancelled());
        assertEquals(R.drawable.vibrator, picture());
        // Only the pattern tap was counted, so stop leaves contador at 1.
        assertEquals(1, activity.contador);
    }

    @Test
    public void tapsShowInterstitialOnPatternMultiplesOfThreeAndStartMultiplesOfFive() {
        // The banner gets a background only once loadAd has run, so a non-null background shows
        // that the banner was requested.
        assertNotNull(activity.findViewById(R.id.adView).getBackground());
        // Counts 3 and 9 are start taps and 5 a pattern tap: none shows; pattern tap 6 and start tap 10 do.
        int p = R.id.radioButtonNon;
        int s = R.id.buttonStart;
        int[] taps = {p, p, s, p, p, p, s, s, s, s};
        for (int count = 1; count <= taps.length; count++) {
            // From the second tap on, this also checks that the activity requested a new ad after
            // each one it showed, a request that the idle below lets finish.
            assertTrue(ad.isLoaded());
            activity.findViewById(taps[count - 1]).performClick();
            assertEquals("count " + count, count == 6 || count == 10, !ad.isLoaded());
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void menuOpensPrivacyPageAndStoreListing() {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.menuPrivacidad));
        assertNotNull(menu.findItem(R.id.menuValora));
        // clickMenuItem goes through the activity's item handling, so this checks the handlers and
        // not only the inflated menu above.
        shadowOf(activity).clickMenuItem(R.id.menuPrivacidad);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy-policy.example/massagevibrator", privacy.getDataString());
        shadowOf(activity).clickMenuItem(R.id.menuValora);
        // Without activity checking, the market intent starts even though no app handles it, so no
        // fallback happens here.
        assertEquals(MARKET, nextStarted());
    }

    @Test
    public void rateItemFallsBackToWebWhenNoAppTakesMarket() {
        // From here, unresolved intents throw ActivityNotFoundException and only the web intent is
        // registered, so the market start fails and the fallback runs.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(activity).clickMenuItem(R.id.menuValora);
        assertEquals(WEB, nextStarted());
    }

    @Test
    public void backOpensRatingDialogUntilRated() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.rateapp), shadowOf(dialog).getTitle());
        LinearLayout content = (LinearLayout) shadowOf(dialog).getView();
        assertEquals(activity.getString(R.string.ratedescription), ((TextView) content.getChildAt(0)).getText().toString());
        RatingBar stars = (RatingBar) content.getChildAt(1);
        assertEquals(5, stars.getNumStars());
        // The dialog opens preset to five stars.
        assertEquals(5f, stars.getRating(), 0f);
        assertEquals(activity.getString(R.string.send), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.later), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(activity.getString(R.string.no_mas), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

        // commit writes synchronously, so the next back press already sees rated.
        prefs().edit().putBoolean("rated", true).commit();
        activity.onBackPressed();
        // Once the app is rated, back skips the dialog and starts the splash screen.
        assertEquals(SplashScreenActivity.class.getName(), nextStarted());
    }

    @Test
    public void ratingBelowDefaultThresholdThanksAndAtThresholdOpensStore() {
        // With no configuration, the threshold lies above 2 and at most 3: 2 stars get the thanks
        // dialog and 3 stars open the store.
        rate(2);
        assertThanksDialogSendsTaskToBack();

        // Clearing the file resets rated, so the next back press shows the dialog again.
        prefs().edit().clear().commit();
        rate(3);
        // A rating at the threshold opens the web listing directly, not the market link used by
        // the menu.
        assertEquals(WEB, nextStarted());
        assertTrue(rated());
    }

    @Test
    public void ratingThresholdComesFromConfiguration() throws Exception {
        // The file is written after setUp created MainActivity, so the activity must read the
        // threshold when the rating comes in, not when it is created.
        Files.write(new File(activity.getFilesDir(), "gyasdk.json").toPath(), "{\"Valoracion\": 5}".getBytes());
        // Setting up the splash screen runs the SDK init, which loads this file into the
        // configuration that the application holds.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Four stars is now below the configured 5, so it is thanked instead of sent to the store.
        rate(4);
        assertThanksDialogSendsTaskToBack();
    }

    @Test
    public void laterKeepsAskingAndNoMoreStopsAsking() {
        // Later does not store rated, which is what lets the second rate call open the dialog
        // again.
        rate(0);
        assertEquals(SplashScreenActivity.class.getName(), nextStarted());
        assertFalse(rated());
        // No more, unlike Later, stores rated, and it too leaves the splash screen as the next
        // started activity.
        rate(-1);
        assertEquals(SplashScreenActivity.class.getName(), nextStarted());
        assertTrue(rated());
    }
}
