package com.growthyourapp.sdk;

/**
 * Stand-in for the GrowthYourApp SDK's callback, which no registry serves: Init answers with one
 * of these two methods.
 */
public interface IResponseResult {
    void onSuccess();

    void onFailure();
}
