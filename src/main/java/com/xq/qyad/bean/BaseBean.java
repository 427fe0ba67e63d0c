/*
 * Empty bean used as the data type of replies that carry no payload.
 */
package com.xq.qyad.bean;

public class BaseBean {
    public BaseBean() {}
}
