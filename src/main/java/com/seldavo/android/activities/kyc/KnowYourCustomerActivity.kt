/*
 * Shows the user's KYC verification progress. initializeComponents sets up the toolbar and
 * progress bars, then asks GetUserKycLevelRequest for the level, with this activity as listener,
 * while the level row is hidden behind a loader. When the request succeeds, a fully verified user
 * sees only a verified message. Otherwise the step indicators are marked complete up to the
 * returned level, and the nav graph is re-inflated so it starts at the next level's fragment. When
 * the request errors or fails, a popup is shown whose OK closes the activity.
 */
package com.seldavo.android.activities.kyc

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController

import com.seldavo.android.R
import com.seldavo.android.activities.base.BaseActivity
import com.seldavo.android.api.Error
import com.seldavo.android.api.kyc.GetUserKycLevelRequest
import com.seldavo.android.api.kyc.UserVerificationLevel
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.views.FontedTextView

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class KnowYourCustomerActivity : Hilt_KnowYourCustomerActivity(), GetUserKycLevelRequest.Listener {

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_know_your_customer
    }

    override fun start() {
        // nothing
    }

    override fun initializeComponents(savedInstanceState: Bundle?) {
        setupToolbar()
        // A maximum of 10 lets completeLevel1 and completeLevel2 fill each connector bar by
        // setting progress to 10.
        findViewById<ProgressBar>(R.id.progressKyc2).max = 10
        findViewById<ProgressBar>(R.id.progressKyc3).max = 10
        loadKyc()
        // The default of 0 skips the early jump. In that case the graph keeps its own start
        // destination until the request result calls navigateToLevel.
        val userLevel = intent.getIntExtra("kyc_level", 0)
        val navHost = supportFragmentManager.findFragmentById(R.id.kycNavHostFragment)
        navHost?.findNavController()?.addOnDestinationChangedListener(DestinationChangedListener.instance)
        if (userLevel != 0) {
            navigateToLevel(userLevel)
        }
    }

    /**
     * Home finishes the activity, then still returns whatever the superclass reports for the item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun loadKyc() {
        hideLevelContainer()
        val request = GetUserKycLevelRequest(this, this)
        request.execute()
    }

    fun updateUserLevel(level: Int) {
        // A level of -1 leaves every indicator untouched. Otherwise the loop marks each level up
        // to the given one. For example, level 2 iterates 0, 1, 2: 0 is ignored and levels 1 and 2
        // are marked. Any level above 3 marks all three.
        if (level == -1) return
        (0..level).forEach {
            if (it == 1) completeLevel1()
            if (it == 2) completeLevel2()
            if (it == 3) completeLevel3()
        }
    }

    /**
     * Replaces the level number with its check mark and fills the bar leading to level 2.
     */
    fun completeLevel1() {
        findViewById<FontedTextView>(R.id.kycLevel1).visibility = View.GONE
        findViewById<ImageView>(R.id.kycLevel1Completed).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressKyc2).progress = 10
    }

    fun completeLevel2() {
        findViewById<FontedTextView>(R.id.kycLevel2).visibility = View.GONE
        findViewById<ImageView>(R.id.kycLevel2Completed).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressKyc3).progress = 10
    }

    fun completeLevel3() {
        findViewById<FontedTextView>(R.id.kycLevel3).visibility = View.GONE
        findViewById<ImageView>(R.id.kycLevel3Completed).visibility = View.VISIBLE
    }

    /**
     * level is the last completed level, and the graph starts at the level after it: 1 opens level
     * 2 and 2 opens level 3. Any other value, including 0 and 3, opens level 1. Assigning the
     * graph restarts navigation at that start destination.
     */
    fun navigateToLevel(level: Int) {
        val nav = supportFragmentManager.findFragmentById(R.id.kycNavHostFragment)?.findNavController()
        nav?.let {
            val navInflater = it.navInflater
            val graph = navInflater.inflate(R.navigation.kyc_nav_graph)
            graph.startDestination = when (level) {
                1 -> R.id.level2Fragment
                2 -> R.id.level3Fragment
                else -> R.id.level1Fragment
            }
            supportFragmentManager.findFragmentById(R.id.kycNavHostFragment)?.findNavController()?.let {
                it.graph = graph
            }
        }

    }

    override fun onGetKycLevelSuccess(userVerificationLevel: UserVerificationLevel) {
        Log.d("DEBUG::", "onGetKycLevelSuccess $userVerificationLevel")
        // A null level or status counts as 0. Only level 3 together with status 2 counts as fully
        // verified; that path hides both containers and never touches the indicators or the nav
        // graph.
        if ((userVerificationLevel.level ?: 0) == 3 && (userVerificationLevel.kycStatus ?: 0) == 2) {
            findViewById<LinearLayout>(R.id.llKycContainer).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llKycLevel).visibility = View.GONE
            findViewById<FontedTextView>(R.id.ftvFullyVerified).visibility = View.VISIBLE
            closeLoader()
        } else {
            findViewById<LinearLayout>(R.id.llKycContainer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llKycLevel).visibility = View.VISIBLE
            findViewById<FontedTextView>(R.id.ftvFullyVerified).visibility = View.GONE
            // The same level drives both the indicators and the starting fragment. It can override
            // a start chosen earlier from the kyc_level extra.
            updateUserLevel(userVerificationLevel.level ?: 0)
            navigateToLevel(userVerificationLevel.level ?: 0)
            showLevelContainer()
        }
    }

    /**
     * Error and failure are handled the same way: a generic message, and dismissing it closes the
     * activity.
     */
    override fun onGetKycLevelError(error: Error?) {
        MessagePopup(
            this@KnowYourCustomerActivity,
            getString(R.string.oops_theres_something_wrong),
            object : MessagePopup.OnClickListener {
                override fun onOkClick() {
                    finish()
                }
            })
    }

    override fun onGetKycLevelFailed(exception: Exception?) {
        MessagePopup(
            this@KnowYourCustomerActivity,
            getString(R.string.oops_theres_something_wrong),
            object : MessagePopup.OnClickListener {
                override fun onOkClick() {
                    finish()
                }
            })
    }

    /**
     * Paired with showLevelContainer. The loader covers the gap between loadKyc and the request's
     * success callback.
     */
    fun hideLevelContainer() {
        showLoader()
        findViewById<LinearLayout>(R.id.llKycLevel).visibility = View.GONE
    }

    fun showLevelContainer() {
        closeLoader()
        findViewById<LinearLayout>(R.id.llKycLevel).visibility = View.VISIBLE
    }

    private class DestinationChangedListener : NavController.OnDestinationChangedListener {

        companion object {
            @JvmStatic
            val instance = DestinationChangedListener()
        }

        override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ) {
            when (destination.id) {
                R.id.level1Fragment -> {}
                R.id.level2Fragment -> {}
                R.id.level3Fragment -> {}
                else -> {}
            }
        }
    }

    /**
     * The action bar's own title is hidden, and the title is drawn in tv_toolbar_header instead
     * through setToolbarTitle.
     */
    fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        setToolbarTitle(getString(R.string.kyc_verification))
    }

    fun setToolbarTitle(title: String) {
        findViewById<FontedTextView>(R.id.tv_toolbar_header).text = title
    }
}
