/*
 * Opens pages through implicit Intents. Each action is a fixed prefix followed by a page name, and
 * the task's details travel as extras. Every open method builds its Intent with page and passes it
 * to startActivity on the given context. Nothing here checks whether an activity answers the
 * action, so startActivity throws ActivityNotFoundException when none does.
 */
package app.shared.core.util.helper;

import android.content.Context;
import android.content.Intent;

/** Opens the pages that live outside this program, each by its own Intent action. */
public class PageRouter {

    /**
     * For example, page("SCENE_14") yields the action com.rsl.qlcr.page.SCENE_14. The receiving
     * page must declare that action in an intent filter.
     */
    private static Intent page(String name) {
        return new Intent("com.rsl.qlcr.page." + name);
    }

    /**
     * The extra keys such as "id" are the contract with the receiving page, so renaming a key here
     * alone breaks that page.
     */
    public static void openScene1Task(Context context, long id) {
        context.startActivity(page("SCENE_1").putExtra("id", id));
    }

    public static void openScene2Task(Context context, long id) {
        context.startActivity(page("SCENE_2").putExtra("id", id));
    }

    public static void openScene3Task(Context context, long id) {
        context.startActivity(page("SCENE_3").putExtra("id", id));
    }

    /**
     * The scene 10 and scene 31 pages get no extras at all, not even a task id.
     */
    public static void openScene10Task(Context context) {
        context.startActivity(page("SCENE_10"));
    }

    /**
     * times, vtimes and jg_time are passed through as given. The scene 17 method sends the same
     * four extras.
     */
    public static void openScene14Task(Context context, long id, int times, int vtimes, int jgTime) {
        context.startActivity(page("SCENE_14").putExtra("id", id).putExtra("times", times)
                .putExtra("vtimes", vtimes).putExtra("jg_time", jgTime));
    }

    public static void openScene15Task(Context context, long id) {
        context.startActivity(page("SCENE_15").putExtra("id", id));
    }

    public static void openScene17Task(Context context, long id, int times, int vtimes, int jgTime) {
        context.startActivity(page("SCENE_17").putExtra("id", id).putExtra("times", times)
                .putExtra("vtimes", vtimes).putExtra("jg_time", jgTime));
    }

    /**
     * Sends the same extras as scenes 14 and 17, plus rate_ad_1 as a string.
     */
    public static void openScene18Task(Context context, long id, int times, int vtimes, int jgTime,
                                       String rateAd) {
        context.startActivity(page("SCENE_18").putExtra("id", id).putExtra("times", times)
                .putExtra("vtimes", vtimes).putExtra("jg_time", jgTime).putExtra("rate_ad_1", rateAd));
    }

    public static void openScene31Task(Context context) {
        context.startActivity(page("SCENE_31"));
    }

    public static void openScene32Task(Context context, long id) {
        context.startActivity(page("SCENE_32").putExtra("id", id));
    }

    /**
     * Every value here is a String, so a caller holding a numeric amount or txq_num must convert
     * it first.
     */
    public static void openInstallTask(Context context, String logid, String packageName, String amount,
                                       String txqNum) {
        context.startActivity(page("INSTALL").putExtra("logid", logid).putExtra("packagename", packageName)
                .putExtra("amount", amount).putExtra("txq_num", txqNum));
    }

    public static void openUnlockTask(Context context, String logid, String amount, String txqNum) {
        context.startActivity(page("UNLOCK").putExtra("logid", logid).putExtra("amount", amount)
                .putExtra("txq_num", txqNum));
    }

    public static void openBannerPage(Context context) {
        context.startActivity(page("BANNER"));
    }

    public static void openRulePage(Context context) {
        context.startActivity(page("RULE"));
    }

    public static void openTaskPage(Context context) {
        context.startActivity(page("TASK"));
    }
}
