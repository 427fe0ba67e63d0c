/*
 * Reply of task/award holding the granted amount and txq_num.
 */
package com.xq.qyad.bean.task;

public class MAdSuccess {
    private long amount, txq_num;

    public long getAmount() { return amount; }
    public long getTxq_num() { return txq_num; }
}
