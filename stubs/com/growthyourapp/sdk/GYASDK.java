package com.growthyourapp.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the GrowthYourApp SDK, which no registry serves and whose server can't be had here.
 * Init reads the app's configuration from gyasdk.json in the app's files folder instead of the
 * server: a JSON object there becomes the configuration and the callback gets onSuccess(); a
 * missing or unreadable file leaves an empty configuration and the callback gets onFailure().
 */
public class GYASDK {

    private JSONObject configuration = new JSONObject();

    public void Init(Context context, IResponseResult result) {
        try {
            File file = new File(context.getFilesDir(), "gyasdk.json");
            configuration = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            configuration = new JSONObject();
            result.onFailure();
            return;
        }
        result.onSuccess();
    }

    public JSONObject getConfiguration() {
        return configuration;
    }
}
