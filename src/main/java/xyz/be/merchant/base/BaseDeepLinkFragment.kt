package xyz.be.merchant.base

import android.content.Intent
import android.os.Bundle
import android.view.View

abstract class BaseDeepLinkFragment : BaseFragment() {

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// also handle a deep link carried by the intent the activity was started with, once the
		// subclass has set up its views
		view.post { handleDeepLink(activity?.intent) }
	}

	/**
	 * Intents arriving after creation are handled here, so handleDeepLink may run more than once
	 * and may get null.
	 */
	override fun onNewIntend(intent: Intent?) {
		super.onNewIntend(intent)
		handleDeepLink(intent)
	}

	/**
	 * Should handle deep link data in the intent. It is likely being handled at onViewCreated or onNewIntent
	 */
	abstract fun handleDeepLink(intent: Intent?)
}
