/*
 * Reply of sign/info. sign.user holds the int fields isSignToday and isSignDays, and task_list
 * holds items, each with a num and a desc. Gson matches the camel-case JSON names exactly as they
 * are written.
 */
package com.xq.qyad.bean.sign;

import java.util.List;

public class MSignData {
    private Sign sign;
    private List<TaskListItem> task_list;

    public Sign getSign() { return sign; }
    public List<TaskListItem> getTask_list() { return task_list; }

    public static class Sign {
        private User user;

        public User getUser() { return user; }
    }

    /**
     * Each int stays 0 when the reply omits it, so a missing value reads as zero.
     */
    public static class User {
        private int isSignToday, isSignDays;

        public int getIsSignToday() { return isSignToday; }
        public int getIsSignDays() { return isSignDays; }
    }

    public static class TaskListItem {
        private int num;
        private String desc;

        public int getNum() { return num; }
        public String getDesc() { return desc; }
    }
}
