package app.shared.core.feature.step;

import java.util.Calendar;

/**
 * The step tiers claimed today as bit flags: bit N is tier N. The day the claims were made is kept
 * above the tier bits, so claims from an earlier day read as unclaimed.
 */
public class StepRewardRecord {

    private static final int TIER_BITS = 8;
    private int day;
    private int claimed;

    public void setFlags(int flags) {
        day = flags >>> TIER_BITS;
        claimed = flags & ((1 << TIER_BITS) - 1);
    }

    public int getFlags() {
        return (day << TIER_BITS) | claimed;
    }

    public boolean isClaimed(int tier) {
        return day == today() && (claimed & (1 << tier)) != 0;
    }

    public void setClaimed(int tier, boolean value) {
        if (day != today()) {
            day = today();
            claimed = 0;
        }
        if (value) {
            claimed |= 1 << tier;
        } else {
            claimed &= ~(1 << tier);
        }
    }

    public String describe() {
        return "day=" + day + " claimed=" + Integer.toBinaryString(claimed);
    }

    private static int today() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
    }
}
