package com.syroza.massagevibrator;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens store addresses for the rate actions.
 */
public class AdvertisingUtils {

    /**
     * Opens url in whatever app takes it, and fallbackUrl when no app does.
     */
    static void openMarketURL(Context context, String url, String fallbackUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
        }
    }
}
