/*
 * Reply of config/double, read by UserStore. is_open equal to 1 turns the offer on, and rate is a
 * fraction carried as a string. config lists the tiers of ranges with their rewards.
 */
package com.xq.qyad.bean.config;

import java.util.List;

public class MDoubleConfig {
    private List<MDoubleConfigBean> config;
    private String rate;
    private int is_open;

    public List<MDoubleConfigBean> getConfig() { return config; }
    public String getRate() { return rate; }
    public int getIs_open() { return is_open; }

    /**
     * One tier: a min_num to max_num range and the award and txq_num it pays.
     */
    public static class MDoubleConfigBean {
        private double min_num, max_num;
        private long award, txq_num;

        public double getMin_num() { return min_num; }
        public double getMax_num() { return max_num; }
        public long getAward() { return award; }
        public long getTxq_num() { return txq_num; }
    }
}
