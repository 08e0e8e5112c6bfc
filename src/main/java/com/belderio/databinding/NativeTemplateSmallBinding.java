/*
 * Binds the views of the small native-ad layout to typed fields so callers can reach them without
 * their own lookups. Callers use one of the inflate overloads or call bind on a view they already
 * have. Inflating the layout leads into bind, which looks up each required child by its resource
 * ID in a fixed order. If any child is missing, bind stops and throws, so it never returns an
 * object with missing fields. The root must itself be a NativeAdView, because bind casts it to
 * that type.
 */
package com.belderio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.belderio.R;

/**
 * Each public field is final and set once by the private constructor, so a binding keeps the views
 * found when it was built.
 */
public final class NativeTemplateSmallBinding implements ViewBinding {
    @NonNull
    private final com.google.android.gms.ads.nativead.NativeAdView rootView;

    @NonNull
    public final TextView adAdvertiser;

    @NonNull
    public final ImageView adAppIcon;

    @NonNull
    public final AppCompatButton adCallToAction;

    @NonNull
    public final TextView adHeadline;

    @NonNull
    public final TextView adNotificationView;

    @NonNull
    public final RatingBar adStars;

    @NonNull
    public final CardView cvItem;

    /**
     * Holds the same object as rootView, because bind passes the cast root view for both
     * constructor arguments.
     */
    @NonNull
    public final com.google.android.gms.ads.nativead.NativeAdView nativeAdView;

    @NonNull
    public final TextView tvAdattribution;

    /**
     * Private, so bind is the only way in, and it passes only views it has already found.
     */
    private NativeTemplateSmallBinding(
            @NonNull com.google.android.gms.ads.nativead.NativeAdView rootView,
            @NonNull TextView adAdvertiser,
            @NonNull ImageView adAppIcon,
            @NonNull AppCompatButton adCallToAction,
            @NonNull TextView adHeadline,
            @NonNull TextView adNotificationView,
            @NonNull RatingBar adStars,
            @NonNull CardView cvItem,
            @NonNull com.google.android.gms.ads.nativead.NativeAdView nativeAdView,
            @NonNull TextView tvAdattribution
    ) {
        this.rootView = rootView;
        this.adAdvertiser = adAdvertiser;
        this.adAppIcon = adAppIcon;
        this.adCallToAction = adCallToAction;
        this.adHeadline = adHeadline;
        this.adNotificationView = adNotificationView;
        this.adStars = adStars;
        this.cvItem = cvItem;
        this.nativeAdView = nativeAdView;
        this.tvAdattribution = tvAdattribution;
    }

    @NonNull
    @Override
    public com.google.android.gms.ads.nativead.NativeAdView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NativeTemplateSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout params from a
        // container.
        return NativeTemplateSmallBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static NativeTemplateSmallBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passes the parent but always uses false here, so the parent can still supply layout
        // params to the root while the attaching is done by the next step.
        View root = inflater.inflate(R.layout.native_template_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return NativeTemplateSmallBinding.bind(root);
    }

    @NonNull
    public static NativeTemplateSmallBinding bind(@NonNull View rootView) {
        // viewId is updated before each lookup, so when a lookup returns null the variable still
        // holds the ID that was missing. For example, if ad_app_icon is absent, viewId is
        // R.id.ad_app_icon when control drops to the throw.
        int viewId = R.id.ad_advertiser;
        TextView adAdvertiser = ViewBindings.findChildViewById(rootView, viewId);
        if (adAdvertiser != null) {
            viewId = R.id.ad_app_icon;
            ImageView adAppIcon = ViewBindings.findChildViewById(rootView, viewId);
            if (adAppIcon != null) {
                viewId = R.id.ad_call_to_action;
                AppCompatButton adCallToAction =
                        ViewBindings.findChildViewById(rootView, viewId);
                if (adCallToAction != null) {
                    viewId = R.id.ad_headline;
                    TextView adHeadline = ViewBindings.findChildViewById(rootView, viewId);
                    if (adHeadline != null) {
                        viewId = R.id.ad_notification_view;
                        TextView adNotificationView =
                                ViewBindings.findChildViewById(rootView, viewId);
                        if (adNotificationView != null) {
                            viewId = R.id.ad_stars;
                            RatingBar adStars = ViewBindings.findChildViewById(rootView, viewId);
                            if (adStars != null) {
                                viewId = R.id.cv_item;
                                CardView cvItem = ViewBindings.findChildViewById(rootView, viewId);
                                if (cvItem != null) {
                                    // This cast is reached only after the seven child lookups
                                    // above have succeeded. A root view that is not a NativeAdView
                                    // fails here with a ClassCastException rather than the
                                    // missing-view exception.
                                    com.google.android.gms.ads.nativead.NativeAdView nativeAdView =
                                            (com.google.android.gms.ads.nativead.NativeAdView) rootView;
                                    viewId = R.id.tv_adattribution;
                                    TextView tvAdattribution =
                                            ViewBindings.findChildViewById(rootView, viewId);
                                    if (tvAdattribution != null) {
                                        return new NativeTemplateSmallBinding((com.google.android.gms.ads.nativead.NativeAdView) rootView,
                                                adAdvertiser,
                                                adAppIcon,
                                                adCallToAction,
                                                adHeadline,
                                                adNotificationView,
                                                adStars,
                                                cvItem,
                                                nativeAdView,
                                                tvAdattribution);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of viewId identifies the
        // first missing view in lookup order.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
