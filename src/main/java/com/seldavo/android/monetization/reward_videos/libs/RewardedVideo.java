/*
 * Lists the rewarded video networks as three constants.
 */
package com.seldavo.android.monetization.reward_videos.libs;

public enum RewardedVideo {
  APPLOVIN,
  LEADBOLT,
  VUNGLE
}
