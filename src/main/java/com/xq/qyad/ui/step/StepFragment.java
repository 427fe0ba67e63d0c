/*
 * Drives a rewards screen with four parts: a step count computed from the time of day, with six
 * reward tiers at 1000-step intervals; up to four timed task bubbles; five good-fortune multiplier
 * tiers; and a red-rain entry. onViewCreated wires the clicks and sends network requests. Their
 * callbacks write results into fields, UserStore or NewsViewModel LiveData, and observers on that
 * LiveData redraw the screen. Every rewarded action first records currentTaskIndex and hands a
 * scene number to MainStepActivity. onVideoRewardCallback then routes by that scene to a submit
 * request, whose callback stores rewardGold and txqCount before showing the award dialog. The
 * bubble countdown is stopped in onPause and restarted once onResume has fetched fresh bubble
 * data.
 */
package com.xq.qyad.ui.step;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.rsl.qlcr.R;
import com.xq.qyad.bean.BaseBean;
import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.CAdAwardCreate;
import com.xq.qyad.bean.CPhoneCollectionBean;
import com.xq.qyad.bean.MAdAwardCreate;
import com.xq.qyad.bean.dt.CTaskBean;
import com.xq.qyad.bean.goodfortune.CGoodFortuneCreate;
import com.xq.qyad.bean.goodfortune.MGoodFortuneConfigs;
import com.xq.qyad.bean.goodfortune.MGoodFortuneCreate;
import com.xq.qyad.bean.goodfortune.MGoodFortunesIndex;
import com.xq.qyad.bean.home.CRedrainBean;
import com.xq.qyad.bean.home.CRedrainDataBean;
import com.xq.qyad.bean.home.MLogin;
import com.xq.qyad.bean.home.MMyCenter;
import com.xq.qyad.bean.home.MRedrainSuccessBean;
import com.xq.qyad.bean.sign.MSignData;
import com.xq.qyad.bean.task.MAdSuccess;
import com.xq.qyad.bean.task.MTaskBubbleData;
import com.xq.qyad.bean.task.MTaskItem;
import com.xq.qyad.bean.task.MTaskListData;
import com.xq.qyad.databinding.FraStepBinding;
import com.xq.qyad.databinding.ItemFraStepGetItemBinding;
import com.xq.qyad.databinding.ItemFraStepGoodFortuneBinding;
import com.xq.qyad.databinding.ItemFraStepRpBinding;
import com.xq.qyad.ui.BaseFragment;
import com.xq.qyad.ui.MainStepActivity;
import com.xq.qyad.ui.dialog.LoginDialogActivity;
import com.xq.qyad.ui.dialog.SignDialogActivity;
import com.xq.qyad.ui.news.NewsViewModel;

import app.shared.core.event.ShowRedRainEvent;
import app.shared.core.event.SignResultEvent;
import app.shared.core.feature.step.StepRewardRecord;
import app.shared.core.network.ApiClient;
import app.shared.core.network.ApiService;
import app.shared.core.util.helper.AppPrefs;
import app.shared.core.util.helper.LogUtil;
import app.shared.core.util.helper.PageRouter;
import app.shared.core.util.helper.PrefsHelper;
import app.shared.core.util.helper.ToastUtil;
import app.shared.core.util.helper.UserStore;
import app.shared.core.util.stats.StatsReporter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StepFragment extends BaseFragment {

    private static final String TAG = "StepFtagment";
    public FraStepBinding binding;
    /**
     * Parallel lists of four, filled by initViews: bubble containers, amount labels and time
     * labels. Index i in each list matches index i of the task list held in the view model.
     */
    public ArrayList<RelativeLayout> taskBubbleViews;
    public ArrayList<TextView> bubbleAmountViews;
    public ArrayList<TextView> bubbleTimeViews;
    public NewsViewModel viewModel;
    /**
     * Starts at the base goal but is overwritten by updateStepUi from computeCurrentSteps before
     * anything reads it.
     */
    public int currentSteps = 1100;
    public int stepStartMinute = 6 * 60; // 早上6点（分钟）
    public int baseStepGoal = 1100;      // 基础目标步数
    public int stepsPerMinute = 8;    // 每分钟增长步数
    /**
     * A single slot shared by step tiers, fortune tiers and task bubbles, so it holds whichever
     * position was chosen last. onVideoRewardCallback reads it back when the reward arrives.
     */
    public int currentTaskIndex;
    /**
     * Six tier rows; row i stands for (i + 1) * 1000 steps and maps to claim flag i + 1 in
     * stepRecord.
     */
    public ArrayList<ItemFraStepRpBinding> stepRpItems;
    /**
     * Five fortune rows and five claim rows, both indexed like goodFortuneConfigs.
     */
    public ArrayList<ItemFraStepGoodFortuneBinding> goodFortuneItems;
    public ArrayList<ItemFraStepGetItemBinding> getItemViews;
    public List<MGoodFortuneConfigs.MGoodFortuneConfigsItem> goodFortuneConfigs;
    /**
     * Set from the sign-info reply and from SignResultEvent; it blocks the sign dialog in
     * checkPendingDialogs and showSignDialogIfNeeded.
     */
    public boolean signedToday = false;
    /**
     * Filled by SignInfoCallback and passed as extras to SignDialogActivity; each keeps its old
     * value when no sign task is still ahead.
     */
    public int needSignDays = 0;
    public String showSignAmount = "";
    /**
     * Lets the first onResume skip the refresh that onViewCreated has just requested.
     */
    public boolean firstResume = true;
    /**
     * Reward amounts from the latest reply. Each submit request resets them, and each success
     * callback sets them before notifyMainAward reads them.
     */
    public long rewardGold = 0;
    public long txqCount = 0;
    /**
     * The count of entries in the good-fortune index reply, set by applyGoodFortuneSelection. A
     * claim click matching it plays the video directly; any other click offers this tier instead.
     */
    public int selectedGoodFortunePos;
    /**
     * Loaded lazily from preferences on the first updateStepUi and kept for the fragment's life,
     * so later preference writes come only from markStepRpClaimed.
     */
    public StepRewardRecord stepRecord;
    /**
     * Null until RedrainDataCallback succeeds; isRedRainAvailable returns false while it is null.
     */
    public CRedrainBean redRainBean;
    public boolean timerRunning;
    public CountDownTimer bubbleTimer;
    /**
     * The largest remaining bubble time in seconds from the last updateTaskBubbles, used as the
     * countdown length.
     */
    public int maxBubbleSeconds;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Built with this fragment as owner, so the view model and its LiveData live with this
        // fragment and are not shared with the activity.
        viewModel = new ViewModelProvider(this,
                new ViewModelProvider.NewInstanceFactory()).get(NewsViewModel.class);
        binding = FraStepBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        trackPageDestroy(TAG);
        // Unregistered in onDestroy; onViewCreated registers only once, so a new view on the same
        // instance keeps the one registration.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        trackPagePause(TAG);
        // Stopping here clears timerRunning, so the bubble data fetched in onResume can start a
        // new countdown with fresh remaining times.
        stopBubbleCountdown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignResult(SignResultEvent result) {
        // Delivered on the main thread, so it can change the flag without racing the network
        // callbacks that also write it.
        signedToday = result.isSigned();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackPageResume(TAG);
        // On later resumes, balances and dialogs are refreshed, because other screens may have
        // changed them in the meantime.
        if (firstResume) {
            firstResume = false;
        } else {
            requestMyCenter();
            checkPendingDialogs();
        }
        // Shows the cached UserStore balance right away; the requestMyCenter reply later
        // overwrites it through the view-model observer.
        if (binding != null) {
            binding.creditsText.setText(String.valueOf(UserStore.getInstance().getCredits()));
            binding.moneyText.setText("≈ " + UserStore.getInstance().getMoney() + "元");
            updateStepUi();
        }
        // Runs on every resume, the first one included. Its reply reaches updateTaskBubbles
        // through the observer, which also restarts the countdown.
        requestTaskBubbleData();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard stops a second registration when the view is recreated on the same instance,
        // which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        trackPageCreate(TAG);
        // Observers are bound to the view lifecycle, so replies that arrive after the view is
        // destroyed do not touch the old binding.
        viewModel.getMyCenter().observe(getViewLifecycleOwner(), it -> updateMyCenterUi(it));
        viewModel.getTaskBubbleData().observe(getViewLifecycleOwner(), it -> onTaskBubbleData(it));
        binding.redRainNoticeButton.setOnClickListener(this::onRedRainSecondaryClick);
        binding.redRainNoticeClose.setOnClickListener(this::hideNoticePanel);
        binding.rightBanner.setOnClickListener(this::onRightBannerClick);
        binding.leftBanner.setOnClickListener(this::onLeftBannerClick);
        binding.ruleButton.setOnClickListener(this::onRuleClick);
        // A pull recomputes steps and refetches fortune configs; GoodFortuneConfigsCallback clears
        // the spinner on both success and error.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateStepUi();
                requestGoodFortuneConfigs();
            }
        });
        // initViews must come first, because updateStepUi and every click handler index into the
        // lists it builds.
        initViews();
        updateStepUi();
        // These requests run in parallel with no ordering, so each callback must handle its own
        // result arriving before or after the others.
        requestMyCenter();
        requestSignInfo();
        requestRedRainData();
        requestGoodFortuneConfigs();
        requestTaskInfo();
    }

    public void requestMyCenter() {
        ApiClient.getInstance().subscribe(ApiClient.getInstance().create(ApiService.class).getMyCenter(toRequestBody(new BaseBean())),
                new MyCenterCallback(this, false));
    }

    public final void requestGoodFortuneConfigs() {
        LogUtil.debug(TAG, "getGoodFortuneConfigs  = ");
        ApiClient.getInstance().subscribe(ApiClient.getInstance().create(ApiService.class).getGoodFortuneConfigs(toRequestBody(new BaseBean())),
                new GoodFortuneConfigsCallback(this, false));
    }

    public final void requestGoodFortuneIndex() {
        LogUtil.debug(TAG, "getGoodFortuneIndex  = ");
        ApiClient.getInstance().subscribe(ApiClient.getInstance().create(ApiService.class).getGoodFortuneIndex(toRequestBody(new BaseBean())),
                new GoodFortuneIndexCallback(this, false));
    }

    public final void requestRedRainData() {
        LogUtil.debug(TAG, "getRedrainData  = ");
        ApiClient.getInstance().subscribe(ApiClient.getInstance().create(ApiService.class).getRedRainData(toRequestBody(new BaseBean())),
                new RedrainDataCallback(this, false));
    }

    private void updateMyCenterUi(MMyCenter centerBean) {

        // Runs through the getMyCenter observer whenever MyCenterCallback posts a new value.
        binding.creditsText.setText(centerBean.getCredits());
        binding.moneyText.setText("≈ " + centerBean.getMoney() + "元");
    }

    public final void updateStepUi() {
        // The stored flags hold the claim state of each tier, so claims survive a restart of the
        // fragment.
        if (stepRecord == null) {
            stepRecord = new StepRewardRecord();
            int value = new PrefsHelper(getContext()).getInt("qy_open_day_status", 0);
            LogUtil.debug(TAG, "dayCount = " + value);
            stepRecord.setFlags(value);
        }
        LogUtil.debug(TAG, "countBean = " + stepRecord.describe());
        currentSteps = computeCurrentSteps();
        binding.stepCountText.setText(currentSteps + "步");
        // Progress is a percentage of 6000 steps, capped at 100; for example, 2300 steps gives
        // 2300 * 100 / 6000 = 38 after integer division.
        if (currentSteps >= 6000) {
            binding.stepProgress.setProgress(100);
        } else {
            binding.stepProgress.setProgress((currentSteps * 100) / 6000);
        }
        // Tiers run from 1000 to 6000 steps. With 2300 steps, the 1000 and 2000 tiers get the
        // reached icon and the rest get the unreached icon.
        for (int i = 0; i < stepRpItems.size(); i++) {
            int type = (i + 1) * 1000;

            stepRpItems.get(i).stepText.setText(type + "步");
            if (type < currentSteps) {
                stepRpItems.get(i).rpButton.setBackgroundResource(R.mipmap.ic_step_fra_rp_sign);
            } else {
                stepRpItems.get(i).rpButton.setBackgroundResource(R.mipmap.ic_step_fra_rp_unsign);
            }
        }
        // A claimed tier's icon replaces whatever the first loop set, whether or not the current
        // steps still reach it.
        for (int i = 0; i < 6; i++) {
            if (isStepRpClaimed(i)) {
                stepRpItems.get(i).rpButton.setBackgroundResource(R.mipmap.ic_step_fra_rp_do);
            }
        }
    }

    public final void handleTaskBubbleClick(int i) {
        // The checks run in order: a finished task shows a toast; a bubble still counting down
        // ignores the tap silently; a task at its video limit shows a toast. Only then is the task
        // opened by its scene.
        MTaskItem taskItem = viewModel.getTaskBubbleData().getValue().getTask_list().get(i);
        if (taskItem.getTask_status() == 4) {
            ToastUtil.showToast("任务已完成");
            return;
        }
        if (taskItem.getSy_time() > 0) {
            return;
        }
        if (taskItem.getTask_status() == 3) {
            ToastUtil.showToast("气泡视频已达上限");
            return;
        }
        // Scenes without a case do nothing. Most cases open a page through PageRouter; scene 7
        // plays a video in place, and its reward comes back via onVideoRewardCallback.
        switch (taskItem.getScene()) {
            case 1:
                PageRouter.openScene1Task(getContext(), taskItem.getId());
                return;
            case 2:
                PageRouter.openScene2Task(getContext(), taskItem.getId());
                return;
            case 3:
                PageRouter.openScene3Task(getContext(), taskItem.getId());
                return;
            case 6:
                PageRouter.openBannerPage(getContext());
                return;
            case 7:
                // Stores pos so the default branch of onVideoRewardCallback can find this task
                // again when the reward arrives.
                playTaskVideo(taskItem.getScene(), i);
                return;
            case 8:
                handleUnlockTask(taskItem);
                return;
            case 9:
                PageRouter.openInstallTask(getContext(), taskItem.getLogid(), taskItem.getPackagename(),
                        String.valueOf(taskItem.getAmount()),
                        String.valueOf(taskItem.getTxq_num()));
                return;
            case 10:
                PageRouter.openScene10Task(getContext());
                return;
            case 13:
                showRedRainPage();
                return;
            case 14:
                PageRouter.openScene14Task(getContext(), taskItem.getId(), taskItem.getTimes(), taskItem.getVtimes(),
                        taskItem.getJg_time());
                return;
            case 15:
                PageRouter.openScene15Task(getContext(), taskItem.getId());
                return;
            case 17:
                PageRouter.openScene17Task(getContext(), taskItem.getId(), taskItem.getTimes(), taskItem.getVtimes(),
                        taskItem.getJg_time());
                return;
            case 18:
                PageRouter.openScene18Task(getContext(), taskItem.getId(), taskItem.getTimes(), taskItem.getVtimes(),
                        taskItem.getJg_time(), taskItem.getRate_ad_1());
                return;
            // 场景 11 与 31 打开同一页面
            case 11:
            case 31:
                PageRouter.openScene31Task(getContext());
                return;
            case 32:
                PageRouter.openScene32Task(getContext(), taskItem.getId());
                return;
            default:
                return;
        }
    }

    public final void handleUnlockTask(MTaskItem taskItem) {
        // Opens only once the watched count reaches the required count; for example, times 5 and
        // vtimes 3 gives a message asking for 2 more videos.
        if (taskItem.getVtimes() >= taskItem.getTimes()) {
            PageRouter.openUnlockTask(getContext(), taskItem.getLogid(), String.valueOf(taskItem.getAmount()),
                    String.valueOf(taskItem.getTxq_num()));
        } else {
            ToastUtil.showMessage("还未解锁，继续看" + (taskItem.getTimes() - taskItem.getVtimes()) + "个视频进行解锁该任务");
        }
    }

    public final void tickBubbleTimers() {
        // Called once a second by the countdown. It decrements sy_time on the task objects held in
        // the LiveData value, which is what makes the check in handleTaskBubbleClick let a tap
        // through once the count runs out.
        List<MTaskItem> tasks = viewModel.getTaskBubbleData().getValue().getTask_list();
        for (int i = 0; i < tasks.size(); i++) {
            MTaskItem item = tasks.get(i);

            if (item.getAmount() > 0) {
                bubbleAmountViews.get(i).setText(String.valueOf(item.getAmount()));
            } else {
                bubbleAmountViews.get(i).setText("?");
            }
            // Every item is decremented, including those already at zero, so values at or below
            // zero all show the claim label.
            item.setSy_time(item.getSy_time() - 1);
            if (item.getSy_time() > 0) {
                bubbleTimeViews.get(i).setText(item.getSy_time() + "S");
            } else {
                bubbleTimeViews.get(i).setText("点击领取");
            }
        }
    }

    private void onRightBannerClick(View v) {
        PageRouter.openBannerPage(getContext());
    }

    public void requestSignInfo() {
        ApiClient.getInstance().subscribe(ApiClient.getInstance().create(ApiService.class).getSignInfo(toRequestBody(new BaseBean())),
                new SignInfoCallback(this));
    }

    public final void requestTaskBubbleData() {
        ApiClient.getInstance().subscribe(ApiClient.getInstance().create(ApiService.class).getTaskBubbles(toRequestBody(new BaseBean())),
                new TaskBubbleCallback(this));
    }

    /**
     * Needs three things: red-rain data is loaded, the entry is not already on screen, and at
     * least one red rain remains after a full cooldown since the stored shown time.
     */
    public final boolean isRedRainAvailable() {
        if (redRainBean == null) {
            return false;
        }
        if (binding.redRainEntryLayout.getVisibility() == View.VISIBLE) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long longTime = AppPrefs.getRedRainShownTime();
        // For example, with cdtime 300 the entry may reappear only after more than 300000 ms have
        // passed since showRedRainEntry stored the time.
        return redRainBean.getSy_num() > 0 && (currentTimeMillis - longTime) >
                redRainBean.getCdtime() * 1000;
    }

    private void onRedRainSecondaryClick(View v) {
        openRedRainTaskDialog();
    }

    private void onStepRpItemClick(int pos, View v) {
        onStepRpClick(pos);
    }


    public final void updateTaskBubbles() {
        // Resets the maximum so that a refresh where no bubble is counting down starts no timer.
        maxBubbleSeconds = 0;
        List<MTaskItem> tasks = viewModel.getTaskBubbleData().getValue().getTask_list();
        int size = tasks.size();
        // Loops over the four views rather than the tasks, so tasks past the fourth are not shown
        // and views without a task are hidden.
        for (int i = 0; i < taskBubbleViews.size(); i++) {
            if (size > i) {
                MTaskItem item = tasks.get(i);
                if (item.getAmount() > 0) {
                    bubbleAmountViews.get(i).setText(String.valueOf(item.getAmount()));
                } else {
                    bubbleAmountViews.get(i).setText("?");
                }
                if (item.getSy_time() > 0) {
                    bubbleTimeViews.get(i).setText(item.getSy_time() + "S");
                    maxBubbleSeconds = maxBubbleSeconds < item.getSy_time() ? item.getSy_time() : maxBubbleSeconds;
                } else {
                    bubbleTimeViews.get(i).setText("点击领取");
                }
                // Clearing the animation first restarts it from the beginning on each refresh
                // instead of leaving a running one in place.
                taskBubbleViews.get(i).clearAnimation();
                taskBubbleViews.get(i).setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.qy_anim_point);
                taskBubbleViews.get(i).startAnimation(anim);
            } else {
                taskBubbleViews.get(i).clearAnimation();
                taskBubbleViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
        // Example: remaining times of 30, 0 and 45 seconds give a 45000 ms countdown, long enough
        // for the slowest bubble to reach zero.
        if (maxBubbleSeconds > 0) {
            startBubbleCountdown(maxBubbleSeconds * 1000);
        }
    }

    /**
     * Lists view-binding children in order, so index i of each list and the click position passed
     * to handlers always refer to the same row.
     */
    public final void initViews() {
        taskBubbleViews = new ArrayList<>();
        taskBubbleViews.add(binding.bubbleLayout1);
        taskBubbleViews.add(binding.bubbleLayout2);
        taskBubbleViews.add(binding.bubbleLayout3);
        taskBubbleViews.add(binding.bubbleLayout4);

        bubbleAmountViews = new ArrayList<>();
        bubbleAmountViews.add(binding.bubbleAmount1);
        bubbleAmountViews.add(binding.bubbleAmount2);
        bubbleAmountViews.add(binding.bubbleAmount3);
        bubbleAmountViews.add(binding.bubbleAmount4);

        bubbleTimeViews = new ArrayList<>();
        bubbleTimeViews.add(binding.bubbleTime1);
        bubbleTimeViews.add(binding.bubbleTime2);
        bubbleTimeViews.add(binding.bubbleTime3);
        bubbleTimeViews.add(binding.bubbleTime4);

        stepRpItems = new ArrayList<>();
        stepRpItems.add(binding.stepRp1);
        stepRpItems.add(binding.stepRp2);
        stepRpItems.add(binding.stepRp3);
        stepRpItems.add(binding.stepRp4);
        stepRpItems.add(binding.stepRp5);
        stepRpItems.add(binding.stepRp6);

        goodFortuneItems = new ArrayList<>();
        goodFortuneItems.add(binding.goodFortune1);
        goodFortuneItems.add(binding.goodFortune2);
        goodFortuneItems.add(binding.goodFortune3);
        goodFortuneItems.add(binding.goodFortune4);
        goodFortuneItems.add(binding.goodFortune5);

        getItemViews = new ArrayList<>();
        getItemViews.add(binding.getItem1);
        getItemViews.add(binding.getItem2);
        getItemViews.add(binding.getItem3);
        getItemViews.add(binding.getItem4);
        getItemViews.add(binding.getItem5);

        for (int i = 0; i < taskBubbleViews.size(); i++) {
            // Copying i into a local gives each listener its own fixed position for the lambda to
            // capture.
            int pos = i;
            taskBubbleViews.get(i).setOnClickListener(v -> onTaskBubbleItemClick(pos
                    , v));
        }
        for (int i = 0; i < goodFortuneItems.size(); i++) {
            goodFortuneItems.get(i).fortuneIcon.setOnClickListener(this::onGoodFortuneScrollClick);
        }
        binding.taskPageButton.setOnClickListener(this::onTaskPageClick);
        binding.redRainButton.setOnClickListener(this::onRedRainEntryClick);
        binding.scrollBottomButton.setOnClickListener(this::onScrollToBottomClick);
        for (int i = 0; i < stepRpItems.size(); i++) {
            int pos = i;
            stepRpItems.get(i).rpButton.setOnClickListener(v -> onStepRpItemClick(pos, v));
        }
        for (int i = 0; i < getItemViews.size(); i++) {
            int pos = i;
            getItemViews.get(i).getButton.setOnClickListener(v -> onGetItemClick(pos, v));
        }
    }

    private void onTaskBubbleItemClick(int pos, View v) {
        handleTaskBubbleClick(pos);
    }


    private void onTaskPageClick(View v) {
        PageRouter.openTaskPage(getContext());
    }

    private void onRedRainEntryClick(View v) {
        showRedRainPage();
    }

    private void onScrollToBottomClick(View v) {
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    private void onGetItemClick(int pos, View v) {
        onGoodFortuneGetClick(pos);
    }


    /**
     * Shows at most one prompt per call, in priority order: login reward dialog, then sign dialog,
     * then the red-rain entry. Each viewModel flag is cleared before it is acted on, so the prompt
     * fires only once.
     */
    public final void checkPendingDialogs() {
        if (UserStore.getInstance().shouldSkipDialogs()){
            return;
        }
        // If the login reward does not apply, the flag is still cleared and checking continues
        // with the sign dialog.
        if (viewModel.showLoginDialog.getValue()) {
            viewModel.showLoginDialog.setValue(false);
            MLogin login = UserStore.getInstance().getLogin();
            if (login != null && login.getIs_xs_award() == 1) {
                Intent mainIntent = new Intent();
                mainIntent.setClass(getActivity(), LoginDialogActivity.class);
                getActivity().startActivity(mainIntent);
                return;
            }
        }
        // When the user has already signed today, the flag is cleared without a dialog, which lets
        // the red-rain check run.
        if (viewModel.showSignDialog.getValue()) {
            viewModel.showSignDialog.setValue(false);
            if (!signedToday) {
                Intent mainIntent = new Intent();
                mainIntent.setClass(getActivity(), SignDialogActivity.class);
                mainIntent.putExtra("needSignDays", needSignDays);
                mainIntent.putExtra("showSignAmount", showSignAmount);
                getActivity().startActivity(mainIntent);
                return;
            }
        }
        // Reached only when neither earlier dialog was started.
        if (isRedRainAvailable()) {
            showRedRainEntry();
        }
    }

    public void showSignDialogIfNeeded() {
        // Shows the sign dialog directly, except when the red-rain entry would be shown, when the
        // view model's sign flag is still pending for checkPendingDialogs, or when the user has
        // already signed today.
        if (!isRedRainAvailable()
                && !viewModel.showSignDialog.getValue()
                && !signedToday) {
            Intent mainIntent = new Intent();
            mainIntent.setClass(getActivity(), SignDialogActivity.class);
            mainIntent.putExtra("needSignDays", needSignDays);
            mainIntent.putExtra("showSignAmount", showSignAmount);
            getActivity().startActivity(mainIntent);
        }
    }

    public final void onStepRpClick(int pos) {
        LogUtil.debug(TAG, "onStepRpClick pos =" + pos);
        LogUtil.debug(TAG, "onStepRpClick mCurremtStep =" + currentSteps);
        // A tier can be claimed once steps reach its threshold; with 2300 steps, positions 0 and 1
        // pass and position 2 (3000 steps) returns.
        if ((pos + 1) * 1000 > currentSteps) {
            return;
        }
        try {
            // Only an unclaimed tier opens the video dialog; the claim is recorded in
            // AdAwardCallback after the server confirms.
            if (!isStepRpClaimed(pos)) {
                showStepDialog(30, pos, "步数红包", "恭喜获得步数红包"
                        , "点击领取奖励！");
                return;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 该档位的步数红包是否已领取
    public final boolean isStepRpClaimed(int pos) {
        // Claim flags are numbered 1 to 6, so position 0 maps to flag 1.
        return stepRecord.isClaimed(pos + 1);
    }

    public final void markStepRpClaimed(int pos) {
        stepRecord.setClaimed(pos + 1, true);
        // Writes the whole flag set back under the key that updateStepUi loads, so the claim
        // persists.
        new PrefsHelper(getContext()).putInt("qy_open_day_status", stepRecord.getFlags());
    }

    public final void playTaskVideo(int scene, int pos) {
        // The activity takes only the scene and a source tag; the position stays here for the
        // reward callback.
        currentTaskIndex = pos;
        ((MainStepActivity) getActivity()).playTaskVideo(scene, "fra_0");
    }

    public final void showStepDialog(int scene, int pos, String title, String content, String des) {
        currentTaskIndex = pos;
        ((MainStepActivity) getActivity()).showVideoDialog(scene, "fra_0", title, content, des);
    }

    private void onGoodFortuneScrollClick(View v) {
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    public final void onGoodFortuneGetClick(int pos) {
        LogUtil.debug(TAG, "onGoodFortuneGetClick pos =" + pos);
        // Clicks on the selected tier go straight to the doubling video; any other tier opens a
        // panel offering the selected tier instead.
        if (pos == selectedGoodFortunePos) {
            showStepDialog(35, pos, "翻倍红包", "平台福气值达标"
                    , "此次奖励翻倍！");
        } else {
            showGetItemPanel(selectedGoodFortunePos);
        }
    }

    public final void showGetItemPanel(int pos) {
        // Expects goodFortuneConfigs to be loaded and pos to be inside it; the text shows that
        // tier's multiplier.
        binding.getItemPanelText.setText("是否先领取" + goodFortuneConfigs.get(pos).getTimes() + "倍红包？");
        binding.getItemPanel.setVisibility(View.VISIBLE);
        binding.getItemPanelClose.setOnClickListener(this::hideGetItemPanel);
        // The listener is replaced each time the panel opens, so confirming uses the position from
        // the latest call.
        binding.getItemPanelConfirm.setOnClickListener(v -> onGoodFortuneDoubleClick(pos, v));


    }

    private void hideGetItemPanel(View v) {
        binding.getItemPanel.setVisibility(View.GONE);

    }

    private void onGoodFortuneDoubleClick(int pos, View v) {
        showStepDialog(35, pos, "福气弹窗", "翻倍红包"
                , "平台福气值达标 奖励翻倍！");
        binding.getItemPanel.setVisibility(View.GONE);

    }

    private void onTaskBubbleData(MTaskBubbleData result) {
        updateTaskBubbles();
    }


    public final void refreshGoodFortuneViews() {
        // Does nothing until configs are loaded and all five rows exist.
        if (goodFortuneConfigs == null || goodFortuneItems.size() != 5) {
            return;
        }
        // Ends as the last index whose status is true, and stays 0 when none is; it changes only
        // the progress bar, never selectedGoodFortunePos.
        int selectedPos = 0;
        for (int i = 0; i < goodFortuneConfigs.size(); i++) {
            MGoodFortuneConfigs.MGoodFortuneConfigsItem item = goodFortuneConfigs.get(i);
            getItemViews.get(i).timesText.setText(item.getTimes() + "倍奖励");
            if (item.isStatus()) {
                selectedPos = i;
                goodFortuneItems.get(i).statusText.setText("已达标\n可领取翻倍");
                goodFortuneItems.get(i).statusText.setTextColor(getResources().getColor(R.color.c_step_gree));
                goodFortuneItems.get(i).fortuneIcon.setBackgroundResource(R.mipmap.ic_step_fra_fq_on);
            } else {
                goodFortuneItems.get(i).statusText.setText("预计" + item.getTarget_time() + "\n达标");
                goodFortuneItems.get(i).statusText.setTextColor(getResources().getColor(R.color.c_666666));
                goodFortuneItems.get(i).fortuneIcon.setBackgroundResource(R.mipmap.ic_step_fra_fq_off_ex);
            }
        }
        // The progress bar moves in steps of 25; for example, a last reached tier at index 2 gives
        // 75.
        binding.goodFortuneProgress.setProgress((selectedPos + 1) * 25);
    }

    /**
     * pos is the count of entries in the good-fortune index reply. Without configs, the selection
     * falls back to 0 and the buttons are left as they are.
     */
    public final void applyGoodFortuneSelection(int pos) {
        if (goodFortuneConfigs == null || goodFortuneItems.size() != 5) {
            selectedGoodFortunePos = 0;
            return;
        }
        selectedGoodFortunePos = pos;
        for (int i = 0; i < goodFortuneConfigs.size(); i++) {
            MGoodFortuneConfigs.MGoodFortuneConfigsItem item = goodFortuneConfigs.get(i);
            if (item.isStatus()) {
                // For example, with pos 2, reached tiers 0 and 1 are locked until the next day and
                // reached tiers from 2 up are claimable; unreached tiers always show their
                // expected time.
                if (i < pos) {
                    getItemViews.get(i).getButton.setClickable(false);
                    getItemViews.get(i).getButton.setText("明日继续");
                    getItemViews.get(i).getButton.setBackgroundResource(R.drawable.dw_home_btn_undo);
                } else {
                    getItemViews.get(i).getButton.setClickable(true);
                    getItemViews.get(i).getButton.setText("点击领取");
                    getItemViews.get(i).getButton.setBackgroundResource(R.drawable.dw_home_btn_do);
                }
            } else {
                getItemViews.get(i).getButton.setText("预计" + item.getTarget_time() + "\n达标");
                getItemViews.get(i).getButton.setClickable(false);
                getItemViews.get(i).getButton.setBackgroundResource(R.drawable.dw_home_btn_undo);
            }
        }
    }

    /**
     * Plays scene 28, whose reward comes back through onVideoRewardCallback to submitRedRainVideo;
     * the notice panel is hidden either way.
     */
    public final void openRedRainTaskDialog() {
        ((MainStepActivity) getActivity()).playRewardVideo(28, "fra_0");
        binding.redRainNoticePanel.setVisibility(View.GONE);
    }

    public final void showRedRainEntry() {
        StatsReporter.getInstance().report("RedRainView", "RedRainView", "SHOW", -1, "");
        Glide.with(getContext()).load(R.mipmap.ic_hby).into(binding.redRainEntryImage);
        binding.redRainEntryLayout.setVisibility(View.VISIBLE);
        // Recording the time here starts the cooldown that isRedRainAvailable measures.
        AppPrefs.setRedRainShownTime(System.currentTimeMillis());
        // The entry image stays up for 3000 ms, then gives way to the notice panel. The panel
        // reads redRainBean when it runs, so it shows the count as of that moment.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                binding.redRainEntryLayout.setVisibility(View.GONE);
                binding.redRainCountText.setText("今日剩" + redRainBean.getSy_num() + "个红包");
                // cdtime is in seconds; for example, 600 shows 10 minutes per round, with the
                // remainder dropped by integer division.
                binding.redRainRoundText.setText("每" + redRainBean.getCdtime() / 60 + "分钟一轮");
                binding.redRainNoticePanel.setVisibility(View.VISIBLE);
            }
        }, 3000);
    }

    public final void showRedRainPage() {
        // The event goes out on the default EventBus 500 ms after the task page is requested;
        // nothing here waits for that page to report it is ready.
        PageRouter.openTaskPage(getContext());
        new Handler().postDelayed(new Runnable() {
            public void run() {
                EventBus.getDefault().post(new ShowRedRainEvent());
            }
        }, 500);
    }

    private void hideNoticePanel(View v) {
        binding.redRainNoticePanel.setVisibility(View.GONE);
    }

    /**
     * The bubble countdown. It is a no-op while a countdown runs, so new bubble data during a
     * count keeps the old duration. stopBubbleCountdown in onPause and the end of the count clear
     * the flag so the next data can start a fresh one.
     */
    public final void startBubbleCountdown(long totalMs) {
        if (timerRunning) {
            return;
        }
        timerRunning = true;
        // Ticks about once a second for totalMs; onFinish runs one last tick so the final second
        // is also counted down.
        bubbleTimer = new CountDownTimer(totalMs, 1000L) {
            public void onTick(long millisUntilFinished) {
                tickBubbleTimers();
            }

            public void onFinish() {
                // Resetting the flag only at the end keeps new bubble data from restarting a count
                // still in progress.
                tickBubbleTimers();
                timerRunning = false;
            }
        };
        bubbleTimer.start();
    }

    public final void stopBubbleCountdown() {
        if (bubbleTimer != null) {
            // The flag is reset only when a timer exists. timerRunning is never set without
            // assigning bubbleTimer, so the two stay consistent.
            bubbleTimer.cancel();
            timerRunning = false;
            bubbleTimer = null;
        }
    }

    private void onLeftBannerClick(View v) {
        PageRouter.openBannerPage(getContext());
    }

    private void onRuleClick(View v) {
        PageRouter.openRulePage(getContext());
    }

    /**
     * Routes by scene: 30 is a step tier, 35 is a fortune tier, 28 is red rain. Any other scene
     * counts as a bubble task, found through currentTaskIndex in the current bubble data.
     */
    public void onVideoRewardCallback(String rewardKey, int scene) {
        if (scene == 30) {
            submitStepVideo(rewardKey, scene, currentTaskIndex);
        } else if (scene == 35) {
            submitGoodFortuneVideo(rewardKey, scene, currentTaskIndex);
        } else if (scene == 28) {
            submitRedRainVideo(rewardKey, scene);
        } else {
            // Relies on the bubble list still holding that index; a refresh between playing and
            // finishing the video could put another task at that position.
            MTaskItem taskModel = viewModel.getTaskBubbleData().getValue().getTask_list().get(currentTaskIndex);
            submitTaskReward(taskModel.getId(), rewardKey, taskModel.getScene());
        }
    }

    public final void submitStepVideo(String rewardKey, int scene, int pos) {
        // Cleared before the request; AdAwardCallback sets them from the reply before it shows the
        // award.
        rewardGold = 0;
        txqCount = 0;
        ApiClient.getInstance().subscribe(ApiClient.getInstance().create(ApiService.class).createAdAward(toRequestBody(new CAdAwardCreate(rewardKey, scene))),
                new AdAwardCallback(this, scene, pos));
    }

    public final void submitRedRainVideo(String rewardKey, int scene) {
        LogUtil.debug(TAG, "onRedRainVideoBack  = ");
        // The reward key is the only thing sent; the scene travels in the callback and picks the
        // award dialog.
        ApiClient.getInstance().subscribe(ApiClient.getInstance().create(ApiService.class).submitRedRain(toRequestBody(new CPhoneCollectionBean(rewardKey))),
                new RedrainSuccessCallback(this, true, scene));

    }

    public final void submitGoodFortuneVideo(String rewardKey, int scene, int pos) {
        rewardGold = 0;
        txqCount = 0;
        // The server is sent the id of the chosen fortune tier's config, so configs must still be
        // loaded when the video finishes.
        ApiClient.getInstance().subscribe(ApiClient.getInstance().create(ApiService.class).createGoodFortune(toRequestBody(new CGoodFortuneCreate(rewardKey,
                        goodFortuneConfigs.get(pos).getId()))) ,
                new GoodFortuneCreateCallback(this, scene, pos));
    }

    /**
     * Shows the activity's award dialog with the amounts the last success callback stored.
     */
    public void notifyMainAward(int scene) {
        ((MainStepActivity) getActivity()).showAwardDialog(scene, String.valueOf(rewardGold),
                String.valueOf(txqCount));
    }

    public final void submitTaskReward(long taskId, String rewardKey, int scene) {
        rewardGold = 0;
        txqCount = 0;
        ApiClient.getInstance().subscribe(ApiClient.getInstance().create(ApiService.class).submitTaskAward(toRequestBody(new CTaskBean(taskId, rewardKey))),
                new TaskAdCallback(this, scene));
    }

    private static class GoodFortuneCreateCallback extends
            ResultCallback<BaseResultBean<MGoodFortuneCreate>> {
        private final StepFragment fragment;
        private int scene;
        private int pos;

        GoodFortuneCreateCallback(StepFragment fragment, int scene, int pos) {
            // ResultCallback is an inner class of a superclass, so this qualified call supplies
            // the fragment as its enclosing instance.
            fragment.super();
            this.fragment = fragment;
            this.scene = scene;
            this.pos = pos;
        }

        @Override
        public void onResult(BaseResultBean<MGoodFortuneCreate> resultBean) {

            if (resultBean.doesSuccess()) {
                LogUtil.debug(TAG, "sendVideoLooked 成功");
                // Stored on the fragment and in UserStore, so the dialog and other screens read
                // the same amounts.
                fragment.rewardGold = resultBean.getData().getGold();
                fragment.txqCount = resultBean.getData().getTxq_num();
                UserStore.getInstance().setRewardGold(resultBean.getData().getGold());
                UserStore.getInstance().setRewardTxqNum(resultBean.getData().getTxq_num());
                ((MainStepActivity) fragment.getActivity()).showDoubleAwardDialog(scene,
                        String.valueOf(fragment.rewardGold),
                        String.valueOf(fragment.txqCount),
                        fragment.goodFortuneConfigs.get(pos).getTimes());
                // The index is fetched again after the claim, so applyGoodFortuneSelection
                // recomputes which tiers can be claimed.
                fragment.requestGoodFortuneIndex();
            } else {
                LogUtil.debug(TAG, "sendVideoLooked 失败");
            }
        }
        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            LogUtil.debug(TAG, "sendVideoLooked 失败");
        }
    }

    private static class AdAwardCallback extends
            ResultCallback<BaseResultBean<MAdAwardCreate>> {
        private final StepFragment fragment;
        private int scene;
        private int pos;

        AdAwardCallback(StepFragment fragment, int scene, int pos) {
            fragment.super();
            this.fragment = fragment;
            this.scene = scene;
            this.pos = pos;
        }

        @Override
        public void onResult(BaseResultBean<MAdAwardCreate> resultBean) {

            if (resultBean.doesSuccess()) {
                LogUtil.debug(TAG, "onStepVideoBack 成功");
                fragment.rewardGold = resultBean.getData().getGold();
                fragment.txqCount = resultBean.getData().getTxq_num();
                UserStore.getInstance().setRewardGold(resultBean.getData().getGold());
                UserStore.getInstance().setRewardTxqNum(resultBean.getData().getTxq_num());
                fragment.notifyMainAward(scene);

                // Marks and saves the claim only after the server confirms it, then redraws so the
                // tier shows its claimed icon.
                fragment.markStepRpClaimed(pos);
                fragment.updateStepUi();
            } else {
                LogUtil.debug(TAG, "onStepVideoBack 失败");
            }
        }
        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            LogUtil.debug(TAG, "sendVideoLooked 失败");
        }
    }

    private static class GoodFortuneConfigsCallback extends
            ResultCallback<BaseResultBean<MGoodFortuneConfigs>> {
        private final StepFragment fragment;

        GoodFortuneConfigsCallback(StepFragment fragment, boolean showError) {
            fragment.super(showError);
            this.fragment = fragment;
        }

        @Override
        public void onResult(BaseResultBean<MGoodFortuneConfigs>
                              resultBean) {
            if (resultBean.doesSuccess()) {
                LogUtil.debug(TAG, "getGoodFortuneConfigs success");
                // The configs must be set before the index request below, because
                // applyGoodFortuneSelection returns early while they are null.
                fragment.goodFortuneConfigs =
                        resultBean.getData().getList();
                fragment.refreshGoodFortuneViews();
                fragment.requestGoodFortuneIndex();
            }
            // Runs after success or failure, so a pull-to-refresh spinner never stays on.
            if (fragment.binding.refreshLayout.isRefreshing()) {
                fragment.binding.refreshLayout.setRefreshing(false);
            }
        }
        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            LogUtil.debug(TAG, "getGoodFortuneConfigs 失败");

            // 确保 refreshLayout 结束刷新
            if (fragment.binding.refreshLayout.isRefreshing()) {
                fragment.binding.refreshLayout.setRefreshing(false);
            }
        }

    }

    private static class GoodFortuneIndexCallback extends
            ResultCallback<BaseResultBean<MGoodFortunesIndex>> {
        private final StepFragment fragment;

        GoodFortuneIndexCallback(StepFragment fragment, boolean showError) {
            fragment.super(showError);
            this.fragment = fragment;
        }

        @Override
        public void onResult(BaseResultBean<MGoodFortunesIndex>
                              resultBean) {
            if (resultBean.doesSuccess()) {
                LogUtil.debug(TAG, "getGoodFortuneIndex success");
                // The entry count, not any entry's content, becomes the selected tier position.
                fragment.applyGoodFortuneSelection(
                        resultBean.getData().getList().size());
            }
        }
    }

    private static class TaskListCallback extends ResultCallback<BaseResultBean<MTaskListData>> {
        private final StepFragment fragment;

        TaskListCallback(StepFragment fragment) {
            fragment.super();
            this.fragment = fragment;
        }

        @Override
        public void onResult(BaseResultBean<MTaskListData> resultBean) {

            if (resultBean.doesSuccess()) {
                // The reply's daily list is cast to ArrayList for storage in UserStore.
                UserStore.getInstance().setDailyTasks((ArrayList<MTaskItem>) resultBean.getData().getTask_list().getDaily());
            } else {
                LogUtil.debug(TAG, "getTaskInfo 失败");
            }
        }
        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            LogUtil.debug(TAG, "getTaskInfo 失败");
        }
    }

    public final void requestTaskInfo() {
        ApiClient.getInstance().subscribe( ApiClient.getInstance().create(ApiService.class).getTaskList(toRequestBody(new BaseBean())),
                new TaskListCallback(this));
    }

    private static class TaskAdCallback extends
            ResultCallback<BaseResultBean<MAdSuccess>> {

        private final StepFragment fragment;
        private int scene;


        TaskAdCallback(StepFragment fragment, int scene) {
            fragment.super();
            this.fragment = fragment;
            this.scene = scene;
        }

        @Override
        public void onResult(BaseResultBean<MAdSuccess> resultBean) {

            if (resultBean.doesSuccess()) {
                LogUtil.debug(TAG, "sendVideoLooked 成功");
                fragment.rewardGold = resultBean.getData().getAmount();
                fragment.txqCount = resultBean.getData().getTxq_num();
                UserStore.getInstance().setRewardGold(resultBean.getData().getAmount());
                UserStore.getInstance().setRewardTxqNum(resultBean.getData().getTxq_num());
                // Refetches bubbles so the rewarded task's new status and timer appear, then shows
                // the award.
                fragment.requestTaskBubbleData();
                fragment.notifyMainAward(scene);
            } else {
                LogUtil.debug(TAG, "sendVideoLooked 失败");
            }
        }
        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            LogUtil.debug(TAG, "sendVideoLooked 失败");
        }
    }

    private static class TaskBubbleCallback extends
            SilentResultCallback<BaseResultBean<MTaskBubbleData>> {
        private final StepFragment fragment;

        TaskBubbleCallback(StepFragment fragment) {
            fragment.super();
            this.fragment = fragment;
        }

        @Override
        public void onResult(BaseResultBean<MTaskBubbleData> resultBean) {
            if (resultBean.doesSuccess()) {
                LogUtil.debug(TAG, "getTaskInfo 成功");
                // Posting to the view model triggers updateTaskBubbles through the observer set in
                // onViewCreated.
                fragment.viewModel.setTaskBubbleData(resultBean.getData());
            } else {
                LogUtil.debug(TAG, "getTaskInfo 失败");
            }
        }
        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            LogUtil.debug(TAG, "getTaskInfo 失败");
        }
    }

    private static class MyCenterCallback extends
            ResultCallback<BaseResultBean<MMyCenter>> {

        private final StepFragment fragment;

        MyCenterCallback(StepFragment fragment, boolean showError) {
            fragment.super(showError);
            this.fragment = fragment;
        }

        @Override
        public void onResult(BaseResultBean<MMyCenter> resultBean) {

            if (resultBean.doesSuccess()) {
                LogUtil.debug(TAG, "getMyCenter 成功");
                // Updates the on-screen balance through the observer and the UserStore cache that
                // onResume reads.
                fragment.viewModel.setMyCenter(resultBean.getData());
                UserStore.getInstance().setTodayCoin(resultBean.getData().getTodaycoin());
                UserStore.getInstance().setCredits(resultBean.getData().getCredits());
                UserStore.getInstance().setWelfare(resultBean.getData().getWelfare());
                UserStore.getInstance().setTxqNum(resultBean.getData().getTxq_num());
                UserStore.getInstance().setFragment(resultBean.getData().getFragment());
            } else {
                LogUtil.debug(TAG, "getMyCenter 失败");
            }
        }
        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            LogUtil.debug(TAG, "getMyCenter 失败");
        }
    }

    private static class SignInfoCallback extends
            ResultCallback<BaseResultBean<MSignData>> {

        private final StepFragment fragment;

        SignInfoCallback(StepFragment fragment) {
            fragment.super();
            this.fragment = fragment;
        }

        @Override
        public void onResult(BaseResultBean<MSignData> resultBean) {

            if (resultBean.doesSuccess()) {
                LogUtil.debug(TAG, "getSignInfo 成功");
                // The first sign task whose num exceeds the days signed sets the prompt. For
                // example, with 3 days and task nums 2, 5 and 7, needSignDays becomes 2 and the
                // desc of the 5-day task is shown.
                fragment.signedToday =
                        resultBean.getData().getSign().getUser() .getIsSignToday() == 1;
                int signDay =
                        resultBean.getData().getSign().getUser() .getIsSignDays();
                for (int i = 0; i < resultBean.getData().getTask_list().size(); i++) {
                    MSignData.TaskListItem item =
                            resultBean.getData().getTask_list().get(i);
                    if (signDay < item.getNum()) {
                        fragment.needSignDays = item.getNum() - signDay;
                        fragment.showSignAmount = item.getDesc();
                        break;
                    }
                }
                // Checked only once sign data has arrived, so the sign-dialog decision uses fresh
                // signedToday and needSignDays.
                fragment.checkPendingDialogs();
            } else {
                LogUtil.debug(TAG, "getSignInfo 失败");
            }
        }
        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            LogUtil.debug(TAG, "getSignInfo 失败");
        }
    }

    private static class RedrainDataCallback extends
            ResultCallback<BaseResultBean<CRedrainDataBean>> {

        private final StepFragment fragment;

        RedrainDataCallback(StepFragment fragment, boolean showError) {
            fragment.super(showError);
            this.fragment = fragment;
        }

        @Override
        public void onResult(BaseResultBean<CRedrainDataBean> resultBean) {

            if (resultBean.doesSuccess()) {
                // Holds the remaining count and cooldown that isRedRainAvailable and the notice
                // panel read.
                fragment.redRainBean =
                        resultBean.getData().getRed_rain();
            } else {
                LogUtil.debug(TAG, "getRedrainData 失败");
            }
        }
        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            LogUtil.debug(TAG, "getRedrainData 失败");
        }
    }

    private static class RedrainSuccessCallback extends
            ResultCallback<BaseResultBean<MRedrainSuccessBean>> {

        private final StepFragment fragment;
        private final int scene;

        RedrainSuccessCallback(StepFragment fragment, boolean showError, int scene) {
            fragment.super(showError);
            this.fragment = fragment;
            this.scene = scene;
        }

        @Override
        public void onResult(BaseResultBean<MRedrainSuccessBean> resultBean) {

            if (resultBean.doesSuccess()) {
                // Keeps the remaining count in step with the server, so the next availability
                // check and notice text use the new count.
                fragment.redRainBean.setSy_num(resultBean.getData().getSy_num());
                fragment.rewardGold = resultBean.getData().getAward();
                fragment.txqCount = resultBean.getData().getTxq_num();
                UserStore.getInstance().setRewardGold(resultBean.getData().getAward());
                UserStore.getInstance().setRewardTxqNum(resultBean.getData().getTxq_num());
                fragment.notifyMainAward(scene);
            } else {
                LogUtil.debug(TAG, "getRedrainData 失败");
            }
        }
        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            LogUtil.debug(TAG, "getRedrainData 失败");
        }
    }

    // 按当前时间推算步数：起始时间前为基础步数，之后每分钟递增
    public int computeCurrentSteps() {
        // Uses the device clock in the local time zone, so the value depends only on the time of
        // day.
        Calendar now = Calendar.getInstance();
        int nowMinute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);

        if (nowMinute < stepStartMinute) {
            return baseStepGoal;
        }

        // For example, at 08:30 nowMinute is 510, giving 1100 + (510 - 360) * 8 = 2300 steps;
        // before 06:00 the result is 1100.
        return baseStepGoal + (nowMinute - stepStartMinute) * stepsPerMinute;
    }
}
