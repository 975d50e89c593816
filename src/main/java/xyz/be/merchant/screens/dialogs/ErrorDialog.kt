/*
 * Shows an error message with one button, built on YesNoDialog. The init block presets an error
 * title and a dismiss button.
 */
package xyz.be.merchant.screens.dialogs

import android.content.Context

import xyz.be.merchant.R

class ErrorDialog(context: Context?) : YesNoDialog(context, false) {
    /**
     * show swaps in an OK button, which dismisses by default.
     */
    fun show(message: String, onClickOk: () -> Unit = { dismiss() }) {
        setMessage(message)
        setPositiveButton(R.string.btn_ok, onClickOk)
        show()
    }

    init {
        // With a null context, no title or button is preset.
        if (context != null) {
            setTitle(context.getString(R.string.dlg_error_title))
            setPositiveButton(R.string.btn_dismiss) {
                dismiss()
            }
        }
    }
}
