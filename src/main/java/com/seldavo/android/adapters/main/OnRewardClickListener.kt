/*
 * Callback declaring one no-argument handler for a reward-earning click.
 */
package com.seldavo.android.adapters.main

interface OnRewardClickListener {
    fun onEarnXloadClick()
}
