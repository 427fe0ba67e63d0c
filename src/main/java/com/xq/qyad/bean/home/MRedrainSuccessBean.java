/*
 * Reply of redrain/submit: sy_num, plus the award and txq_num that were earned.
 */
package com.xq.qyad.bean.home;

public class MRedrainSuccessBean {
    private int sy_num;
    private long award, txq_num;

    public int getSy_num() { return sy_num; }
    public long getAward() { return award; }
    public long getTxq_num() { return txq_num; }
}
