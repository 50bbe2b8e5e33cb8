/*
 * Holds the review prompt's views, passed in already found, under fields that a fragment can read.
 * It inflates and checks nothing, so each argument has to be the view its field names.
 */
package com.google.android.material.datepicker;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** View binding of the review prompt's layout, dialog_app_review. */
public final class DialogAppReviewBinding implements ViewBinding {
    /**
     * rootView is public here and is also what getRoot returns. rootLayout is a separate field and
     * may be a different view.
     */
    public final FrameLayout rootView;
    public final FrameLayout rootLayout;
    public final ImageView closeButton;
    public final FrameLayout dislikeButton;
    public final FrameLayout likeButton;
    public final ImageView reviewImage;
    public final CardView reviewCard;
    public final AppCompatTextView titleTv;

    public DialogAppReviewBinding(FrameLayout rootView, FrameLayout rootLayout, ImageView closeButton,
                                  FrameLayout dislikeButton, FrameLayout likeButton, ImageView reviewImage,
                                  CardView reviewCard, AppCompatTextView titleTv) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.dislikeButton = dislikeButton;
        this.likeButton = likeButton;
        this.reviewImage = reviewImage;
        this.reviewCard = reviewCard;
        this.titleTv = titleTv;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
