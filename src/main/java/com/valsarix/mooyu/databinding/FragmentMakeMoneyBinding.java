/*
 * Binds R.layout.fragment_make_money, whose root is a NestedScrollView, to twelve views. They are
 * ivBanner, two groups of the same shape suffixed 1 and 2, and recyclerLi. Each group is a
 * LinearLayout, an ImageView and three TextViews. inflate produces the tree, and bind resolves
 * every id in declaration order before building the binding, so each public field is non-null once
 * an instance exists.
 */
package com.valsarix.mooyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valsarix.mooyu.R;

/** View binding for R.layout.fragment_make_money, in the form AGP generates. */
public final class FragmentMakeMoneyBinding implements ViewBinding {
    @NonNull private final NestedScrollView rootView;
    @NonNull public final ImageView ivBanner;
    /**
     * The fields suffixed 1 and 2 pair up by type, field for field, from cl to tvDesc.
     */
    @NonNull public final LinearLayout cl1;
    @NonNull public final ImageView ivImg1;
    @NonNull public final TextView tvTitle1;
    @NonNull public final TextView tvName1;
    @NonNull public final TextView tvDesc1;
    @NonNull public final LinearLayout cl2;
    @NonNull public final ImageView ivImg2;
    @NonNull public final TextView tvTitle2;
    @NonNull public final TextView tvName2;
    @NonNull public final TextView tvDesc2;
    /**
     * Only looked up here. The binding sets no adapter or layout manager on it, so callers must
     * attach them.
     */
    @NonNull public final RecyclerView recyclerLi;

    private FragmentMakeMoneyBinding(NestedScrollView rootView, ImageView ivBanner, LinearLayout cl1,
            ImageView ivImg1, TextView tvTitle1, TextView tvName1, TextView tvDesc1, LinearLayout cl2,
            ImageView ivImg2, TextView tvTitle2, TextView tvName2, TextView tvDesc2, RecyclerView recyclerLi) {
        this.rootView = rootView;
        this.ivBanner = ivBanner;
        this.cl1 = cl1;
        this.ivImg1 = ivImg1;
        this.tvTitle1 = tvTitle1;
        this.tvName1 = tvName1;
        this.tvDesc1 = tvDesc1;
        this.cl2 = cl2;
        this.ivImg2 = ivImg2;
        this.tvTitle2 = tvTitle2;
        this.tvName2 = tvName2;
        this.tvDesc2 = tvDesc2;
        this.recyclerLi = recyclerLi;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMakeMoneyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMakeMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only for layout params. Attach is false so the NestedScrollView itself
        // comes back, which bind needs for its cast.
        View root = inflater.inflate(R.layout.fragment_make_money, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMakeMoneyBinding bind(@NonNull View rootView) {
        int id;
        // Twelve lookups in field order. The first null breaks out with id set to that view's id,
        // so only one missing view is reported even when several are absent.
        missingId: {
            id = R.id.ivBanner;
            ImageView ivBanner = rootView.findViewById(id);
            if (ivBanner == null) break missingId;
            id = R.id.cl1;
            LinearLayout cl1 = rootView.findViewById(id);
            if (cl1 == null) break missingId;
            id = R.id.ivImg1;
            ImageView ivImg1 = rootView.findViewById(id);
            if (ivImg1 == null) break missingId;
            id = R.id.tvTitle1;
            TextView tvTitle1 = rootView.findViewById(id);
            if (tvTitle1 == null) break missingId;
            id = R.id.tvName1;
            TextView tvName1 = rootView.findViewById(id);
            if (tvName1 == null) break missingId;
            id = R.id.tvDesc1;
            TextView tvDesc1 = rootView.findViewById(id);
            if (tvDesc1 == null) break missingId;
            id = R.id.cl2;
            LinearLayout cl2 = rootView.findViewById(id);
            if (cl2 == null) break missingId;
            id = R.id.ivImg2;
            ImageView ivImg2 = rootView.findViewById(id);
            if (ivImg2 == null) break missingId;
            id = R.id.tvTitle2;
            TextView tvTitle2 = rootView.findViewById(id);
            if (tvTitle2 == null) break missingId;
            id = R.id.tvName2;
            TextView tvName2 = rootView.findViewById(id);
            if (tvName2 == null) break missingId;
            id = R.id.tvDesc2;
            TextView tvDesc2 = rootView.findViewById(id);
            if (tvDesc2 == null) break missingId;
            id = R.id.recyclerLi;
            RecyclerView recyclerLi = rootView.findViewById(id);
            if (recyclerLi == null) break missingId;
            // The root cast comes after all lookups. A layout whose root is not a NestedScrollView
            // fails with ClassCastException, not the missing-id message.
            return new FragmentMakeMoneyBinding((NestedScrollView) rootView, ivBanner, cl1, ivImg1, tvTitle1,
                    tvName1, tvDesc1, cl2, ivImg2, tvTitle2, tvName2, tvDesc2, recyclerLi);
        }
        // Example: if tvName2 is absent, the lookups up to tvTitle2 succeed and id becomes
        // R.id.tvName2. The message is then "Missing required view with ID: " plus a name ending
        // in id/tvName2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
