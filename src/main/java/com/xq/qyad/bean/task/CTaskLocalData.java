/*
 * Copies one MTaskItem's scene, id, times and vtimes at construction, and is built by
 * UserStore.getTaskProgress. Later changes to the item are not seen.
 */
package com.xq.qyad.bean.task;

public class CTaskLocalData {
    private final int scene, times, vtimes, vtimesRewardShow;
    private final long itemid;

    public CTaskLocalData(MTaskItem item) {
        scene = item.getScene();
        itemid = item.getId();
        times = item.getTimes();
        vtimes = item.getVtimes();
        // The next count to show, capped at times. For example, vtimes 2 with times 5 gives 3, and
        // vtimes 5 with times 5 gives 5.
        vtimesRewardShow = Math.min(vtimes + 1, times);
    }

    public int getScene() { return scene; }
    public long getItemid() { return itemid; }
    public int getTimes() { return times; }
    public int getVtimes() { return vtimes; }
    public int getVtimesRewardShow() { return vtimesRewardShow; }
}
