/*
 * Reply of fortune/configs: a list of items, each with an id, a times count, a status flag and a
 * target_time string.
 */
package com.xq.qyad.bean.goodfortune;

import java.util.List;

public class MGoodFortuneConfigs {
    private List<MGoodFortuneConfigsItem> list;

    public List<MGoodFortuneConfigsItem> getList() { return list; }

    /**
     * Gson fills status from a JSON boolean. A missing status is read as false and a missing times
     * as 0.
     */
    public static class MGoodFortuneConfigsItem {
        private long id;
        private int times;
        private boolean status;
        private String target_time;

        public long getId() { return id; }
        public int getTimes() { return times; }
        public boolean isStatus() { return status; }
        public String getTarget_time() { return target_time; }
    }
}
