/*
 * Reply of fortune/create, holding the gold and txq_num that were granted.
 */
package com.xq.qyad.bean.goodfortune;

public class MGoodFortuneCreate {
    private long gold, txq_num;

    public long getGold() { return gold; }
    public long getTxq_num() { return txq_num; }
}
