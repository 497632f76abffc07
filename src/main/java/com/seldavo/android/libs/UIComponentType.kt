/*
 * Closed set of ways to present a Response. Most are singletons, while Captcha and TimerDialog are
 * classes that carry an EarnXLoadType or a duration in milliseconds.
 */
package com.seldavo.android.libs

import com.seldavo.android.monetization.reward_videos.libs.captcha.EarnXLoadType

sealed class UIComponentType{
     object Toast: UIComponentType()
     object Dialog: UIComponentType()
     object LoadingDialog: UIComponentType()
     object RefreshDialog: UIComponentType()
     object None: UIComponentType()
     class Captcha(val earnXLoadType: EarnXLoadType): UIComponentType()
     /**
      * As plain classes, two instances are not equal even when they hold the same value.
      */
     class TimerDialog(val timeInMillis: Long): UIComponentType()
     object RewardedVideo: UIComponentType()
}
