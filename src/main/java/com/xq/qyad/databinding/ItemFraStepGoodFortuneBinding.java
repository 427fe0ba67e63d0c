/*
 * Typed references to one good-fortune slot, holding its icon and status label. The binding comes
 * either from inflating item_fra_step_good_fortune or from bind on a slot view already in the
 * page, as FraStepBinding does for goodFortune1 to goodFortune5. Either way the root must be a
 * LinearLayout holding both ids.
 */
package com.xq.qyad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rsl.qlcr.R;

public final class ItemFraStepGoodFortuneBinding {
    private final LinearLayout rootView;
    public final ImageView fortuneIcon;
    public final TextView statusText;

    /**
     * Searches only within this slot, so the ids fortune_icon and status_text can repeat once per
     * slot without clashing.
     */
    private ItemFraStepGoodFortuneBinding(LinearLayout r) {
        rootView = r;
        fortuneIcon = find(r, R.id.fortune_icon);
        statusText = find(r, R.id.status_text);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemFraStepGoodFortuneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is always inflated detached, with parent used only for its layout params. It is
     * then added by hand when attachToParent is true, which needs a non-null parent.
     */
    public static ItemFraStepGoodFortuneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_fra_step_good_fortune, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast fails with ClassCastException when the slot's root is not a LinearLayout.
     */
    public static ItemFraStepGoodFortuneBinding bind(View rootView) {
        return new ItemFraStepGoodFortuneBinding((LinearLayout) rootView);
    }

    /**
     * Throws NullPointerException naming the missing view's resource, such as
     * package:id/status_text, so the binding is never left with a null field.
     */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view != null) return view;
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
