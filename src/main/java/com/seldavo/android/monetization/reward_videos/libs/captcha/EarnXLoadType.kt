/*
 * Enumerates four rewarded videos and two surveys, each with an id, a tag, a time key, a display
 * label and an event name.
 */
package com.seldavo.android.monetization.reward_videos.libs.captcha

enum class EarnXLoadType(val id: Int, val tag: String, val time: String, val abbreviation: String, val event: String) {

    REWARDED_VIDEO_1(1, "rewarded_video_1", "rewarded_video_1_time", "Rewarded Video 1", "rv1_completed"),
    REWARDED_VIDEO_2(2, "rewarded_video_2", "rewarded_video_2_time", "Rewarded Video 2", "rv2_completed"),
    REWARDED_VIDEO_3(3, "rewarded_video_3", "rewarded_video_3_time", "Rewarded Video 3", "rv3_completed"),
    REWARDED_VIDEO_4(4, "rewarded_video_4", "rewarded_video_4_time", "Rewarded Video 4", "rv4_completed"),
    SURVEY_1(5, "poll_fish", "survey_1_time", "Survey 1", "poll_fish_open"),
    SURVEY_2(6, "theorem_reach", "survey_2_time", "Survey 2", "theorem_reach_open");

    /**
     * This is an instance method, so it must be called on some constant. It scans every constant
     * and returns the first whose tag matches, for example "poll_fish" gives SURVEY_1, or null if
     * none match.
     */
    fun getByTag(tag: String): EarnXLoadType? {
        for (e in EarnXLoadType.values()) {
            if (e.tag == tag) {
                return e
            }
        }
        return null
    }

    /**
     * Ids differ per constant, so this is true only for the same constant.
     */
    fun isEquals(type: EarnXLoadType): Boolean {
        return this.id == type.id
    }

}
