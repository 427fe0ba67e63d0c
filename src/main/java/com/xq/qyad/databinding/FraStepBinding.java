/*
 * Holds typed references to the views of the fra_step layout. Each view is looked up once by id
 * when the binding is built. The layout's root must be a SwipeRefreshLayout, and that root also
 * serves as refreshLayout. The six stepRp slots, five goodFortune slots and five getItem slots are
 * wrapped in their own binding classes. inflate creates the view tree and passes it to bind. bind
 * casts the root, and the constructor resolves every id through find, which fails at once with the
 * id's name instead of leaving a field null.
 */
package com.xq.qyad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.rsl.qlcr.R;

/**
 * Declared final with a private constructor, so an instance can only come from inflate or bind.
 */
public final class FraStepBinding {
    /**
     * rootView and refreshLayout refer to the same object, and getRoot returns it.
     */
    private final SwipeRefreshLayout rootView;
    public final SwipeRefreshLayout refreshLayout;
    public final ScrollView scrollView;
    public final TextView stepCountText, creditsText, moneyText;
    public final TextView ruleButton, leftBanner, rightBanner, taskPageButton, redRainButton, scrollBottomButton;
    public final ProgressBar stepProgress, goodFortuneProgress;
    public final RelativeLayout bubbleLayout1, bubbleLayout2, bubbleLayout3, bubbleLayout4;
    public final TextView bubbleAmount1, bubbleAmount2, bubbleAmount3, bubbleAmount4;
    public final TextView bubbleTime1, bubbleTime2, bubbleTime3, bubbleTime4;
    public final ItemFraStepRpBinding stepRp1, stepRp2, stepRp3, stepRp4, stepRp5, stepRp6;
    public final ItemFraStepGoodFortuneBinding goodFortune1, goodFortune2, goodFortune3, goodFortune4, goodFortune5;
    public final ItemFraStepGetItemBinding getItem1, getItem2, getItem3, getItem4, getItem5;
    public final FrameLayout redRainEntryLayout;
    public final ImageView redRainEntryImage;
    public final LinearLayout redRainNoticePanel, getItemPanel;
    public final TextView redRainCountText, redRainRoundText, redRainNoticeButton, redRainNoticeClose;
    public final TextView getItemPanelText, getItemPanelClose, getItemPanelConfirm;

    /**
     * All fields are final and are set here, so a binding is either complete or not built at all.
     * The first missing id throws from find before the constructor returns.
     */
    private FraStepBinding(SwipeRefreshLayout r) {
        rootView = r;
        refreshLayout = r;
        // find's type is inferred from the field being assigned. A view with the right id but the
        // wrong class therefore throws ClassCastException on this line, not later.
        scrollView = find(r, R.id.scroll_view);
        stepCountText = find(r, R.id.step_count_text);
        creditsText = find(r, R.id.credits_text);
        moneyText = find(r, R.id.money_text);
        ruleButton = find(r, R.id.rule_button);
        leftBanner = find(r, R.id.left_banner);
        rightBanner = find(r, R.id.right_banner);
        taskPageButton = find(r, R.id.task_page_button);
        redRainButton = find(r, R.id.red_rain_button);
        scrollBottomButton = find(r, R.id.scroll_bottom_button);
        stepProgress = find(r, R.id.step_progress);
        goodFortuneProgress = find(r, R.id.good_fortune_progress);
        bubbleLayout1 = find(r, R.id.bubble_layout_1);
        bubbleLayout2 = find(r, R.id.bubble_layout_2);
        bubbleLayout3 = find(r, R.id.bubble_layout_3);
        bubbleLayout4 = find(r, R.id.bubble_layout_4);
        bubbleAmount1 = find(r, R.id.bubble_amount_1);
        bubbleAmount2 = find(r, R.id.bubble_amount_2);
        bubbleAmount3 = find(r, R.id.bubble_amount_3);
        bubbleAmount4 = find(r, R.id.bubble_amount_4);
        bubbleTime1 = find(r, R.id.bubble_time_1);
        bubbleTime2 = find(r, R.id.bubble_time_2);
        bubbleTime3 = find(r, R.id.bubble_time_3);
        bubbleTime4 = find(r, R.id.bubble_time_4);
        // Each slot view is found in the root first and then handed to its own binding.
        stepRp1 = ItemFraStepRpBinding.bind(find(r, R.id.step_rp_1));
        stepRp2 = ItemFraStepRpBinding.bind(find(r, R.id.step_rp_2));
        stepRp3 = ItemFraStepRpBinding.bind(find(r, R.id.step_rp_3));
        stepRp4 = ItemFraStepRpBinding.bind(find(r, R.id.step_rp_4));
        stepRp5 = ItemFraStepRpBinding.bind(find(r, R.id.step_rp_5));
        stepRp6 = ItemFraStepRpBinding.bind(find(r, R.id.step_rp_6));
        // ItemFraStepGoodFortuneBinding casts each slot view to LinearLayout, so every
        // good_fortune slot must be one.
        goodFortune1 = ItemFraStepGoodFortuneBinding.bind(find(r, R.id.good_fortune_1));
        goodFortune2 = ItemFraStepGoodFortuneBinding.bind(find(r, R.id.good_fortune_2));
        goodFortune3 = ItemFraStepGoodFortuneBinding.bind(find(r, R.id.good_fortune_3));
        goodFortune4 = ItemFraStepGoodFortuneBinding.bind(find(r, R.id.good_fortune_4));
        goodFortune5 = ItemFraStepGoodFortuneBinding.bind(find(r, R.id.good_fortune_5));
        // ItemFraStepGetItemBinding searches only inside the slot view it is given, so all five
        // getItem slots can reuse the ids times_text and get_button. A search from the root would
        // return only the first match.
        getItem1 = ItemFraStepGetItemBinding.bind(find(r, R.id.get_item_1));
        getItem2 = ItemFraStepGetItemBinding.bind(find(r, R.id.get_item_2));
        getItem3 = ItemFraStepGetItemBinding.bind(find(r, R.id.get_item_3));
        getItem4 = ItemFraStepGetItemBinding.bind(find(r, R.id.get_item_4));
        getItem5 = ItemFraStepGetItemBinding.bind(find(r, R.id.get_item_5));
        redRainEntryLayout = find(r, R.id.red_rain_entry_layout);
        redRainEntryImage = find(r, R.id.red_rain_entry_image);
        redRainNoticePanel = find(r, R.id.red_rain_notice_panel);
        getItemPanel = find(r, R.id.get_item_panel);
        redRainCountText = find(r, R.id.red_rain_count_text);
        redRainRoundText = find(r, R.id.red_rain_round_text);
        redRainNoticeButton = find(r, R.id.red_rain_notice_button);
        redRainNoticeClose = find(r, R.id.red_rain_notice_close);
        getItemPanelText = find(r, R.id.get_item_panel_text);
        getItemPanelClose = find(r, R.id.get_item_panel_close);
        getItemPanelConfirm = find(r, R.id.get_item_panel_confirm);
    }

    /**
     * Returns the same SwipeRefreshLayout that refreshLayout holds.
     */
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The root's layout_* attributes are then not resolved against any
     * container.
     */
    public static FraStepBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater so that the root's layout params are built from the XML, but
     * always inflates detached. It then adds the root itself when asked, and parent must be
     * non-null in that case or addView throws.
     */
    public static FraStepBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fra_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException when the given view is not a SwipeRefreshLayout.
     */
    public static FraStepBinding bind(View rootView) {
        return new FraStepBinding((SwipeRefreshLayout) rootView);
    }

    /**
     * Looks up a required view. When the view is absent it throws NullPointerException with the
     * id's resource name, in package:id/name form.
     */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view != null) return view;
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
