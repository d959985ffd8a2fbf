package com.syroza.massagevibrator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.growthyourapp.sdk.IResponseResult;

/**
 * Entry screen. It shows a progress bar until the SDK's Init reports success or failure, then
 * shows the enter button. Enter goes to the main screen, passing through an interstitial when one
 * is loaded.
 */
public class SplashScreenActivity extends AppCompatActivity {


    private ProgressBar _progressbar;
    private Button _buttonenter;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        _progressbar = findViewById(R.id.progressBar);
        _buttonenter = findViewById(R.id.buttonenter);

        // CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR CAMBIAR
        // Sample app ID: ca-app-pub-3940256099942544~3347511713
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Loading starts here so an ad may be ready by the time the enter button appears.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Show the enter button once the SDK has finished initializing, whatever the result
        ((Single)getApplicationContext()).getSdk().Init(this, new IResponseResult() {
            @Override
            public void onSuccess() {

                _progressbar.setVisibility(View.INVISIBLE); // hides the progress bar
                _buttonenter.setVisibility(View.VISIBLE); // show the button
            }

            @Override
            public void onFailure() {
                _progressbar.setVisibility(View.INVISIBLE); // hides the progress bar
                _buttonenter.setVisibility(View.VISIBLE); // show the button
            }
        });



        // When an ad is shown, navigation waits for onAdClosed. Each tap therefore starts the main
        // screen once, either here or after the ad.
        _buttonenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                }
                else{
                    Intent intencion = new Intent(SplashScreenActivity.this, MainActivity.class);
                    startActivity(intencion);
                }


            }
        });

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

            // The reload comes before navigating, so a return to this screen finds a new ad
            // already requested.
            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.

                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                // Go to the main screen
                Intent intencion = new Intent(SplashScreenActivity.this, MainActivity.class);
                startActivity(intencion);
            }
        });


    }
}
