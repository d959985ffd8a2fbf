/*
 * Application subclass that creates one GYASDK at startup and hands it to activities through
 * getSdk.
 */
package com.syroza.massagevibrator;

import android.app.Application;

import com.growthyourapp.sdk.GYASDK;

public class Single extends Application {


    private GYASDK _sdk;

    @Override
    public void onCreate() {
        super.onCreate();
        _sdk =  new GYASDK();
    }

    public GYASDK getSdk()
    {
        return this._sdk;
    }
}
