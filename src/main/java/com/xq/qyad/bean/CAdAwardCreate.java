/*
 * Request bean that Gson writes as a JSON object with a key field and a scene field.
 */
package com.xq.qyad.bean;

public class CAdAwardCreate {
    private final String key;
    private final int scene;

    public CAdAwardCreate(String key, int scene) { this.key = key; this.scene = scene; }
}
