/*
 * Binds R.layout.dialog_app_share. inflate creates the tree under a LinearLayout root, and bind
 * fetches eight views by id, in field order, into a binding whose fields are all non-null. A
 * missing id stops the lookup with a NullPointerException that names the id. A view of the wrong
 * class fails the cast where it is assigned.
 */
package com.valsarix.mooyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valsarix.mooyu.R;

/** View binding for R.layout.dialog_app_share, in the form AGP generates. */
public final class DialogAppShareBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout. bind casts the given view to that class only after
     * all eight lookups succeed, so a root of the wrong type throws ClassCastException instead of
     * the missing-id error.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView ivDismiss;
    @NonNull public final LinearLayout clShareCon;
    @NonNull public final TextView tvTitleDesc;
    @NonNull public final ImageView ivAppIcon;
    @NonNull public final TextView tvAppName;
    @NonNull public final ImageView ivQrCode;
    @NonNull public final LinearLayout llQrSave;
    @NonNull public final Button btnShare;

    private DialogAppShareBinding(LinearLayout rootView, ImageView ivDismiss, LinearLayout clShareCon,
            TextView tvTitleDesc, ImageView ivAppIcon, TextView tvAppName, ImageView ivQrCode,
            LinearLayout llQrSave, Button btnShare) {
        this.rootView = rootView;
        this.ivDismiss = ivDismiss;
        this.clShareCon = clShareCon;
        this.tvTitleDesc = tvTitleDesc;
        this.ivAppIcon = ivAppIcon;
        this.tvAppName = tvAppName;
        this.ivQrCode = ivQrCode;
        this.llQrSave = llQrSave;
        this.btnShare = btnShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAppShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false here so the layout's root is what gets returned. When attachToParent
        // is true, the root is added to parent afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_app_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppShareBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before searching, so a break leaves id on the view that was
        // missing. findViewById checks rootView itself and all of its descendants.
        missingId: {
            id = R.id.ivDismiss;
            ImageView ivDismiss = rootView.findViewById(id);
            if (ivDismiss == null) break missingId;
            id = R.id.clShareCon;
            LinearLayout clShareCon = rootView.findViewById(id);
            if (clShareCon == null) break missingId;
            id = R.id.tvTitleDesc;
            TextView tvTitleDesc = rootView.findViewById(id);
            if (tvTitleDesc == null) break missingId;
            id = R.id.ivAppIcon;
            ImageView ivAppIcon = rootView.findViewById(id);
            if (ivAppIcon == null) break missingId;
            id = R.id.tvAppName;
            TextView tvAppName = rootView.findViewById(id);
            if (tvAppName == null) break missingId;
            id = R.id.ivQrCode;
            ImageView ivQrCode = rootView.findViewById(id);
            if (ivQrCode == null) break missingId;
            id = R.id.llQrSave;
            LinearLayout llQrSave = rootView.findViewById(id);
            if (llQrSave == null) break missingId;
            id = R.id.btnShare;
            Button btnShare = rootView.findViewById(id);
            if (btnShare == null) break missingId;
            return new DialogAppShareBinding((LinearLayout) rootView, ivDismiss, clShareCon, tvTitleDesc, ivAppIcon,
                    tvAppName, ivQrCode, llQrSave, btnShare);
        }
        // getResourceName turns the int id into a package:type/entry name. A missing llQrSave
        // therefore reports a name ending in id/llQrSave rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
