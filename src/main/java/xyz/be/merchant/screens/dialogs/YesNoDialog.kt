/*
 * Builds a confirmation dialog on the dialog_yes_no layout, where callers fill in a message, an
 * optional title and one or both buttons. Each setter writes straight into a ButterKnife-bound
 * view, so it must run after binding or lateinit access throws.
 */
package xyz.be.merchant.screens.dialogs

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import xyz.be.merchant.R

open class YesNoDialog(context: Context?, cancelable: Boolean = true)
    : BaseDialog(context, R.layout.dialog_yes_no, cancelable) {

    /**
     * Row shared by both buttons; either button setter makes it visible, so setting one button is
     * enough to show the row.
     */
    @BindView(R.id.llYesNoButtons)
    lateinit var llYesNoButtons: LinearLayout

    @BindView(R.id.tvDialogHeader)
    lateinit var tvDialogHeader: TextView

    @BindView(R.id.tvDialogMessage)
    lateinit var tvDialogMessage: TextView

    @BindView(R.id.btnDialogPositive)
    lateinit var btnDialogPositive: Button

    @BindView(R.id.btnDialogNegative)
    lateinit var btnDialogNegative: Button

    fun setMessage(message: String) {
        tvDialogMessage.text = message
    }

    fun setNegativeButton(buttonResId: Int, onClick: () -> Unit) {
        llYesNoButtons.visibility = View.VISIBLE
        btnDialogNegative.visibility = View.VISIBLE
        btnDialogNegative.setText(buttonResId)
        // The lambda runs on every tap, and nothing here dismisses the dialog, so onClick must do
        // that if it is needed.
        btnDialogNegative.setOnClickListener { onClick() }
    }

    fun setPositiveButton(buttonResId: Int, onClick: () -> Unit) {
        llYesNoButtons.visibility = View.VISIBLE
        btnDialogPositive.visibility = View.VISIBLE
        btnDialogPositive.setText(buttonResId)
        btnDialogPositive.setOnClickListener { onClick() }
    }

    fun setTitle(title: String) {
        tvDialogHeader.visibility = View.VISIBLE
        tvDialogHeader.text = title
    }
}
