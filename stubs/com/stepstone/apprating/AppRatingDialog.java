/*
 * Builds the rating dialog as a plain AlertDialog, unlike the library's own layout. show() stacks
 * the description, a five-star RatingBar preset to the default rating, a note line and a comment
 * field. It hands the three buttons to the creating activity, cast to RatingDialogListener. The
 * positive answer passes the star count cut to an int, together with the comment text.
 */
package com.stepstone.apprating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.List;

/**
 * Stand-in for the rating dialog library, which no registry serves: a dialog with a title, a
 * description, five stars, the note of the chosen star count, a comment field and three buttons,
 * whose answers go to the activity that created it.
 */
public class AppRatingDialog {

    private final Activity activity;
    private final Builder builder;

    private AppRatingDialog(Activity activity, Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    public void show() {
        final RatingDialogListener listener = (RatingDialogListener) activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView description = new TextView(activity);
        description.setText(builder.description);
        final RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1);
        final TextView note = new TextView(activity);
        stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                int index = (int) rating - 1;
                note.setText(index >= 0 && index < builder.notes.size() ? builder.notes.get(index) : "");
            }
        });
        stars.setRating(builder.defaultRating);
        final EditText comment = new EditText(activity);
        comment.setText(builder.defaultComment);
        content.addView(description);
        content.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(note);
        content.addView(comment);
        new AlertDialog.Builder(activity)
                .setTitle(builder.title)
                .setView(content)
                .setPositiveButton(builder.positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveButtonClicked((int) stars.getRating(), comment.getText().toString());
                    }
                })
                .setNegativeButton(builder.negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClicked();
                    }
                })
                .setNeutralButton(builder.neutralText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNeutralButtonClicked();
                    }
                })
                .show();
    }

    public static class Builder {
        private int positiveText;
        private int negativeText;
        private int neutralText;
        private List<String> notes;
        private int defaultRating;
        private int defaultComment;
        private int title;
        private int description;

        public Builder setPositiveButtonText(int resId) {
            positiveText = resId;
            return this;
        }

        public Builder setNegativeButtonText(int resId) {
            negativeText = resId;
            return this;
        }

        public Builder setNeutralButtonText(int resId) {
            neutralText = resId;
            return this;
        }

        public Builder setNoteDescriptions(List<String> noteDescriptions) {
            notes = noteDescriptions;
            return this;
        }

        public Builder setDefaultRating(int rating) {
            defaultRating = rating;
            return this;
        }

        public Builder setDefaultComment(int resId) {
            defaultComment = resId;
            return this;
        }

        public Builder setTitle(int resId) {
            title = resId;
            return this;
        }

        public Builder setDescription(int resId) {
            description = resId;
            return this;
        }

        public AppRatingDialog create(Activity activity) {
            return new AppRatingDialog(activity, this);
        }
    }
}
