/*
 * Shows the progress layout as a BaseDialog.
 */
package xyz.be.merchant.screens.dialogs

import android.content.Context

import xyz.be.merchant.R

class LoadingDialog(context: Context?) : BaseDialog(context, R.layout.dialog_progress, false)
