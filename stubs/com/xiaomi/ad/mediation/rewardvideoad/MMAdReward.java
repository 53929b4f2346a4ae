/*
 * Stand-in for the ad SDK's reward of a completed video.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
