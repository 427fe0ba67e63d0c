/*
 * Reply of tx/tips: a list of nickname and title pairs. UserStore.setTxTips copies the list and
 * turns null into an empty list.
 */
package com.xq.qyad.bean.tx;

import java.util.List;

public class MTXTips {
    private List<MTXTipBean> list;

    public List<MTXTipBean> getList() { return list; }

    public static class MTXTipBean {
        private String nickname, title;

        public String getNickname() { return nickname; }
        public String getTitle() { return title; }
    }
}
