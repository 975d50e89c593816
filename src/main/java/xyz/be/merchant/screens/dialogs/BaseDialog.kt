/*
 * Wraps an AlertDialog around a layout that is inflated once in init. ButterKnife binds that
 * layout's views onto the subclass instance. The dialog is built on the first show call and reused
 * after that.
 */
package xyz.be.merchant.screens.dialogs

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import butterknife.ButterKnife
import butterknife.Unbinder

open class BaseDialog(private val context: Context?, @LayoutRes val layoutRes: Int, private val cancelable: Boolean = true) {
  private var unbinder: Unbinder
  private var dialog: AlertDialog? = null
  private val view: View

  fun cancel() {
    // Unbinding before cancel leaves the bound view fields unusable, whereas dismiss keeps them
    // bound for a later show.
    unbinder.unbind()
    dialog?.cancel()
  }

  fun dismiss() {
    dialog?.dismiss()
  }

  fun show() {
    dialog?.let {
      if (!it.isShowing) {
        it.show()
      }
    }
        ?: run {
          dialog = AlertDialog.Builder(context)
              .setCancelable(cancelable)
              .setView(view)
              .show()
        }
    // Runs on every show, so the window's own background is cleared each time.
    dialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
  }

  init {
    val factory = LayoutInflater.from(context)
    view = factory.inflate(layoutRes, null)
    unbinder = ButterKnife.bind(this, view)
  }
}
