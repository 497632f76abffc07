/*
 * Immutable value pairing an EarnXLoadType with whether it is available.
 */
package com.seldavo.android.libs.models

import com.seldavo.android.monetization.reward_videos.libs.captcha.EarnXLoadType

data class RvOrSurvey(val earnXLoadType: EarnXLoadType, val available: Boolean)
