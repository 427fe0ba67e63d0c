/*
 * Reply of fortune/index. Each item holds only a package-private config_id and has no getter.
 */
package com.xq.qyad.bean.goodfortune;

import java.util.List;

public class MGoodFortunesIndex {
    private List<Item> list;

    public List<Item> getList() { return list; }

    public static class Item {
        long config_id;
    }
}
