/*
 * Drives the whole app through AppHarness against the BackendServer. Each test launches
 * MainStepActivity and lets requests settle, then taps step-page views and answers the dialogs the
 * page starts. It checks text, tier art, balance, bubbles, good-fortune levels, red rain, sign-in,
 * refresh, page links and failure toasts. Started pages are matched by class name or by an action
 * under the page prefix, and tier state is read from the drawable resource each button was created
 * from.
 */
package com.xq.qyad.ui.step;

import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.rsl.qlcr.R;
import com.xq.qyad.AppHarness;
import com.xq.qyad.bean.task.MTaskBubbleData;
import com.xq.qyad.ui.MainStepActivity;
import com.xq.qyad.ui.dialog.LoginDialogActivity;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;
import com.xq.qyad.ui.dialog.RewardBeforeDialogActivity;
import com.xq.qyad.ui.dialog.SignDialogActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.shared.core.event.ShowRedRainEvent;
import app.shared.core.feature.step.StepRewardRecord;
import app.shared.core.util.helper.AppPrefs;
import app.shared.core.util.helper.PrefsHelper;
import app.shared.core.util.helper.UserStore;

public class StepPageTest extends AppHarness {

    /**
     * Action prefix for in-app pages; a test appends the page name, as in RULE or TASK.
     */
    private static final String PAGE = "com.rsl.qlcr.page.";

    private int tierArt(int i) {
        // Returns the resource id that the i-th tier button's background was created from, so
        // tests can compare art without pixels.
        return shadowOf(page.stepRpItems.get(i).rpButton.getBackground()).getCreatedFromResId();
    }

    private String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void startShowsStepsAndTiers() {
        assertEquals(MainStepActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.rsl.qlcr").getComponent().getClassName());
        launch();
        int steps = page.computeCurrentSteps();
        assertEquals(steps + "步", text(page.binding.stepCountText));
        // Progress is the percentage of the 6000-step top tier, capped at 100: 3000 steps give 50,
        // and 9000 give 100.
        assertEquals(Math.min(100, steps * 100 / 6000), page.binding.stepProgress.getProgress());
        assertEquals("6000步", text(page.stepRpItems.get(5).stepText));
        assertEquals(R.mipmap.ic_step_fra_rp_sign, tierArt(0));
        // Tier 0 shows sign art at any step count, while the top tier shows it only above 6000
        // steps.
        assertEquals(steps > 6000 ? R.mipmap.ic_step_fra_rp_sign : R.mipmap.ic_step_fra_rp_unsign, tierArt(5));
        // A new view on the same page, as after the back stack, draws it again.
        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertEquals(steps + "步", text(page.binding.stepCountText));
    }

    @Test
    public void reachedTierPaysAndAgainPaysOnceMore() {
        launch();
        page.stepRpItems.get(0).rpButton.performClick();
        // Tapping the background returns OK, so MainStepActivity plays the reward video, after
        // which the award dialog opens for scene 30 with 300 coins.
        answer(RewardBeforeDialogActivity.class, d -> d.bgImage.performClick());
        // againSure returns again true, so onAwardClosed plays one more video marked as again.
        RewardAdFullActivity award = answer(RewardAdFullActivity.class, d -> d.againSure.performClick());
        assertEquals("300", award.getIntent().getStringExtra("coin"));
        assertEquals(30, award.scene);
        assertEquals(R.mipmap.ic_step_fra_rp_do, tierArt(0));
        RewardAdFullActivity again = answer(RewardAdFullActivity.class, d -> { });
        // The second dialog opens with isAgain true, pays the same 300 and hides its again offer,
        // so the chain stops there.
        assertTrue(again.isAgain);
        assertEquals("300", again.getIntent().getStringExtra("coin"));
        assertEquals(GONE, again.againLayout.getVisibility());
    }

    @Test
    public void tierAboveStepsOrClosedDialogGivesNothing() {
        launch();
        // A 1500-step goal with no per-minute growth fixes the count, which leaves tier 1 out of
        // reach while tier 0 stays open.
        page.baseStepGoal = 1500;
        page.stepsPerMinute = 0;
        page.updateStepUi();
        page.stepRpItems.get(1).rpButton.performClick();
        assertNull(started(RewardBeforeDialogActivity.class.getName()));
        page.stepRpItems.get(0).rpButton.performClick();
        // Closing cancels the dialog, so no video plays and tier 0 keeps its sign art.
        answer(RewardBeforeDialogActivity.class, d -> d.closeButton.performClick());
        assertNull(started(RewardAdFullActivity.class.getName()));
        assertEquals(R.mipmap.ic_step_fra_rp_sign, tierArt(0));
    }

    @Test
    public void tierClaimsCountForTheirDayOnly() {
        StepRewardRecord today = new StepRewardRecord();
        today.setClaimed(1, true);
        // The record's flags are stored under qy_open_day_status before launch, so the page starts
        // with tier 0 showing the do art and claimable no more.
        new PrefsHelper(RuntimeEnvironment.getApplication()).putInt("qy_open_day_status", today.getFlags());
        launch();
        assertEquals(R.mipmap.ic_step_fra_rp_do, tierArt(0));
        page.stepRpItems.get(0).rpButton.performClick();
        assertNull(started(RewardBeforeDialogActivity.class.getName()));
        // Changing the flags by this amount must bring back tier 0's sign art after a redraw.
        page.stepRecord.setFlags(today.getFlags() - (1 << 8));
        page.updateStepUi();
        assertEquals(R.mipmap.ic_step_fra_rp_sign, tierArt(0));
    }

    @Test
    public void balanceComesFromServerAndShowsAgainOnResume() {
        launch();
        assertEquals("5000", text(page.binding.creditsText));
        // The server's 5000 credits show as 0.50元, the same scale by which 12345 credits show as
        // 1.23元 in DialogsTest.
        assertEquals("≈ 0.50元", text(page.binding.moneyText));
        page.binding.creditsText.setText("");
        // Clearing the text and then cycling pause and resume shows that resume fetches the
        // balance again and stores the money string.
        app.pause().resume();
        assertEquals("5000", text(page.binding.creditsText));
        assertEquals("0.50", UserStore.getInstance().getMoney());
    }

    @Test
    public void bubblesShowAndReadyVideoBubblePays() {
        launch();
        assertEquals(VISIBLE, page.binding.bubbleLayout4.getVisibility());
        assertEquals("300", text(page.binding.bubbleAmount1));
        // Bubble 1 is a ready video bubble. Tapping it and settling plays the video, and then the
        // award opens for scene 7.
        assertEquals("点击领取", text(page.binding.bubbleTime1));
        page.binding.bubbleLayout1.performClick();
        settle();
        RewardAdFullActivity award = answer(RewardAdFullActivity.class, d -> { });
        assertEquals("300", award.getIntent().getStringExtra("coin"));
        assertEquals(7, award.scene);
        // Its countdown restarts near 300 seconds, so a reading from 290S to 299S is expected.
        assertTrue(text(page.binding.bubbleTime1).matches("29\\dS"));
    }

    @Test
    public void bubbleTapsByKindAndCountdown() {
        launch();
        page.binding.bubbleLayout2.performClick();
        // Bubble 2 is still locked and only toasts, while bubble 4 opens SCENE_1 with id 104.
        assertEquals("还未解锁，继续看3个视频进行解锁该任务", ShadowToast.getTextOfLatestToast());
        page.binding.bubbleLayout4.performClick();
        assertEquals(104, started(PAGE + "SCENE_1").getLongExtra("id", 0));
        page.binding.bubbleLayout3.performClick();
        // Bubble 3 opens the task page and posts ShowRedRainEvent once a second has passed.
        shadowOf(getMainLooper()).idleFor(1, SECONDS);
        assertNotNull(started(PAGE + "TASK"));
        assertTrue(posted.get(0) instanceof ShowRedRainEvent);
        // The running countdown is stopped before the bubble data is replaced.
        page.stopBubbleCountdown();
        page.viewModel.setTaskBubbleData(new Gson().fromJson("{task_list:[{scene:7,task_status:4},"
                + "{scene:7,task_status:3},{scene:7,sy_time:3},{scene:8,times:2,vtimes:2,logid:L8,amount:0}]}",
                MTaskBubbleData.class));
        assertEquals("?", text(page.binding.bubbleAmount4));
        page.binding.bubbleLayout1.performClick();
        // Status 4 and status 3 each give their own toast and start nothing.
        assertEquals("任务已完成", ShadowToast.getTextOfLatestToast());
        page.binding.bubbleLayout2.performClick();
        assertEquals("气泡视频已达上限", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        page.binding.bubbleLayout3.performClick();
        shadowOf(getMainLooper()).idle();
        // A bubble still counting down takes the tap without a toast, and its 3-second wait reads
        // 2S after the first tick.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("2S", text(page.binding.bubbleTime3));
        page.binding.bubbleLayout4.performClick();
        // Bubble 4, with times and vtimes both 2, opens the unlock page carrying its logid.
        assertEquals("L8", started(PAGE + "UNLOCK").getStringExtra("logid"));
        shadowOf(getMainLooper()).idleFor(2, SECONDS);
        // Two more seconds end the countdown, and the bubble then reads as ready.
        assertEquals("点击领取", text(page.binding.bubbleTime3));
        // Once that countdown has ended, new pending bubbles count down again.
        shadowOf(getMainLooper()).idleFor(2, SECONDS);
        page.viewModel.setTaskBubbleData(new Gson().fromJson("{task_list:[{scene:7,sy_time:5}]}", MTaskBubbleData.class));
        shadowOf(getMainLooper()).idleFor(1, SECONDS);
        // A 5-second wait reads 4S after one second, which shows the countdown starts again for
        // new data.
        assertEquals("4S", text(page.binding.bubbleTime1));
    }

    @Test
    public void goodFortuneLevelsSelectionAndDoubleAward() {
        // Sets the server's minutes for five fortune levels; 1440 minutes is 24 hours, which the
        // page shows as an expected 24:00.
        System.arraycopy(new int[]{0, 0, 1440, 1440, 1440}, 0, server.fortuneMinutes, 0, 5);
        launch();
        assertEquals("3倍奖励", text(page.getItemViews.get(1).timesText));
        assertEquals("已达标\n可领取翻倍", text(page.goodFortuneItems.get(1).statusText));
        assertEquals("预计24:00\n达标", text(page.goodFortuneItems.get(2).statusText));
        assertEquals(50, page.binding.goodFortuneProgress.getProgress());
        assertEquals("点击领取", text(page.getItemViews.get(0).getButton));
        assertEquals("预计24:00\n达标", text(page.getItemViews.get(2).getButton));
        page.getItemViews.get(0).getButton.performClick();
        answer(RewardBeforeDialogActivity.class, d -> {
            // The double claim goes through the pre-dialog under scene 35.
            assertEquals(35, d.scene);
            d.bgImage.performClick();
        });
        RewardAdFullActivity award = answer(RewardAdFullActivity.class, d -> { });
        assertEquals("200", award.getIntent().getStringExtra("coin"));
        // Level 0 pays 200 as a 2× award, under the title that showDoubleAwardDialog builds from
        // its times argument.
        assertEquals("恭喜获得2倍奖励", text(award.titleText));
        assertEquals("明日继续", text(page.getItemViews.get(0).getButton));
        assertEquals("点击领取", text(page.getItemViews.get(1).getButton));
        page.getItemViews.get(3).getButton.performClick();
        // Tapping level 3 while level 1's 3× award is unclaimed opens a panel asking to claim that
        // one first. Confirming hides the panel and starts the scene-35 pre-dialog.
        assertEquals("是否先领取3倍红包？", text(page.binding.getItemPanelText));
        page.binding.getItemPanelConfirm.performClick();
        assertEquals(GONE, page.binding.getItemPanel.getVisibility());
        assertEquals(35, started(RewardBeforeDialogActivity.class.getName()).getIntExtra("scene", 0));
    }

    @Test
    public void pendingDialogsInOrderOnceEachThenRedRain() {
        launch();
        // The login dialog opens on launch, and the sign dialog waits for the next resume and asks
        // for 3 more days.
        assertNotNull(started(LoginDialogActivity.class.getName()));
        app.pause().resume();
        settle();
        assertEquals(3, started(SignDialogActivity.class.getName()).getIntExtra("needSignDays", 0));
        app.pause().resume();
        settle();
        // Each pending dialog shows only once, so a third resume starts no sign dialog, and the
        // red-rain entry is shown instead.
        assertNull(started(SignDialogActivity.class.getName()));
        assertEquals(VISIBLE, page.binding.redRainEntryLayout.getVisibility());
        shadowOf(getMainLooper()).idleFor(3, SECONDS);
        assertEquals("今日剩10个红包", text(page.binding.redRainCountText));
        // After 3 seconds the entry reads 10 left today, with one round every 10 minutes.
        assertEquals("每10分钟一轮", text(page.binding.redRainRoundText));
        page.binding.redRainNoticeButton.performClick();
        settle();
        RewardAdFullActivity award = answer(RewardAdFullActivity.class, d -> { });
        assertEquals("200", award.getIntent().getStringExtra("coin"));
        assertEquals(28, award.scene);
        // Claiming from the notice pays 200 for scene 28, leaves 9 of the 10 and hides the panel.
        assertEquals(9, page.redRainBean.getSy_num());
        assertEquals(GONE, page.binding.redRainNoticePanel.getVisibility());
    }

    @Test
    public void redRainWaitsForRoundsAndCooldown() {
        launch();
        // The cooldown is 600 seconds, matching the 10-minute round: red rain shown 599 s ago is
        // closed, and shown 601 s ago is open.
        AppPrefs.setRedRainShownTime(System.currentTimeMillis() - 599_000);
        assertFalse(page.isRedRainAvailable());
        AppPrefs.setRedRainShownTime(System.currentTimeMillis() - 601_000);
        assertTrue(page.isRedRainAvailable());
        page.redRainBean.setSy_num(0);
        // With no rounds left, red rain stays closed even though the cooldown has passed.
        assertFalse(page.isRedRainAvailable());
        page.binding.redRainButton.performClick();
        shadowOf(getMainLooper()).idleFor(1, SECONDS);
        assertNotNull(started(PAGE + "TASK"));
        assertTrue(posted.get(0) instanceof ShowRedRainEvent);
    }

    @Test
    public void signDialogSignsOnceAndPageStopsOffering() {
        launch();
        app.pause().resume();
        settle();
        SignDialogActivity sign = answer(SignDialogActivity.class, d -> { });
        // A successful sign finishes the dialog and posts SignResultEvent, after which the page
        // reports signedToday.
        sign.findViewById(R.id.sign_button).performClick();
        settle();
        assertTrue(sign.isFinishing());
        assertTrue(page.signedToday);
        // Even with the flag forced back to true, a page already signed offers no sign dialog on
        // resume.
        page.viewModel.showSignDialog.setValue(true);
        app.pause().resume();
        settle();
        assertNull(started(SignDialogActivity.class.getName()));
        // The server refuses a second dialog's sign, so that dialog stays open and toasts the
        // server's message.
        SignDialogActivity twice = Robolectric.buildActivity(SignDialogActivity.class).setup().get();
        twice.findViewById(R.id.sign_button).performClick();
        settle();
        assertFalse(twice.isFinishing());
        assertEquals("already signed today", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshRedrawsAndStopsOnSuccessAndError() throws Exception {
        launch();
        // SwipeRefreshLayout keeps its listener private, so reflection fetches it to call
        // onRefresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout refresh = page.binding.refreshLayout;
        page.baseStepGoal = 7000;
        page.stepsPerMinute = 0;
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The redraw happens at once: a 7000 goal with no per-minute growth shows 7000 steps
        // before the requests settle.
        assertEquals("7000步", text(page.binding.stepCountText));
        settle();
        assertFalse(refresh.isRefreshing());
        // With the server stopped, the error path must also stop the refresh.
        server.stop();
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        settle();
        assertFalse(refresh.isRefreshing());
    }

    /** Clicks the view and draws the scroll view once the scroll has run. */
    private boolean scrollsDown(android.view.View view) {
        view.performClick();
        shadowOf(getMainLooper()).idleFor(1, SECONDS);
        page.binding.scrollView.computeScroll();
        return page.binding.scrollView.getScrollY() > 0;
    }

    @Test
    public void pageLinksOpenTheirPages() {
        launch();
        page.binding.ruleButton.performClick();
        assertNotNull(started(PAGE + "RULE"));
        page.binding.leftBanner.performClick();
        page.binding.rightBanner.performClick();
        assertNotNull(started(PAGE + "BANNER"));
        assertNotNull(started(PAGE + "BANNER"));
        page.binding.taskPageButton.performClick();
        assertNotNull(started(PAGE + "TASK"));
        assertTrue(scrollsDown(page.binding.scrollBottomButton));
        // Scrolling back to the top makes the second check depend on the fortune icon alone.
        page.binding.scrollView.scrollTo(0, 0);
        assertTrue(scrollsDown(page.goodFortuneItems.get(0).fortuneIcon));
    }

    @Test
    public void dailyTasksBecomeAwardProgress() {
        launch();
        // The server's daily tasks become three progress entries in UserStore.
        assertEquals(3, UserStore.getInstance().getTaskProgress().size());
        main.showAwardDialog(40, "150", "5");
        RewardAdFullActivity award = answer(RewardAdFullActivity.class, d -> { });
        assertEquals("看满6个广告视频额外领取奖励(1/6)", text(award.rewardTaskTip));
        assertEquals(VISIBLE, award.rewardTaskTip.getVisibility());
    }

    @Test
    public void failedRequestToastsUnlessQuiet() {
        launch();
        server.stop();
        ShadowToast.reset();
        page.requestTaskBubbleData();
        settle();
        // The bubble request fails quietly, while the sign-info request shows the network toast,
        // which matches how SilentResultCallback and ResultCallback in BaseFragment behave.
        assertNull(ShadowToast.getTextOfLatestToast());
        page.requestSignInfo();
        settle();
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
