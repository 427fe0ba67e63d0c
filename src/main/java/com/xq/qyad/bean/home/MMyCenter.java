/*
 * Reply of user/center, with credits and money as strings and the counts as longs. Credits passed
 * to UserStore.setCredits must be a whole-number string, because getMoney parses it with
 * Long.parseLong.
 */
package com.xq.qyad.bean.home;

public class MMyCenter {
    private String credits, money;
    private long todaycoin, txq_num, welfare, fragment;

    public String getCredits() { return credits; }
    public String getMoney() { return money; }
    public long getTodaycoin() { return todaycoin; }
    public long getTxq_num() { return txq_num; }
    public long getWelfare() { return welfare; }
    public long getFragment() { return fragment; }
}
