/*
 * Typed references to the two views of one get-item slot, the times label and the get button. The
 * binding is built either by inflating item_fra_step_get_item or by bind on an existing slot view,
 * which is how FraStepBinding builds its five getItem slots. In both cases the root is cast to
 * LinearLayout and both ids are resolved, and a missing id fails with its resource name.
 */
package com.xq.qyad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rsl.qlcr.R;

public final class ItemFraStepGetItemBinding {
    private final LinearLayout rootView;
    public final TextView timesText, getButton;

    /**
     * Lookups search only this slot's subtree, so several slots on one screen can reuse the same
     * ids.
     */
    private ItemFraStepGetItemBinding(LinearLayout r) {
        rootView = r;
        timesText = find(r, R.id.times_text);
        getButton = find(r, R.id.get_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemFraStepGetItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds the root to parent only when attachToParent is true. parent must
     * then be non-null.
     */
    public static ItemFraStepGetItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_fra_step_get_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException when the slot view is not a LinearLayout.
     */
    public static ItemFraStepGetItemBinding bind(View rootView) {
        return new ItemFraStepGetItemBinding((LinearLayout) rootView);
    }

    /**
     * Fails fast on a missing id rather than returning null, so a layout that lost a view is
     * reported with that view's resource name.
     */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view != null) return view;
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
