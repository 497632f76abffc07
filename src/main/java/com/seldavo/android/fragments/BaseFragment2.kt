/*
 * Base fragment that inflates the layout passed to its constructor and offers a shared loading
 * popup and a current-user lookup. The popup is created lazily in onViewCreated. The show and
 * close calls check for null, so calls made before then are silently ignored.
 */
package com.seldavo.android.fragments

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.seldavo.android.R
import com.seldavo.android.database.entities.User
import com.seldavo.android.database.manager.UserManager
import com.seldavo.android.libs.popups.LoadingPopup

abstract class BaseFragment2 : Fragment {

	/**
	 * Constructor
	 */
	constructor(@LayoutRes layoutResource: Int) : super(layoutResource)

	/**
	 * Loading Popup
	 */
	private var loadingPopup : LoadingPopup? = null

	/**
	 * Loading popup
	 * @param loadingMessage: String
	 */
	fun showLoader(loadingMessage : String = getString(R.string.loading)) {

		// Nothing is shown until initLoadingPopup has run. The default message is resolved with
		// getString at call time, so the fragment must be attached.
		if(loadingPopup != null) {
			this.loadingPopup!!.setMessage(loadingMessage)
			this.loadingPopup!!.show()
		}

	}

	/**
	 * Repeated calls keep the first popup. The popup keeps the context that was current when it
	 * was created.
	 */
	fun initLoadingPopup() {

		if(this.loadingPopup == null) {
			this.loadingPopup = LoadingPopup(context)
		}

	}

	/**
	 * Resolves the string resource, then delegates to the String overload.
	 */
	fun showLoader(@StringRes loadingMessageResource: Int) {
		val message = getString(loadingMessageResource)
		this.showLoader(message)
	}

	fun closeLoader() {

		// Does nothing if the popup was never created.
		if(loadingPopup != null) {
			loadingPopup!!.close()
		}

	}


	fun getUser() : User? {
		return UserManager.getUser()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The popup is built here rather than at construction because a fragment has no context
		// until it is attached.
		this.initLoadingPopup()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

}
