package com.google.android.material.datepicker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the review prompt's layout: a the root, c_2 the close image, d_2 the dislike
 * button, e the like button.
 */
public final class d implements ViewBinding {
    public final FrameLayout a;
    public final FrameLayout b;
    public final View c_2;
    public final View d_2;
    public final View e;
    public final ImageView f;
    public final CardView g;
    public final AppCompatTextView h;

    public d(FrameLayout a, FrameLayout b, ImageView c_2, FrameLayout d_2, FrameLayout e, ImageView f, CardView g,
             AppCompatTextView h) {
        this.a = a;
        this.b = b;
        this.c_2 = c_2;
        this.d_2 = d_2;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    @Override
    public FrameLayout getRoot() {
        return a;
    }
}
