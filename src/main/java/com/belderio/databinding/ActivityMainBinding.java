/*
 * Caches the main screen's views, found by id once when bind wraps the inflated root, so the
 * activity can wire its tabs, pager and navigation together. inflate is the entry BaseActivity
 * reaches by reflection and it feeds bind; bind alone can wrap a root inflated elsewhere, provided
 * it is a LinearLayout.
 */
package com.belderio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.belderio.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final Toolbar toolbar;
    /**
     * MainActivityTest reads the tab titles from this strip's first child, so the tab views sit
     * one level below it.
     */
    @NonNull public final SmartTabLayout viewPagerTab;
    /**
     * The pager that the tab strip and bottomNavigationView follow; in the tests pages 0, 1 and 2
     * are the wallpaper, categories and favourite tabs.
     */
    @NonNull public final ViewPager viewpager;
    /**
     * AdsTest expects a MaxAdView as its first child when the applovin setting is active.
     */
    @NonNull public final FrameLayout adsView;
    @NonNull public final BottomNavigationView bottomNavigationView;

    private ActivityMainBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        viewPagerTab = rootView.findViewById(R.id.viewPagerTab);
        viewpager = rootView.findViewById(R.id.viewpager);
        adsView = rootView.findViewById(R.id.adsView);
        bottomNavigationView = rootView.findViewById(R.id.bottomNavigationView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout makes this cast throw.
        return new ActivityMainBinding((LinearLayout) rootView);
    }
}
