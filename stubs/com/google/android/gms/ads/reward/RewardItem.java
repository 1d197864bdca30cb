// Stand-in for Google Mobile Ads' RewardItem (an ad service is not rebuilt here): the reward of a watched video.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
