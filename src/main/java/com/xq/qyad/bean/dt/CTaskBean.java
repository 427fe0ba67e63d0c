/*
 * Request bean sent as task_id and key. The constructor's id parameter fills task_id.
 */
package com.xq.qyad.bean.dt;

public class CTaskBean {
    private final long task_id;
    private final String key;

    public CTaskBean(long id, String key) { task_id = id; this.key = key; }
}
