/*
 * Lists bronze-tier tasks, four rewarded videos and two surveys, each with an id and a lookup key.
 */
package com.seldavo.android.libs.constant

enum class BronzeLevel (val id: Int, val key: String) {
    RV_1(1, "rewarded_video_1"),
    RV_2(2, "rewarded_video_2"),
    RV_3(3, "rewarded_video_3"),
    RV_4(4, "rewarded_video_4"),
    SURVEY_1(5, "poll_fish"),
    SURVEY_2(5, "theorem_reach");

    /**
     * Returns the first entry whose key matches exactly, or null when none does; e.g. "poll_fish"
     * gives SURVEY_1.
     */
    fun getByKey(key: String): BronzeLevel? {
        val map = BronzeLevel.values()
        for (bronzeLevel in map) {
            if (bronzeLevel.key == key) {
                return bronzeLevel
            }
        }
        return null
    }
}
