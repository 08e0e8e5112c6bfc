/*
 * Wraps the inflated details layout and caches each child view, so the details screen can reach
 * its pager, action row and buttons without repeated lookups. inflate creates the layout and
 * passes its root to bind, which casts it and runs every findViewById once in the constructor.
 * BaseActivity calls inflate by reflection, so its name and single parameter must stay as they
 * are.
 */
package com.belderio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.belderio.R;

public final class ActivityDetailsBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ViewPager viewPager;
    /**
     * Row holding the action buttons; DetailsTest expects it to be GONE on ad pages and VISIBLE on
     * wallpaper pages.
     */
    @NonNull public final LinearLayout linearButton;
    @NonNull public final Button buttonSet;
    @NonNull public final Button buttonDownload;
    @NonNull public final Button buttonShare;
    /**
     * The favourite control is tapped as a whole; ivFav inside it is the icon whose drawable
     * DetailsTest reads to tell the favourite state.
     */
    @NonNull public final FrameLayout buttonFavourite;
    @NonNull public final ImageView ivFav;
    @NonNull public final FrameLayout adsView;

    private ActivityDetailsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup starts at the root and returns the first view with that id, so ids need to
        // be unique in the layout.
        viewPager = rootView.findViewById(R.id.viewPager);
        linearButton = rootView.findViewById(R.id.linearButton);
        buttonSet = rootView.findViewById(R.id.buttonSet);
        buttonDownload = rootView.findViewById(R.id.buttonDownload);
        buttonShare = rootView.findViewById(R.id.buttonShare);
        buttonFavourite = rootView.findViewById(R.id.buttonFavourite);
        ivFav = rootView.findViewById(R.id.ivFav);
        adsView = rootView.findViewById(R.id.adsView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is attached later by the caller, as BaseActivity does
        // with setContentView.
        return bind(inflater.inflate(R.layout.activity_details, null, false));
    }

    @NonNull
    public static ActivityDetailsBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the view passed in is not a LinearLayout, for example a
        // child view instead of the layout root.
        return new ActivityDetailsBinding((LinearLayout) rootView);
    }
}
