package com.stepstone.apprating.listener;

/**
 * Stand-in for the rating dialog library's listener, which no registry serves: the activity that
 * opens the dialog gets its three answers.
 */
public interface RatingDialogListener {
    void onPositiveButtonClicked(int rate, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
