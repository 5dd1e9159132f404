/*
 * Holds the splash screen's single view, ad_view, under its FrameLayout root. inflate adds the
 * root to parent itself when asked to. bind throws with the resource name when ad_view is absent.
 */
package com.valsarix.mooyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valsarix.mooyu.R;

/** View binding for R.layout.activity_splash, in the form AGP generates. */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final FrameLayout adView;

    private ActivitySplashBinding(FrameLayout rootView, FrameLayout adView) {
        this.rootView = rootView;
        this.adView = adView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only for layout params; attaching is done by hand so that bind gets the
        // layout's own root.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before the lookup, so after a break it names the missing view, for example
            // "com.valsarix.mooyu:id/ad_view".
            id = R.id.ad_view;
            FrameLayout adView = rootView.findViewById(id);
            if (adView == null) break missingId;
            // The root is cast to FrameLayout, so a layout with another root type throws
            // ClassCastException.
            return new ActivitySplashBinding((FrameLayout) rootView, adView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
