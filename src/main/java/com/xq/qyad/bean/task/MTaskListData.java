/*
 * Reply of task/list. The daily tasks sit under task_list.daily, and either level may be null.
 */
package com.xq.qyad.bean.task;

import java.util.List;

public class MTaskListData {
    private TaskList task_list;

    public TaskList getTask_list() { return task_list; }

    public static class TaskList {
        private List<MTaskItem> daily;

        public List<MTaskItem> getDaily() { return daily; }
    }
}
