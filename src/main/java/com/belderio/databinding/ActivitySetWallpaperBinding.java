/*
 * Gives ActivitySetWallpaper its preview ImageView and its set button, both found once from the
 * LinearLayout root. BaseActivity finds inflate by reflection, so its name and its single
 * LayoutInflater parameter must not change.
 */
package com.belderio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belderio.R;

public final class ActivitySetWallpaperBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView wallpaperImage;
    @NonNull public final Button buttonSet;

    private ActivitySetWallpaperBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        wallpaperImage = rootView.findViewById(R.id.wallpaperImage);
        buttonSet = rootView.findViewById(R.id.buttonSet);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySetWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent; setContentView attaches the root afterwards.
        return bind(inflater.inflate(R.layout.activity_set_wallpaper, null, false));
    }

    @NonNull
    public static ActivitySetWallpaperBinding bind(@NonNull View rootView) {
        return new ActivitySetWallpaperBinding((LinearLayout) rootView);
    }
}
