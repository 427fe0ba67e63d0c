// Stand-in for the ad SDK's reward video, which cannot be had here: no video plays, the reward is
// granted at once on the main thread with a fresh key.
package com.anythink.rewardvideo.api;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class ATRewardVideoAd {

    public interface RewardListener {
        void onReward(String key);
    }

    public static void show(RewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onReward(UUID.randomUUID().toString()));
    }
}
