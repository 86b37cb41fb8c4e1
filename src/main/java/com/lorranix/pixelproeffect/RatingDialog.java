/*
 * Shows a dialog without a title that holds a rating bar. Each change of rating is compared with
 * the builder's threshold and leads either straight to the store page or to a feedback box. That
 * box's submit button passes the trimmed text to the builder's listener. The dialog keeps the
 * Builder itself and reads its fields at creation and on each event, so setters called after
 * build() still take effect.
 */
package com.lorranix.pixelproeffect;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

/**
 * Asks for a star rating. A rating at or above the threshold opens the app's store page; a lower
 * one asks for feedback and hands it to the form listener.
 */
public class RatingDialog extends Dialog implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {
    private final Builder builder;
    private EditText edtFeedback;
    private Button btnSubmit;

    private RatingDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android refuses window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rating_dialog);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        // ratingBarColor is read as a colour resource id, so it must be set on the builder. The
        // tint is laid over the bar's progress drawable.
        ratingBar.getProgressDrawable().setColorFilter(getContext().getResources().getColor(builder.ratingBarColor), PorterDuff.Mode.SRC_ATOP);
        ratingBar.setOnRatingBarChangeListener(this);
        edtFeedback = (EditText) findViewById(R.id.edtFeedback);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser is ignored, so a rating set from code takes this path too. An unset threshold
        // stays 0, which sends every rating to the store. With threshold 4, ratings of 4 and 5
        // open the store and lower ones reveal the feedback box.
        if (rating >= builder.threshold) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
            dismiss();
        } else {
            edtFeedback.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Whitespace-only text counts as empty: the field shows an error and the dialog stays
        // open. Otherwise the listener set through onRatingBarFormSumbit is required, because it
        // is called directly.
        String feedback = edtFeedback.getText().toString().trim();
        if (feedback.isEmpty()) {
            edtFeedback.setError("Please write your feedback");
            return;
        }
        builder.ratingDialogFormListener.onFormSubmitted(feedback);
        dismiss();
    }

    /**
     * Fields start at 0 and null until their setters run. Each setter returns the builder so that
     * calls can be chained before build().
     */
    public static class Builder {
        private final Context context;
        private float threshold;
        private int ratingBarColor;
        private RatingDialogFormListener ratingDialogFormListener;

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder ratingBarColor(int ratingBarColor) {
            this.ratingBarColor = ratingBarColor;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener ratingDialogFormListener) {
            this.ratingDialogFormListener = ratingDialogFormListener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }
    }
}
