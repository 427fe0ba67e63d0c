/*
 * Hosts the step page and routes its reward flows. On create it registers with EventBus and fires
 * three requests: login, whose success and failure both add the StepFragment, and tips and double
 * config, which only fill UserStore. A video request opens a pre-dialog, and an OK result there
 * plays a reward video. The video callback stores its key and hands it to the fragment, and award
 * dialogs then carry that key and whether the video was an again play. An award closed with again,
 * by activity result or by AwardResultEvent, plays one more video marked as again.
 */
package com.xq.qyad.ui;

import android.content.Intent;
import android.os.Bundle;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.rsl.qlcr.R;
import com.xq.qyad.bean.BaseBean;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;
import com.xq.qyad.ui.dialog.RewardBeforeDialogActivity;
import com.xq.qyad.ui.step.StepFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.shared.core.network.ApiClient;
import app.shared.core.network.ApiService;
import app.shared.core.util.helper.LogUtil;
import app.shared.core.util.helper.UserStore;
import e.m.a.b.AwardResultEvent;

/** The launcher: logs in, then shows the step page and carries its video and award flows. */
public class MainStepActivity extends BaseAdActivity {

    private static final String TAG = "MainStepActivity";
    private static final int REQUEST_VIDEO_DIALOG = 1;
    private static final int REQUEST_AWARD_DIALOG = 2;
    /**
     * Set by each reward video callback and passed to the next award dialog as callbackKey; it is
     * null until the first video rewards.
     */
    private String rewardKey;
    /**
     * True only for a video played after an award's again choice. playVideo overwrites it on every
     * play, and awardIntent copies it as isAgain.
     */
    private boolean againVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_step);
        EventBus.getDefault().register(this);
        ApiClient client = ApiClient.getInstance();
        ApiService api = client.create(ApiService.class);
        UserStore store = UserStore.getInstance();
        client.subscribe(api.login(ApiClient.toRequestBody(new BaseBean())), result -> {
            if (result.doesSuccess()) {
                store.setLogin(result.getData());
            }
            // This runs even when login reports failure, so the page still appears without login
            // data.
            showStepPage();
        }, error -> showStepPage());
        client.subscribe(api.getTxTips(ApiClient.toRequestBody(new BaseBean())), result -> {
            if (result.doesSuccess()) {
                store.setTxTips(result.getData().getList());
            }
        }, error -> LogUtil.debug(TAG, "getTxTips 失败"));
        client.subscribe(api.getDoubleConfig(ApiClient.toRequestBody(new BaseBean())), result -> {
            if (result.doesSuccess()) {
                store.setDoubleConfig(result.getData());
            }
        }, error -> LogUtil.debug(TAG, "getDoubleConfig 失败"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showStepPage() {
        // The check keeps an already added or restored fragment from being added twice.
        // commitAllowingStateLoss lets the add go through even if the login answer arrives after
        // state was saved.
        if (getStepFragment() == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new StepFragment()).commitAllowingStateLoss();
        }
    }

    private StepFragment getStepFragment() {
        return (StepFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public void showVideoDialog(int scene, String from, String title, String content, String des) {
        Intent intent = new Intent(this, RewardBeforeDialogActivity.class).putExtra("scene", scene)
                .putExtra("title", title).putExtra("content", content).putExtra("des", des);
        startActivityForResult(intent, REQUEST_VIDEO_DIALOG);
    }

    public void playRewardVideo(int scene, String from) {
        playVideo(scene, false);
    }

    public void playTaskVideo(int scene, String from) {
        playVideo(scene, false);
    }

    private void playVideo(int scene, boolean again) {
        againVideo = again;
        // The callback finds the fragment by container lookup, so the step page must be attached
        // when a reward arrives.
        ATRewardVideoAd.show(key -> {
            rewardKey = key;
            getStepFragment().onVideoRewardCallback(key, scene);
        });
    }

    public void showAwardDialog(int scene, String gold, String txq) {
        startActivityForResult(awardIntent(scene, gold, txq), REQUEST_AWARD_DIALOG);
    }

    public void showDoubleAwardDialog(int scene, String gold, String txq, int times) {
        startActivityForResult(awardIntent(scene, gold, txq).putExtra("title", "恭喜获得" + times + "倍奖励"),
                REQUEST_AWARD_DIALOG);
    }

    /** After the again video the award dialog is an again-dialog, which offers no further again. */
    private Intent awardIntent(int scene, String gold, String txq) {
        return new Intent(this, RewardAdFullActivity.class).putExtra("coin", gold).putExtra("txq", txq)
                .putExtra("scene", scene).putExtra("callbackKey", rewardKey).putExtra("isAgain", againVideo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled dialogs and results without data do nothing, so closing the pre-dialog plays
        // no video.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_VIDEO_DIALOG) {
            playRewardVideo(data.getIntExtra("scene", 0), TAG);
        } else if (requestCode == REQUEST_AWARD_DIALOG) {
            LogUtil.debug(TAG, "award closed, key = " + data.getStringExtra("callBackKey"));
            onAwardClosed(data.getIntExtra("scene", 0), data.getBooleanExtra("again", false));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAwardMessage(AwardResultEvent event) {
        onAwardClosed(event.scene, event.again);
    }

    /**
     * Both the result path and the event path end here. A false again ends the flow, while true
     * replays the scene with againVideo set, so the award that follows opens as an again dialog.
     */
    private void onAwardClosed(int scene, boolean again) {
        if (again) {
            playVideo(scene, true);
        }
    }

    @Override
    public void I() {
    }

    @Override
    public void M() {
    }
}
