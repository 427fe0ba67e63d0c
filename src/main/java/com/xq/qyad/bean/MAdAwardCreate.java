/*
 * Reply bean holding gold and txq_num amounts, each 0 when the JSON omits it.
 */
package com.xq.qyad.bean;

public class MAdAwardCreate {
    private long gold, txq_num;

    public long getGold() { return gold; }
    public long getTxq_num() { return txq_num; }
}
