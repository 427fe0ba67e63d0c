/*
 * Request bean that Gson writes as a JSON object with a single key field.
 */
package com.xq.qyad.bean;

public class CPhoneCollectionBean {
    private final String key;

    public CPhoneCollectionBean(String key) { this.key = key; }
}
