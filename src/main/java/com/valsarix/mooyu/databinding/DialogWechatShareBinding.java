/*
 * Binds R.layout.dialog_wechat_share: the LinearLayout root plus shareToFriendContainer and
 * shareToTimelineContainer, both LinearLayouts, looked up by id in that order. The constructor is
 * private, so inflate and bind are the only ways to get an instance.
 */
package com.valsarix.mooyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valsarix.mooyu.R;

/** View binding for R.layout.dialog_wechat_share, in the form AGP generates. */
public final class DialogWechatShareBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LinearLayout shareToFriendContainer;
    @NonNull public final LinearLayout shareToTimelineContainer;

    private DialogWechatShareBinding(LinearLayout rootView, LinearLayout shareToFriendContainer,
            LinearLayout shareToTimelineContainer) {
        this.rootView = rootView;
        this.shareToFriendContainer = shareToFriendContainer;
        this.shareToTimelineContainer = shareToTimelineContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWechatShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent. The root's layout_ attributes from the XML are therefore not
        // applied, and the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWechatShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent controls only the addView call below. Inflation itself never attaches, so
        // bind always receives the layout's root.
        View root = inflater.inflate(R.layout.dialog_wechat_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWechatShareBinding bind(@NonNull View rootView) {
        int id;
        // Both lookups must succeed. If only shareToTimelineContainer is absent, id still holds
        // its id and the exception names it.
        missingId: {
            id = R.id.shareToFriendContainer;
            LinearLayout shareToFriendContainer = rootView.findViewById(id);
            if (shareToFriendContainer == null) break missingId;
            id = R.id.shareToTimelineContainer;
            LinearLayout shareToTimelineContainer = rootView.findViewById(id);
            if (shareToTimelineContainer == null) break missingId;
            return new DialogWechatShareBinding((LinearLayout) rootView, shareToFriendContainer,
                    shareToTimelineContainer);
        }
        // Reached only through a break. The NullPointerException carries the resource name of the
        // missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
