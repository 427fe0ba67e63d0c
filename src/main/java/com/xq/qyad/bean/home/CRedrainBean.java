/*
 * Red-rain state inside CRedrainDataBean. sy_num has a setter, so it can be changed after parsing,
 * while cdtime can only be read.
 */
package com.xq.qyad.bean.home;

public class CRedrainBean {
    private int sy_num, cdtime;

    public int getSy_num() { return sy_num; }
    public void setSy_num(int sy_num) { this.sy_num = sy_num; }
    public int getCdtime() { return cdtime; }
}
