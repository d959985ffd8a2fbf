/*
 * Plays vibration patterns chosen by radio buttons, shows an image for each pattern, and shows
 * interstitial ads based on one shared click counter. onCreate wires every control and starts the
 * ad requests. Each pattern listener increments contador, may show the interstitial, then starts a
 * looping waveform that runs until the stop button cancels it. Back presses open a rating dialog
 * until a "rated" flag is saved in the "MisPreferencias" preferences. The dialog callbacks then
 * save that flag, send the user to the store or a feedback alert, or start SplashScreenActivity.
 */
package com.syroza.massagevibrator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.Arrays;

/**
 * Also serves as the RatingDialogListener for the dialog built in onBackPressed, so that dialog's
 * three button callbacks are handled by the methods at the end of this class.
 */
public class MainActivity extends AppCompatActivity implements RatingDialogListener {

    public Button vibra;
    public Button vibrastop;
    public RadioButton nonstop;
    public RadioButton nonstopshort;
    public RadioButton nonstoplong;
    public RadioButton intermittentslow;
    public RadioButton intermittentfast;
    public RadioButton crazy1;
    public RadioButton crazy2;
    public ImageView image;
    /**
     * Each array is an Android vibration pattern in milliseconds: index 0 is the delay before the
     * motor starts, then on and off times alternate, so odd indexes are on times and even indexes
     * after 0 are off times.
     */
    long[] patternNon = {0, 1000000000};
    /**
     * With repeat index 0 the cycle is 0 ms off then 100 ms on, over and over, so the short and
     * long variants both feel continuous and differ only in pulse length.
     */
    long[] patternNonShort = {0, 100};
    long[] patternNonLong = {0, 1000};
    /**
     * 100 ms on then 1000 ms off gives an 1100 ms cycle; the fast variant below shortens the gap
     * to 100 ms for a 200 ms cycle.
     */
    long[] patternIntermittentSlow = {0, 100, 1000};
    long[] patternIntermittentFast = {0, 100, 100};
    /**
     * Has 15 entries, so it ends on a 50 ms off time before looping back to index 0.
     */
    long[] patternCrazy1 = {0, 100, 500, 300, 200, 100, 100, 200, 100, 100, 200, 1000, 500, 200,50};
    /**
     * Has 14 entries, so it ends on a 100 ms on time; looping back adds only index 0's 0 ms gap,
     * so that pulse runs straight into the 500 ms one for 600 ms on.
     */
    long[] patternCrazy2 = {0, 500, 100, 300, 100, 100, 200, 1000, 100, 200, 50, 50, 200,100};

    /**
     * Shared by the start button and all seven pattern buttons and never reset, so the ad cadence
     * carries across buttons. Example: two pattern clicks bring it to 2, then the start button
     * makes it 3 but tests 3 % 5, so no ad shows.
     */
    int contador = 0;

    private AdView mAdView;
    /**
     * Loaded in onCreate and reloaded from onAdClosed; show() is only reached after isLoaded()
     * returns true.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        //Utilizamos el menu
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle toolbar actions in onOptionsItemSelected
        int id = item.getItemId();

        if (id == R.id.menuPrivacidad){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/massagevibrator"));
            startActivity(browserIntent);
        }
        // The two checks are separate ifs with no early return, so every item, handled or not,
        // still goes on to the superclass call below.
        if(id == R.id.menuValora) {
            // Both store links are built from this app's own package name: a market: scheme link
            // and the https store page, passed to AdvertisingUtils in that order.
            final String appPackageName = getPackageName();
            AdvertisingUtils.openMarketURL(this, "market://details?id=" +  appPackageName, "https://play.google.com/store/apps/details?id=" + appPackageName);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_main);

        // CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR
        // Sample app ID: ca-app-pub-3940256099942544~3347511713
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        //INTERSTICIAL IES
        mInterstitialAd = new InterstitialAd(this);
        // CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR
        // Sample AdMob interstitial unit id: ca-app-pub-3940256099942544/1033173712
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // The first interstitial request starts here so one may be ready by the first counted
        // click that offers an ad.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        //Se crea el Adview
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad for the view.
        mAdView.loadAd(adRequest);


        // Each id must exist in activity_main; a missing one leaves its field null and the
        // matching setOnClickListener call below throws.
        vibra = findViewById(R.id.buttonStart);
        vibrastop = findViewById(R.id.buttonStop);
        nonstop = findViewById(R.id.radioButtonNon);
        nonstopshort = findViewById(R.id.radioButtonNonShort);
        nonstoplong = findViewById(R.id.radioButtonNonLong);
        intermittentslow = findViewById(R.id.radioButtonIntermittentSlow);
        intermittentfast = findViewById(R.id.radioButtonIntermittentFast);
        crazy1 = findViewById(R.id.radioButtonCrazy1);
        crazy2 = findViewById(R.id.radioButtonCrazy2);
        image = findViewById(R.id.img);

        // One 500 ms pulse at the default amplitude. Unlike pattern buttons, this only triggers an
        // ad on multiples of 5.
        vibra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                contador++;
                if (contador % 5 == 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
                // Build.VERSION_CODES.O is API 26, which introduced VibrationEffect; older devices
                // use the plain duration overload, and the pulse is 500 ms on both paths.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                else {
                    vibrator.vibrate(500);
                }
            }
        });
        // Every pattern listener has the same shape: increment contador, offer an ad on each third
        // count, start its pattern looping from index 0, and swap the image. With repeat index 0
        // the vibration never ends by itself, so only the stop button's cancel() ends it.
        nonstop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                contador++;
                // Example: contador goes from 2 to 3, 3 % 3 == 0, so the ad shows if it is loaded;
                // if it is still loading, this chance is skipped and the next one comes at 6.
                if (contador % 3 == 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    // Same pattern and repeat index as the pre-O branch; only the API differs.
                    // patternNon's single on time is 1000000000 ms, so its loop rarely comes
                    // around.
                    vibrator.vibrate(VibrationEffect.createWaveform(patternNon,0));
                    // The image is set in both branches, so it changes on every API level.
                    image.setImageResource(R.drawable.masaje);
                }else{
                    vibrator.vibrate(patternNon,0);
                    image.setImageResource(R.drawable.masaje);
                }

            }
        });
        nonstopshort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                contador++;
                if (contador % 3 == 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    vibrator.vibrate(VibrationEffect.createWaveform(patternNonShort,0));
                    // Each pattern button sets its own drawable, so the image always matches the
                    // last pattern started.
                    image.setImageResource(R.drawable.gender);
                }else{
                    vibrator.vibrate(patternNonShort,0);
                    image.setImageResource(R.drawable.gender);
                }

            }
        });
        nonstoplong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contador++;
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (contador % 3 == 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
                // The pattern is started after the ad check, so it begins even when an
                // interstitial is shown over this screen.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    vibrator.vibrate(VibrationEffect.createWaveform(patternNonLong,0));
                    image.setImageResource(R.drawable.love);
                }else{
                    vibrator.vibrate(patternNonLong,0);
                    image.setImageResource(R.drawable.love);
                }

            }
        });
        intermittentslow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contador++;
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (contador % 3 == 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Loops 100 ms on and 1000 ms off until cancelled.
                        vibrator.vibrate(VibrationEffect.createWaveform(patternIntermittentSlow, 0));
                        image.setImageResource(R.drawable.massage);
                    } else {
                        vibrator.vibrate(patternIntermittentSlow, 0);
                        image.setImageResource(R.drawable.massage);
                }

            }
        });
        intermittentfast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contador++;
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (contador % 3 == 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Loops 100 ms on and 100 ms off until cancelled.
                        vibrator.vibrate(VibrationEffect.createWaveform(patternIntermittentFast, 0));
                        image.setImageResource(R.drawable.wellness);
                    } else {
                        vibrator.vibrate(patternIntermittentFast, 0);
                        image.setImageResource(R.drawable.wellness);
                }

            }
        });
        crazy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contador++;
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (contador % 3 == 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Starts the 15-entry pattern, which replays from index 0 after its last
                        // 50 ms gap.
                        vibrator.vibrate(VibrationEffect.createWaveform(patternCrazy1, 0));
                        image.setImageResource(R.drawable.vibrator);
                    } else {
                        vibrator.vibrate(patternCrazy1, 0);
                        image.setImageResource(R.drawable.vibrator);
                }

            }
        });
        crazy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contador++;
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (contador % 3 == 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Starts the 14-entry pattern, whose last on time merges with the first one on
                    // each loop.
                    vibrator.vibrate(VibrationEffect.createWaveform(patternCrazy2, 0));
                    image.setImageResource(R.drawable.extreme);
                } else {
                    vibrator.vibrate(patternCrazy2, 0);
                    image.setImageResource(R.drawable.extreme);
                }

            }
        });
        vibrastop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // Cancels whatever is vibrating but leaves contador and the image alone, so the
                // last pattern's drawable stays on screen.
                vibrator.cancel();
            }
        });

        // Only onAdClosed does any work; the other callbacks are empty.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            // After an ad has been shown, a new loadAd is what lets isLoaded() become true again
            // for the next ad click.
            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.

                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }
    /**
     * Back never calls super, so it never closes this screen directly. Until "rated" is saved it
     * opens the rating dialog; after that it starts SplashScreenActivity.
     */
    @Override
    public void onBackPressed() {
        // Acceso al sharedpreferences
        SharedPreferences mPreferences =
                getSharedPreferences("MisPreferencias", MODE_PRIVATE);
        if (!mPreferences.getBoolean("rated", false)) {
            // The dialog opens at 5 stars, matching the last of the five note descriptions, and
            // reports the chosen button back to this activity through create(this).
            new AppRatingDialog.Builder()
                    .setPositiveButtonText(R.string.send)
                    .setNegativeButtonText(R.string.later)
                    .setNeutralButtonText(R.string.no_mas)
                    .setNoteDescriptions(Arrays.asList(getString(R.string.verybad), getString(R.string.dontlike), getString(R.string.good), getString(R.string.verygood), getString(R.string.excellent)))
                    .setDefaultRating(5)

                    .setDefaultComment(R.string.defaultcomment)
                    .setTitle(R.string.rateapp)

                    .setDescription(R.string.ratedescription)

                    .create(this)
                    .show();
        } else {
            startActivity(new Intent(this, SplashScreenActivity.class));
        }
    }

    /**
     * Later does not save "rated", so the next back press shows the dialog again.
     */
    @Override
    public void onNegativeButtonClicked() {
        startActivity(new Intent(this, SplashScreenActivity.class));
    }

    /**
     * Reads the threshold from the SDK configuration key "Valoracion", falling back to 3 when the
     * key is absent.
     */
    @Override
    public void onPositiveButtonClicked(int value, @NonNull String comment){
        //value is the rating value
        //and comment is the user's comment

        // Minimum rating that redirects the user to the store
        int minimumRating = ((Single) getApplicationContext()).getSdk().getConfiguration().optInt("Valoracion", 3);

        // Acceso al sharedpreferences
        SharedPreferences mPreferences = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);



        // Example with the default 3: a rating of 2 shows the feedback alert, while 3 or more
        // opens the store listing.
        if (value < minimumRating) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the alert closes only through Ok, which moves the task to the
            // background instead of finishing the activity.
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.thx));
            builder.setMessage(getString(R.string.feedback));
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            moveTaskToBack(true);
                        }
                    });
            builder.show();
        } else {
            // re-direct user to App's Google Play listing.
            AdvertisingUtils.openMarketURL(this, "https://play.google.com/store/apps/details?id=" + getPackageName(), "market://details?id=" + getPackageName());
        }
        // "rated" is saved on both branches, so after any positive answer the dialog never
        // reappears and back goes to SplashScreenActivity.
        mPreferences.edit()
                .putBoolean("rated", true)
                .apply();
    }

    /**
     * Saves "rated" just as a positive answer does, so this choice stops the dialog for good.
     */
    @Override
    public void onNeutralButtonClicked() {
        // Acceso al sharedpreferences
        SharedPreferences mPreferences = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        // salvo como una nota como si ya se hubiera hecho la valoracion
        mPreferences.edit()
                .putBoolean("rated", true)
                .apply();

        // Like Later, it then starts SplashScreenActivity, but from now on a back press goes there
        // directly.
        startActivity(new Intent(this, SplashScreenActivity.class));
    }
}
