package app.shared.core.util.helper;

import com.xq.qyad.bean.config.MDoubleConfig;
import com.xq.qyad.bean.home.MLogin;
import com.xq.qyad.bean.task.CTaskLocalData;
import com.xq.qyad.bean.task.MTaskItem;
import com.xq.qyad.bean.tx.MTXTips;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** What the app knows of its user, in memory. */
public class UserStore {

    /** The server's rate: 10000 credits make one yuan. */
    private static final double CREDITS_PER_YUAN = 10000;
    private static final UserStore INSTANCE = new UserStore();

    private String credits = "0";
    private long todayCoin;
    private long welfare;
    private long txqNum;
    private long fragment;
    private long rewardGold;
    private long rewardTxqNum;
    private ArrayList<MTaskItem> dailyTasks;
    private MLogin login;
    private ArrayList<MTXTips.MTXTipBean> txTips = new ArrayList<>();
    private MDoubleConfig doubleConfig;

    public static UserStore getInstance() {
        return INSTANCE;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    /** The credits' worth in yuan. */
    public String getMoney() {
        return String.format(Locale.US, "%.2f", Long.parseLong(credits) / CREDITS_PER_YUAN);
    }

    public void setTodayCoin(long todayCoin) {
        this.todayCoin = todayCoin;
    }

    public void setWelfare(long welfare) {
        this.welfare = welfare;
    }

    public void setTxqNum(long txqNum) {
        this.txqNum = txqNum;
    }

    public void setFragment(long fragment) {
        this.fragment = fragment;
    }

    public void setRewardGold(long rewardGold) {
        this.rewardGold = rewardGold;
    }

    public void setRewardTxqNum(long rewardTxqNum) {
        this.rewardTxqNum = rewardTxqNum;
    }

    public void setDailyTasks(ArrayList<MTaskItem> dailyTasks) {
        this.dailyTasks = dailyTasks;
    }

    /** The progress of each daily task, or null before the task list has loaded. */
    public List<CTaskLocalData> getTaskProgress() {
        if (dailyTasks == null) {
            return null;
        }
        List<CTaskLocalData> progress = new ArrayList<>();
        for (MTaskItem item : dailyTasks) {
            progress.add(new CTaskLocalData(item));
        }
        return progress;
    }

    public MLogin getLogin() {
        return login;
    }

    public void setLogin(MLogin login) {
        this.login = login;
    }

    /** No dialog is offered before the user has logged in. */
    public boolean shouldSkipDialogs() {
        return login == null;
    }

    public ArrayList<MTXTips.MTXTipBean> getTxTips() {
        return txTips;
    }

    public void setTxTips(List<MTXTips.MTXTipBean> tips) {
        txTips = tips == null ? new ArrayList<>() : new ArrayList<>(tips);
    }

    public MDoubleConfig getDoubleConfig() {
        return doubleConfig;
    }

    public void setDoubleConfig(MDoubleConfig doubleConfig) {
        this.doubleConfig = doubleConfig;
    }

    /** Whether the award dialog may offer one more reward. */
    public boolean isAgainOpen() {
        return doubleConfig != null && doubleConfig.getIs_open() == 1;
    }

    /** The user's rate of taking the again offer, as a fraction such as "0.35". */
    public String getAgainRate() {
        return doubleConfig == null ? null : doubleConfig.getRate();
    }
}
