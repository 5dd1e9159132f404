/*
 * Holds the web screen's QMUI top bar and the webContent FrameLayout, both found by id under a
 * LinearLayout root. Instances come only through inflate or bind. bind checks titlebar first, then
 * webContent, and throws naming whichever one is missing first.
 */
package com.valsarix.mooyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsarix.mooyu.R;

/** View binding for R.layout.activity_web, in the form AGP generates. */
public final class ActivityWebBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final QMUITopBarLayout titlebar;
    @NonNull public final FrameLayout webContent;

    private ActivityWebBinding(LinearLayout rootView, QMUITopBarLayout titlebar, FrameLayout webContent) {
        this.rootView = rootView;
        this.titlebar = titlebar;
        this.webContent = webContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that the layout's root, not parent, comes back for bind.
        View root = inflater.inflate(R.layout.activity_web, parent, false);
        if (attachToParent) {
            // parent may be null only when attachToParent is false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookups run in field order and stop at the first miss, so if both views are
            // absent the message names titlebar.
            id = R.id.titlebar;
            QMUITopBarLayout titlebar = rootView.findViewById(id);
            if (titlebar == null) break missingId;
            id = R.id.webContent;
            FrameLayout webContent = rootView.findViewById(id);
            if (webContent == null) break missingId;
            // Reaching this line means both views exist; the root itself must be a LinearLayout
            // for the cast to succeed.
            return new ActivityWebBinding((LinearLayout) rootView, titlebar, webContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
