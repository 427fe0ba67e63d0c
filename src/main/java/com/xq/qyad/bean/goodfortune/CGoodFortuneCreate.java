/*
 * Request bean sent as key and config_id. The constructor's id parameter fills config_id.
 */
package com.xq.qyad.bean.goodfortune;

public class CGoodFortuneCreate {
    private final String key;
    private final long config_id;

    public CGoodFortuneCreate(String key, long id) { this.key = key; config_id = id; }
}
