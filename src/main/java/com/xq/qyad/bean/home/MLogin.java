/*
 * Reply of user/login with the int flag is_xs_award and the amount xs_award.
 */
package com.xq.qyad.bean.home;

public class MLogin {
    private int is_xs_award;
    private long xs_award;

    public int getIs_xs_award() { return is_xs_award; }
    public long getXs_award() { return xs_award; }
}
