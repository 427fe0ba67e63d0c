/*
 * Shows a full-screen reward result dialog and reports how it was closed. onCreate does the work
 * in order: it reads the amounts and flags from the launching Intent and looks up the views, then
 * starts a five-second countdown and hands the ad views to showSelfRenderAd. Next it fills the
 * task progress line and the reward rows, starts the rotating withdrawal tips, and last decides
 * whether to offer the again button. The tip rotation shares handler, tipRunnable, txTips and
 * tipIndex across showTxTips, showNextTxTip and the lifecycle callbacks. Both the close button and
 * the again button end in closeAndReport, which sends the scene and the again flag either as an
 * EventBus event or as the activity result.
 */
package com.xq.qyad.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.anythink.nativead.api.ATNativeAdView;
import com.rsl.qlcr.R;
import com.xq.qyad.bean.config.MDoubleConfig;
import com.xq.qyad.bean.task.CTaskLocalData;
import com.xq.qyad.bean.tx.MTXTips;
import com.xq.qyad.ui.BaseAdActivity;
import com.xq.qyad.widget.AutoTextView;

import e.k.a.j.StatusBarUtil;
import e.m.a.b.AwardResultEvent;

import org.greenrobot.eventbus.EventBus;

import app.shared.core.util.helper.LogUtil;
import app.shared.core.util.helper.UserStore;

import java.util.ArrayList;
import java.util.List;

public class RewardAdFullActivity extends BaseAdActivity {

    /**
     * Returned unchanged in the result Intent under the key "callBackKey".
     */
    public String callbackKey;
    public String appName;
    /**
     * Defaults to 999 when the extra is absent. It picks the task tip text, whether the again
     * button and the lx app row can appear, and is sent back on close.
     */
    public int scene;
    public boolean isMessage;
    public boolean isOnlyShow;
    public boolean showAgainReward = false;// 是否显示再来一个的按钮
    public boolean isAgain;// 是否为再来一份的弹窗
    public boolean notShowAgain;// 是否不显示再来一份
    public TextView timeText;
    public LinearLayout tipLayout;
    public LinearLayout lxAppLayout;
    public TextView lxAppName;
    public TextView lxAppAward;
    public AutoTextView tipsText;
    public TextView rpDesText, coinText, txqText, rpText, phoneText;
    public ImageView closeButton, txqIcon, coinIcon;
    public TextView titleText, againSure,againContent;
    public LinearLayout txqLayout, coinLayout, rpLayout, phoneLayout,againLayout,myCoinLayout;
    public TextView txqName,coinName,coinCoin,coinMoney,rewardTaskTip;
    //自渲染
    public ATNativeAdView adContainer;
    public View selfRenderView;

    // 计时器，每秒执行一次onTick方法
    public CountDownTimer countDownTimer;
    /**
     * Keeps startCountDown from creating a second timer; only cancelCountDown clears it.
     */
    public boolean timerRunning;
    // 提现记录
    public ArrayList<MTXTips.MTXTipBean> txTips;
    /**
     * Created in showTxTips and set to null in onDestroy; each rotation step is posted through it.
     */
    public Handler handler;
    /**
     * Index into txTips of the entry whose nickname is shown next; it wraps back to 0.
     */
    public int tipIndex;
    /**
     * One Runnable instance is kept so that removeCallbacks can cancel exactly the pending post.
     */
    public Runnable tipRunnable = this::showNextTxTip;

    // 返回键无效

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_act_reward_full);
        // Back and a touch outside are ignored, so the dialog closes only through closeAndReport.
        setFinishOnTouchOutside(false);
        StatusBarUtil.setTransparent(this);

        callbackKey = getIntent().getStringExtra("callbackKey");
        appName = getIntent().getStringExtra("appName");
        // The default 999 matches none of the special scene checks in this class, so such a dialog
        // gets no task tip, no lx app row and no forced suppression of the again button.
        scene = getIntent().getIntExtra("scene", 999);
        isMessage = getIntent().getBooleanExtra("message", false);
        isOnlyShow=getIntent().getBooleanExtra("onlyShow",false);
        isAgain=getIntent().getBooleanExtra("isAgain",false);
        notShowAgain=getIntent().getBooleanExtra("notShowAgain",false);
        LogUtil.debug("RewardAdFullActivity", "appName = " + appName);
        LogUtil.debug("RewardAdFullActivity", "scene = " + scene);
        LogUtil.debug("RewardAdFullActivity", "isAgain = " + isAgain);
        LogUtil.debug("RewardAdFullActivity", "notShowAgain = " + notShowAgain);
        LogUtil.debug("RewardAdFullActivity", "message = " + isMessage);
        LogUtil.debug("RewardAdFullActivity", "onlyShow = " + isOnlyShow);
        String coin = getIntent().getStringExtra("coin");
        String txq = getIntent().getStringExtra("txq");
        String rp = getIntent().getStringExtra("rp");
        String rpName = getIntent().getStringExtra("rpName");
        String phoneNum = getIntent().getStringExtra("phoneFragmentNum");

        String title=getIntent().getStringExtra("title");
        String des=getIntent().getStringExtra("des");
        titleText = findViewById(R.id.title);
        closeButton = findViewById(R.id.close);
        adContainer=findViewById(R.id.ad_container);
        selfRenderView=findViewById(R.id.self_render_view);
        timeText = findViewById(R.id.time);
        rpDesText = findViewById(R.id.rp_des);
        coinMoney= findViewById(R.id.coin_money);
        coinCoin=findViewById(R.id.coin_coin);
        txqText = findViewById(R.id.txq);
        coinText = findViewById(R.id.coin);
        txqLayout = findViewById(R.id.txq_layout);
        coinLayout = findViewById(R.id.coin_layout);
        rpLayout = findViewById(R.id.rp_layout);
        rpText = findViewById(R.id.rp);
        tipsText=findViewById(R.id.tips);
        againLayout=findViewById(R.id.again_layout);
        againSure=findViewById(R.id.again_sure);
        againContent=findViewById(R.id.again_content);
        lxAppLayout=findViewById(R.id.lx_app_layout);
        lxAppAward=findViewById(R.id.lx_app_award);
        tipLayout=findViewById(R.id.tip_layout);
        phoneText = findViewById(R.id.phone);
        phoneLayout=findViewById(R.id.phone_layout);
        lxAppName=findViewById(R.id.lx_app_name);
        txqIcon=findViewById(R.id.txq_icon);
        coinIcon=findViewById(R.id.coin_icon);
        txqName=findViewById(R.id.txq_name);
        coinName=findViewById(R.id.coin_name);
        rewardTaskTip=findViewById(R.id.reward_task_tip);
        myCoinLayout=findViewById(R.id.my_coin_layout);
        coinIcon.setBackgroundResource(R.mipmap.ic_rp_coin_shine);
        txqIcon.setBackgroundResource(R.mipmap.ic_gold_coin_shine);
        txqName.setText("元宝");
        coinName.setText("红包");
        // The title set here can still be replaced by showTaskTip for scenes that have task
        // progress data.
        if(!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }
        if(!TextUtils.isEmpty(des)){
            rpDesText.setText(des);
        }
        closeButton.setOnClickListener(this::onCloseClick);
        againSure.setOnClickListener(this::onAgainClick);
        // 自渲染广告
        startCountDown(5000);
        showSelfRenderAd(adContainer,selfRenderView);
        // 按照场景
        reportSceneShow(scene);
        // Runs after the des text is set, so a non-empty rpName replaces des in the same view.
        if (!TextUtils.isEmpty(rpName)) {
            rpDesText.setText(rpName);
        }

        coinCoin.setText(String.valueOf(UserStore.getInstance().getCredits()));
        coinMoney.setText(UserStore.getInstance().getMoney()+"元");
        // Both start hidden; showTaskTip reveals rewardTaskTip only for a scene with matching
        // progress data.
        rewardTaskTip.setVisibility(View.INVISIBLE);
        myCoinLayout.setVisibility(View.INVISIBLE);
        // 展示任务进度提示
        showTaskTip();

        // Each reward row is hidden when its extra is missing, empty or exactly "0". Otherwise the
        // string is shown as it is with a "+" prefix, so coin "20" shows "+20".
        if (TextUtils.isEmpty(coin)||"0".equals(coin)) {
            coinLayout.setVisibility(View.GONE);
        } else {
            coinText.setText("+" + coin);
            coinLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(txq)||"0".equals(txq)) {
            txqLayout.setVisibility(View.GONE);
        } else {
            txqText.setText("+" + txq);
            txqLayout.setVisibility(View.VISIBLE);
        }
        // The rp row differs: it shows the amount with a 元 suffix, and tipLayout is shown or
        // hidden together with it.
        if (TextUtils.isEmpty(rp)||"0".equals(rp)) {
            rpLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
        } else {
            rpText.setText(rp+"元");
            rpLayout.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(phoneNum)||"0".equals(phoneNum)) {
            phoneLayout.setVisibility(View.GONE);
        } else {
            phoneText.setText("+" + phoneNum);
            phoneLayout.setVisibility(View.VISIBLE);
        }

        //提示提现提现记录
        showTxTips();
        //场景 8 9 13 20 25的直接不显示再来一份
        if(scene==8||
                scene==20||
                scene==9||
                scene==13||
                scene==25){
            notShowAgain=true;
        }
        // 是否显示再来一个
        if(notShowAgain){
            showAgainReward=false;
        }else if(isAgain){
            showAgainReward=false;
        }else{
            // The button is offered only when UserStore reports the again option as open, and
            // applyAgainConfig can still turn it off.
            if(UserStore.getInstance().isAgainOpen()){
                showAgainReward=true;
            }else{
                showAgainReward=false;
            }
        }
        // applyAgainConfig may reset showAgainReward to false, so againLayout's visibility is set
        // only after it has run.
        if (showAgainReward) {
           applyAgainConfig();
        }
        // lx app
        if(scene==20&&!TextUtils.isEmpty(appName)){
            showLxApp();
        }
       againLayout.setVisibility(showAgainReward?View.VISIBLE:View.GONE);
    }

    private void onAgainClick(View view) {
        closeAndReport(true);
    }

    private void onCloseClick(View view) {
        closeAndReport(false);
    }

    public final void closeAndReport(boolean again) {
        // An onlyShow dialog reports nothing and just closes. With message set, an AwardResultEvent
        // carrying scene and again goes through EventBus; otherwise it is returned as the activity
        // result.
        if (!isOnlyShow) {
            if (isMessage) {
                EventBus.getDefault().post(new AwardResultEvent(scene, again));
            } else {
                Intent intent = new Intent();
                intent.putExtra("callBackKey", callbackKey);
                intent.putExtra("scene", scene);
                intent.putExtra("again", again);
               setResult(RESULT_OK, intent);
            }
        }
        finish();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and the tip rotation so that neither keeps posting work after the
        // activity is destroyed.
        cancelCountDown();
        if(handler!=null){
            handler.removeCallbacks(tipRunnable);
            handler=null;
        }
    }
    @Override
    public void onPause(){
        super.onPause();
        if(handler!=null){
            // Only the pending post is removed; handler, txTips and tipIndex are kept so onResume
            // continues from the same point.
            handler.removeCallbacks(tipRunnable);
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        // On first start this follows the showNextTxTip call in showTxTips, so the text advances
        // one step at once. The removeCallbacks inside still leaves only one pending post.
        showNextTxTip();
    }
    public final void showLxApp() {
        lxAppName.setText(appName);
        // The award text is fixed and does not depend on any intent extra.
        lxAppAward.setText("500金币+100 提现券！");
        lxAppLayout.setVisibility(View.VISIBLE);
    }

    public final void showTxTips() {
        txTips = UserStore.getInstance().getTxTips();
        if (handler == null) {
            handler = new Handler();
        }
        // Restarts the rotation at index 0. An empty list hides tipsText and posts nothing, so no
        // rotation runs.
        tipIndex = 0;
        if (txTips.size() > 0) {
            showNextTxTip();
            tipsText.setVisibility(View.VISIBLE);
        } else {
            tipsText.setVisibility(View.INVISIBLE);
        }
    }
    public final void showTaskTip(){
       // scene holds one value, so at most one branch below runs. When findTaskData returns null,
       // the title and the hidden tip from onCreate stay as they are. Progress is shown as
       // count/times, so 3 of 10 shows "(3/10)".
       if(scene==40){
            CTaskLocalData data = findTaskData();
            if (data != null) {
                titleText.setText("广告视频奖励");
                rewardTaskTip.setText("看满" + data.getTimes() + "个广告视频额外领取奖励(" + data.getVtimesRewardShow() + "/" + data.getTimes() + ")");
                rewardTaskTip.setVisibility(View.VISIBLE);
                myCoinLayout.setVisibility(View.INVISIBLE);
            }
        }
        if(scene==36){
            CTaskLocalData data = findTaskData();
            if (data != null) {
                titleText.setText("解锁短剧奖励");
                rewardTaskTip.setText("领" + data.getTimes() + "次解锁短剧奖励拿额外奖励(" + data.getVtimesRewardShow() + "/" + data.getTimes() + ")");
                rewardTaskTip.setVisibility(View.VISIBLE);
                myCoinLayout.setVisibility(View.INVISIBLE);
            }
        }

        if(scene==37){
            CTaskLocalData data = findTaskData();
            if (data != null) {
                titleText.setText("短剧转圈红包奖励");
                rewardTaskTip.setText("领" + data.getTimes() + "次短剧转圈红包拿额外奖励(" + data.getVtimesRewardShow() + "/" + data.getTimes() + ")");
                rewardTaskTip.setVisibility(View.VISIBLE);
                myCoinLayout.setVisibility(View.INVISIBLE);
            }
        }
        if(scene==1){
            CTaskLocalData data = findTaskData();
            if (data != null) {
                titleText.setText("幸运大转盘奖励");
                rewardTaskTip.setText("领" + data.getTimes() + "次幸运大转盘拿额外奖励(" + data.getVtimesRewardShow() + "/" + data.getTimes() + ")");
                rewardTaskTip.setVisibility(View.VISIBLE);
                myCoinLayout.setVisibility(View.INVISIBLE);
            }
        }
       if(scene==41){
            CTaskLocalData data = findTaskData();
            if (data != null) {
                titleText.setText("短视频转圈红包奖励");
                rewardTaskTip.setText("领" + data.getTimes() + "次短视频转圈红包拿额外奖励(" + data.getVtimesRewardShow() + "/" + data.getTimes() + ")");
                rewardTaskTip.setVisibility(View.VISIBLE);
                myCoinLayout.setVisibility(View.INVISIBLE);
            }
        }

       if(scene==3){
            CTaskLocalData data = findTaskData();
            if (data != null) {
                titleText.setText("猜成语奖励");
                rewardTaskTip.setText("玩" + data.getTimes() + "次猜成语拿额外奖励(" + data.getVtimesRewardShow() + "/" + data.getTimes() + ")");
                rewardTaskTip.setVisibility(View.VISIBLE);
                myCoinLayout.setVisibility(View.INVISIBLE);
            }
        }
       if(scene==2){
            CTaskLocalData data = findTaskData();
            if (data != null) {
                titleText.setText("答题奖励");
                rewardTaskTip.setText("玩" + data.getTimes() + "次答题拿额外奖励(" + data.getVtimesRewardShow() + "/" + data.getTimes() + ")");
                rewardTaskTip.setVisibility(View.VISIBLE);
                myCoinLayout.setVisibility(View.INVISIBLE);
            }
        }
        if(scene==13){
            // 语音红包
            CTaskLocalData data = findTaskData();
            if (data != null) {
                titleText.setText("语音红包奖励");
                rewardTaskTip.setText("玩" + data.getTimes() + "次语音红包拿额外奖励(" + data.getVtimesRewardShow() + "/" + data.getTimes() + ")");
                rewardTaskTip.setVisibility(View.VISIBLE);
                myCoinLayout.setVisibility(View.INVISIBLE);
            }
        }
        if(scene==6){
            // 签到成功
            CTaskLocalData data = findTaskData();
            if (data != null) {
                // Only the title changes for this scene; the progress tip stays hidden.
                titleText.setText("签到成功");
                rewardTaskTip.setVisibility(View.INVISIBLE);
                myCoinLayout.setVisibility(View.INVISIBLE);
            }
        }
        if(scene==10){
            // 资讯红包
            CTaskLocalData data = findTaskData();
            if (data != null) {
                titleText.setText("资讯红包");
                // Scenes 10, 11 and 12 show getVtimes as the progress count instead of
                // getVtimesRewardShow.
                rewardTaskTip.setText("领" + data.getTimes() + "次资讯红包拿额外奖励(" + data.getVtimes() + "/" + data.getTimes() + ")");
                rewardTaskTip.setVisibility(View.VISIBLE);
                myCoinLayout.setVisibility(View.INVISIBLE);
            }
        }
        if(scene==11){
            // 短视频红包
            CTaskLocalData data = findTaskData();
            if (data != null) {
                titleText.setText("短视频红包");
                rewardTaskTip.setText("领" + data.getTimes() + "次短视频红包拿额外奖励(" + data.getVtimes() + "/" + data.getTimes() + ")");
                rewardTaskTip.setVisibility(View.VISIBLE);
                myCoinLayout.setVisibility(View.INVISIBLE);
            }
        }
        if(scene==12){
            // 小视频红包
            CTaskLocalData data = findTaskData();
            if (data != null) {
                titleText.setText("小视频红包");
                rewardTaskTip.setText("领" + data.getTimes() + "次小视频红包拿额外奖励(" + data.getVtimes() + "/" + data.getTimes() + ")");
                rewardTaskTip.setVisibility(View.VISIBLE);
                myCoinLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Returns the first progress entry whose scene equals this dialog's scene, or null when the
     * list is null or nothing matches. For scenes 10, 11 and 12 an entry must also have itemid 87,
     * 88 or 90. For example, a scene 11 entry with another itemid is skipped and the search goes
     * on to later entries.
     */
    public final CTaskLocalData findTaskData() {
        List<CTaskLocalData> taskLocalData = UserStore.getInstance().getTaskProgress();
        if(taskLocalData==null){
            return null;
        }
         for (int i = 0; i < taskLocalData.size(); i++) {
            CTaskLocalData data = taskLocalData.get(i);
            if (data.getScene() == scene) {
                // 只有资源三个场景的时候需要判断一下itemid才能决定是谁的数据
                if(scene==10||
                        scene==11||
                        scene==12){
                    if(data.getItemid()==87||
                            data.getItemid()==88||
                            data.getItemid()==90){
                        return data;
                    }else{
                        continue;
                    }
                }
                return data;
            }
        }
        return null;
    }
    // 现在提现的内容滚动
    public final void showNextTxTip() {
        // With no tips nothing is posted, and the rotation stops; this also covers a list that
        // comes back empty after a refetch.
        if (txTips != null && txTips.size() > 0) {
            int nextIndex = tipIndex + 1;
            if (nextIndex >= txTips.size()) {
                nextIndex = 0;
            }
            // The nickname at tipIndex is paired with the title at the next index, wrapping at the
            // end. With 3 tips and tipIndex 2, it shows nickname 2 with title 0.
            tipsText.setText(txTips.get(tipIndex).getNickname() + txTips.get(nextIndex).getTitle());
            tipIndex++;
            // After the last entry the index returns to 0 and the list is fetched again from
            // UserStore.getInstance().getTxTips(). The next round can therefore show a fresh list.
            if (tipIndex >= txTips.size()) {
                tipIndex = 0;
                txTips=UserStore.getInstance().getTxTips();
            }
            // Removing first keeps at most one pending post, so calls from onResume and from the
            // runnable itself never stack. Each step schedules the next one 2 seconds later.
            handler.removeCallbacks(tipRunnable);
            handler.postDelayed(tipRunnable, 2000);
        }
    }
    @Override
    public void I() {
    }
    @Override
    public void M() {
    }


    /**
     * Picks the first config band that contains the again rate as a percentage. The lower bound is
     * exclusive and the upper one inclusive, so rate "0.5" gives 50.0, which matches a band from
     * 40 to 50 but not a band from 50 to 60. A matching band fills both again texts and keeps the
     * button shown; with no match the button is hidden.
     */
    public final void applyAgainConfig(){
        try{
            //获取再来一次 点击再来率
            String rate=UserStore.getInstance().getAgainRate();
            if(TextUtils.isEmpty(rate)){
                showAgainReward=false;
                return;
            }
            MDoubleConfig config=UserStore.getInstance().getDoubleConfig();
            // An empty rate or an empty config hides the again button. A rate that won't parse
            // throws into the catch below and leaves showAgainReward unchanged.
            if(config==null||config.getConfig()==null||config.getConfig().size()==0){
                showAgainReward=false;
                return;
            }
            List<MDoubleConfig.MDoubleConfigBean> beanList=config.getConfig();
            double rateNum=Double.parseDouble(rate)*100;
            for(int i=0;i<beanList.size();i++){
                MDoubleConfig.MDoubleConfigBean bean=beanList.get(i);
                if(rateNum>bean.getMin_num()&&rateNum<=bean.getMax_num()){
                    // The 元宝 part appears only when the matched band's txq_num is positive.
                    if(bean.getTxq_num()>0){
                        againContent.setText("额外奖励您"+bean.getAward()+"红包+"+bean.getTxq_num()+"元宝，更有机会直接提走300元");
                        againSure.setText("看视频再领"+bean.getAward()+"红包+"+bean.getTxq_num()+"元宝");
                    }else{
                        againContent.setText("额外奖励您"+bean.getAward()+"红包，更有机会直接提走300元");
                        againSure.setText("看视频再领"+bean.getAward()+"红包");
                    }
                    showAgainReward=true;
                    return;
                }
            }
            showAgainReward=false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public final void startCountDown(long timeInMillis) {
        if (timerRunning) return; // 防止重复创建计时器
        timerRunning = true;
        countDownTimer = new CountDownTimer(timeInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 3400 ms remaining shows "3s".
                long seconds = millisUntilFinished / 1000;
                timeText.setText(seconds + "s");
            }
            @Override
            public void onFinish() {
                closeButton.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.INVISIBLE);
            }
        };
        countDownTimer.start();
    }
    public final void cancelCountDown() {
        // Resets timerRunning so startCountDown can build a new timer later. With no timer,
        // nothing changes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            timerRunning = false;
            countDownTimer = null;
        }
    }
}
