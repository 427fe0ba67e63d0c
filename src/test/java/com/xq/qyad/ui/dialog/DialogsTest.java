/*
 * Tests the reward pre-dialog and the award dialog on their own by building them straight from
 * intents. UserStore is preset to 12345 credits, three tips, a double config and four daily tasks.
 * The cases check text, visibility, the close countdown, result extras, AwardResultEvent posting,
 * and the again offer by rate, by scene and by task progress.
 */
package com.xq.qyad.ui.dialog;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xq.qyad.AppHarness;
import com.xq.qyad.bean.config.MDoubleConfig;
import com.xq.qyad.bean.task.MTaskItem;
import com.xq.qyad.bean.tx.MTXTips;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.shared.core.util.helper.UserStore;
import e.m.a.b.AwardResultEvent;

public class DialogsTest extends AppHarness {

    private final UserStore store = UserStore.getInstance();

    @Before
    public void userState() {
        store.setCredits("12345");
        store.setTxTips(new Gson().<List<MTXTips.MTXTipBean>>fromJson(
                "[{nickname:A,title:' got 1'},{nickname:B,title:' got 2'},{nickname:C,title:' got 3'}]",
                new TypeToken<List<MTXTips.MTXTipBean>>() { }.getType()));
        store.setDoubleConfig(config("0.35"));
        // Scene 10 has two task items, scene 11 has one without vtimes, and scene 40 has one; the
        // progress test reads these.
        store.setDailyTasks(new Gson().fromJson("[{scene:10,id:99,times:5,vtimes:1},{scene:10,id:87,times:5,vtimes:2},"
                + "{scene:11,id:99,times:5},{scene:40,id:105,times:6,vtimes:3}]", new TypeToken<ArrayList<MTaskItem>>() { }.getType()));
    }

    /**
     * Two reward ranges: 0 to 25 pays 100, and 25 to 50 pays 200 plus 5 txq. Only the rate changes
     * between cases.
     */
    private static MDoubleConfig config(String rate) {
        return new Gson().fromJson("{rate:'" + rate + "',is_open:1,config:[{min_num:0,max_num:25,award:100},"
                + "{min_num:25,max_num:50,award:200,txq_num:5}]}", MDoubleConfig.class);
    }

    private static <T extends android.app.Activity> T open(Class<T> type, Intent extras) {
        // setClass points the given extras at the dialog class, and setup runs the activity
        // through create, start and resume.
        return Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static RewardAdFullActivity award(int scene, String... extras) {
        Intent intent = new Intent().putExtra("scene", scene);
        // Extras come as key then value, so the array must hold an even count; every value is a
        // string.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(RewardAdFullActivity.class, intent);
    }

    @Test
    public void beforeDialogShowsExtrasAndAnswersOnlyTheBackground() {
        RewardBeforeDialogActivity dialog = open(RewardBeforeDialogActivity.class,
                new Intent().putExtra("scene", 35).putExtra("title", "翻倍红包").putExtra("content", ""));
        assertEquals("翻倍红包", dialog.titleText.getText().toString());
        assertEquals("看视频领取奖励", dialog.contentText.getText().toString());
        // Back is ignored, so the dialog ends only through its background or its close button.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        dialog.bgImage.performClick();
        assertEquals(RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals(35, shadowOf(dialog).getResultIntent().getIntExtra("scene", 0));
        // An intent with no extras still opens. Closing then reports RESULT_CANCELED, which
        // MainStepActivity ignores.
        RewardBeforeDialogActivity closed = open(RewardBeforeDialogActivity.class, new Intent());
        closed.closeButton.performClick();
        assertTrue(closed.isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(closed).getResultCode());
    }

    @Test
    public void awardDialogShowsRowsCountsDownRollsTipsAndReports() {
        // An empty phoneFragmentNum and a txq of 0 hide those rows, leaving only the coin row.
        RewardAdFullActivity dialog = award(30, "coin", "120", "txq", "0", "phoneFragmentNum", "", "callbackKey", "k1");
        assertEquals("+120", dialog.coinText.getText().toString());
        assertEquals(VISIBLE, dialog.coinLayout.getVisibility());
        assertEquals(GONE, dialog.txqLayout.getVisibility());
        assertEquals(GONE, dialog.rpLayout.getVisibility());
        assertEquals(GONE, dialog.phoneLayout.getVisibility());
        assertEquals("12345", dialog.coinCoin.getText().toString());
        assertEquals("1.23元", dialog.coinMoney.getText().toString());
        assertEquals(INVISIBLE, dialog.closeButton.getVisibility());
        String tip = dialog.tipsText.getText().toString();
        // Five seconds of main-looper time finish the countdown: the close button appears, the
        // timer hides and the tip line has moved to another tip.
        shadowOf(getMainLooper()).idleFor(5, SECONDS);
        assertEquals(VISIBLE, dialog.closeButton.getVisibility());
        assertEquals(INVISIBLE, dialog.timeText.getVisibility());
        assertNotEquals(tip, dialog.tipsText.getText().toString());
        // The setup's rate of 0.35 falls in the second range, so the offer names 200 plus 5.
        assertEquals("看视频再领200红包+5元宝", dialog.againSure.getText().toString());
        dialog.againSure.performClick();
        Intent result = shadowOf(dialog).getResultIntent();
        // The key returns under callBackKey, the name MainStepActivity reads, together with the
        // scene and again true, which make it replay a video.
        assertEquals("k1", result.getStringExtra("callBackKey"));
        assertEquals(30, result.getIntExtra("scene", 0));
        assertTrue(result.getBooleanExtra("again", false));
        award(30, "coin", "1").closeButton.performClick();
        // A plain close posts no event.
        assertTrue(posted.isEmpty());
        RewardAdFullActivity message = open(RewardAdFullActivity.class, new Intent().putExtra("scene", 6).putExtra("message", true));
        message.closeButton.performClick();
        // With message set, closing posts AwardResultEvent with its scene instead of setting a
        // result.
        assertNull(shadowOf(message).getResultIntent());
        assertEquals(6, ((AwardResultEvent) posted.get(0)).scene);
        RewardAdFullActivity onlyShow = open(RewardAdFullActivity.class, new Intent().putExtra("onlyShow", true));
        onlyShow.closeButton.performClick();
        assertNull(shadowOf(onlyShow).getResultIntent());
        // onlyShow closes with neither a result nor an event, so the count stays at one.
        assertEquals(1, posted.size());
    }

    @Test
    public void againOfferFollowsRateRanges() {
        RewardAdFullActivity dialog = award(30);
        // Each case pairs a rate with the offer text it expects, or with null where no offer must
        // show.
        String[][] cases = {{"0.25", "看视频再领100红包"}, {"0.5", "看视频再领200红包+5元宝"}, {"0", null}, {"0.9", null}, {"", null},
                {"x", "看视频再领200红包+5元宝"}};
        for (String[] c : cases) {
            store.setDoubleConfig(config(c[0]));
            // The flag is reset before each case so that a case hiding the offer cannot carry over
            // into the next.
            dialog.showAgainReward = true;
            dialog.applyAgainConfig();
            assertEquals(c[0], c[1] != null, dialog.showAgainReward);
            if (c[1] != null) {
                assertEquals(c[1], dialog.againSure.getText().toString());
            }
        }
    }

    @Test
    public void againNeverOfferedForSomeScenesOrAnAgainDialog() {
        for (int scene : new int[]{8, 9, 13, 20, 25}) {
            RewardAdFullActivity dialog = award(scene, "appName", "App");
            assertEquals(GONE, dialog.againLayout.getVisibility());
            // Scenes 8, 9, 13, 20 and 25 never offer again. Of these, only scene 20 also shows the
            // app row when appName is given.
            assertEquals(scene == 20 ? VISIBLE : GONE, dialog.lxAppLayout.getVisibility());
        }
        // isAgain true hides the offer on its own, while scene 30 with no flag shows it.
        assertEquals(GONE, open(RewardAdFullActivity.class, new Intent().putExtra("isAgain", true)).againLayout.getVisibility());
        assertEquals(VISIBLE, award(30).againLayout.getVisibility());
    }

    @Test
    public void taskProgressLineUsesTheSceneAndItemIdRule() {
        // Scene 10 reads 2/5 and scene 40 reads 4/6 from the tasks set up above. Scene 11's task,
        // which lacks vtimes, hides the line.
        assertEquals("领5次资讯红包拿额外奖励(2/5)", award(10).rewardTaskTip.getText().toString());
        assertEquals("看满6个广告视频额外领取奖励(4/6)", award(40).rewardTaskTip.getText().toString());
        assertEquals(INVISIBLE, award(11).rewardTaskTip.getVisibility());
    }
}
