/*
 * Holds the login screen's views, each found by id under one root. inflate always inflates without
 * attaching and then adds the root itself, so bind receives the layout's own root view. bind looks
 * up every view and either builds the binding or throws, naming the first view it could not find.
 * The constructor is private, so instances come only from bind.
 */
package com.valsarix.mooyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valsarix.mooyu.R;

/** View binding for R.layout.activity_login, in the form AGP generates. */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * This is the LinearLayout that getRoot returns; the public fields are its descendants, looked
     * up by id.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView ivLoginLogo;
    @NonNull public final TextView tvAppName;
    @NonNull public final EditText etAccount;
    @NonNull public final EditText etCode;
    @NonNull public final TextView btnMsg;
    @NonNull public final Button btnLogin;
    @NonNull public final CheckBox checkbox;
    @NonNull public final TextView tvUserAgreement;
    @NonNull public final TextView tvPrivacyPolicy;

    private ActivityLoginBinding(LinearLayout rootView, ImageView ivLoginLogo, TextView tvAppName,
            EditText etAccount, EditText etCode, TextView btnMsg, Button btnLogin, CheckBox checkbox,
            TextView tvUserAgreement, TextView tvPrivacyPolicy) {
        this.rootView = rootView;
        this.ivLoginLogo = ivLoginLogo;
        this.tvAppName = tvAppName;
        this.etAccount = etAccount;
        this.etCode = etCode;
        this.btnMsg = btnMsg;
        this.btnLogin = btnLogin;
        this.checkbox = checkbox;
        this.tvUserAgreement = tvUserAgreement;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned root has no parent, and the caller attaches it, for example through
        // setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's root rather than parent, which
        // is what bind needs.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so after a break id names the missing view.
        missingId: {
            id = R.id.ivLoginLogo;
            ImageView ivLoginLogo = rootView.findViewById(id);
            if (ivLoginLogo == null) break missingId;
            id = R.id.tvAppName;
            TextView tvAppName = rootView.findViewById(id);
            if (tvAppName == null) break missingId;
            id = R.id.etAccount;
            EditText etAccount = rootView.findViewById(id);
            if (etAccount == null) break missingId;
            id = R.id.etCode;
            EditText etCode = rootView.findViewById(id);
            if (etCode == null) break missingId;
            id = R.id.btnMsg;
            TextView btnMsg = rootView.findViewById(id);
            if (btnMsg == null) break missingId;
            id = R.id.btnLogin;
            Button btnLogin = rootView.findViewById(id);
            if (btnLogin == null) break missingId;
            id = R.id.checkbox;
            CheckBox checkbox = rootView.findViewById(id);
            if (checkbox == null) break missingId;
            id = R.id.tvUserAgreement;
            TextView tvUserAgreement = rootView.findViewById(id);
            if (tvUserAgreement == null) break missingId;
            id = R.id.tvPrivacyPolicy;
            TextView tvPrivacyPolicy = rootView.findViewById(id);
            if (tvPrivacyPolicy == null) break missingId;
            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new ActivityLoginBinding((LinearLayout) rootView, ivLoginLogo, tvAppName, etAccount, etCode,
                    btnMsg, btnLogin, checkbox, tvUserAgreement, tvPrivacyPolicy);
        }
        // Example: if etCode is absent, the message reads "Missing required view with ID:
        // com.valsarix.mooyu:id/etCode".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
