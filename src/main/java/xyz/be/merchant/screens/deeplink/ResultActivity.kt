/*
 * Gates incoming deep links. onCreate checks the URI host with DeepLinkHost.isWhiteList. It then
 * either forwards the intent to HomeActivity or finishes at once.
 */
package xyz.be.merchant.screens.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import xyz.be.merchant.screens.order.home.HomeActivity

class ResultActivity : AppCompatActivity() {
  fun navigateToHome() {
    val isInApp = intent.getBooleanExtra(EXTRA_IS_IN_APP_DATA, false)
    // apply retargets this activity's own intent, so the URI and the is_in_app extra reach
    // HomeActivity unchanged.
    val intentToHome = intent.apply { setClass(this@ResultActivity, HomeActivity::class.java) }
    if (!isInApp) {
      // For links from outside the app, an existing HomeActivity in the task is reused and the
      // activities above it are cleared, instead of a new copy being stacked.
      intentToHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
    startActivity(intentToHome)
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    when {
      DeepLinkHost.isWhiteList(intent?.data?.host) -> navigateToHome()
      else -> finish()
    }
  }

  companion object {
    fun newIntent(context: Context, data: Uri, isInApp: Boolean = false): Intent {
      val intent = Intent(context, ResultActivity::class.java)
      intent.data = data
      intent.putExtra(EXTRA_IS_IN_APP_DATA, isInApp)
      return intent
    }

    private const val EXTRA_IS_IN_APP_DATA = "is_in_app"
  }
}
