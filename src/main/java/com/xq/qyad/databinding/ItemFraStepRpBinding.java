/*
 * Binds one step-reward tier row by inflating item_fra_step_rp or wrapping an existing root, then
 * looks up its step text and reward button once so callers can use them as fields. Both inflate
 * overloads end in bind, which hands the root to the constructor, and each lookup fails at once
 * rather than leaving a field null.
 */
package com.xq.qyad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rsl.qlcr.R;

public final class ItemFraStepRpBinding {
    private final LinearLayout rootView;
    public final TextView stepText;
    public final ImageView rpButton;

    private ItemFraStepRpBinding(LinearLayout r) {
        rootView = r;
        stepText = find(r, R.id.step_text);
        rpButton = find(r, R.id.rp_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemFraStepRpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToParent false and then added by hand, so parent must be
     * non-null whenever attachToParent is true.
     */
    public static ItemFraStepRpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_fra_step_rp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFraStepRpBinding bind(View rootView) {
        return new ItemFraStepRpBinding((LinearLayout) rootView);
    }

    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view != null) return view;
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
