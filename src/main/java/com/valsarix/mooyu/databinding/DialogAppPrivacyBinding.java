/*
 * Binds R.layout.dialog_app_privacy to typed fields. inflate builds the view tree and passes it to
 * bind. bind looks up tvPrivacy, btnReset and btnSave by id and keeps them with the LinearLayout
 * root. bind fails at the first missing view, so every binding it returns holds all three.
 */
package com.valsarix.mooyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valsarix.mooyu.R;

/** View binding for R.layout.dialog_app_privacy, in the form AGP generates. */
public final class DialogAppPrivacyBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot as a LinearLayout, so callers need no cast.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView tvPrivacy;
    @NonNull public final TextView btnReset;
    @NonNull public final TextView btnSave;

    private DialogAppPrivacyBinding(LinearLayout rootView, TextView tvPrivacy, TextView btnReset,
            TextView btnSave) {
        this.rootView = rootView;
        this.tvPrivacy = tvPrivacy;
        this.btnReset = btnReset;
        this.btnSave = btnSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAppPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false and then adds the view itself. Passing parent still
        // gives the root its layout params, and the returned view is the layout's own root rather
        // than parent. If attachToParent is true and parent is null, addView throws.
        View root = inflater.inflate(R.layout.dialog_app_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppPrivacyBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last id tried, so a break names the first missing view. Example: if
        // tvPrivacy is found but btnReset is not, the message ends in id/btnReset.
        missingId: {
            id = R.id.tvPrivacy;
            TextView tvPrivacy = rootView.findViewById(id);
            if (tvPrivacy == null) break missingId;
            id = R.id.btnReset;
            TextView btnReset = rootView.findViewById(id);
            if (btnReset == null) break missingId;
            id = R.id.btnSave;
            TextView btnSave = rootView.findViewById(id);
            if (btnSave == null) break missingId;
            return new DialogAppPrivacyBinding((LinearLayout) rootView, tvPrivacy, btnReset, btnSave);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
