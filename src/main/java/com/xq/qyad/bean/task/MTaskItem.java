/*
 * One task as the server sends it. times, vtimes and jg_time match the extras of the scene 14, 17
 * and 18 pages in PageRouter. logid, packagename, amount and txq_num match the install and unlock
 * pages, and rate_ad_1 is used only by scene 18.
 */
package com.xq.qyad.bean.task;

public class MTaskItem {
    private long id, amount, txq_num;
    private int scene, task_status, sy_time, times, vtimes, jg_time;
    private String logid, packagename, rate_ad_1;

    public long getId() { return id; }
    public int getScene() { return scene; }
    public int getTask_status() { return task_status; }
    public int getSy_time() { return sy_time; }
    /**
     * sy_time is the only field with a setter, so it is the only value that can be changed in
     * place after parsing.
     */
    public void setSy_time(int sy_time) { this.sy_time = sy_time; }
    public long getAmount() { return amount; }
    public long getTxq_num() { return txq_num; }
    public int getTimes() { return times; }
    public int getVtimes() { return vtimes; }
    public int getJg_time() { return jg_time; }
    public String getLogid() { return logid; }
    public String getPackagename() { return packagename; }
    public String getRate_ad_1() { return rate_ad_1; }
}
