/*
 * Shows a non-cancelable dialog where the merchant picks why an order is cancelled, with one radio
 * button per entry of rejectReasons; the last entry opens a free-text field. selectedReason always
 * holds the current answer: either the tapped button's text or whatever is typed in the field. The
 * submit button sends that answer together with the order given to show. show must run before
 * submit is tapped. Keyboard visibility and each change of reason are reported back to the caller
 * through callbacks.
 */
package xyz.be.merchant.screens.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AlertDialog

import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.Order

class CancelOrderReasonsDialog(
        context: Context,
        private val rejectReasons: List<String>,
        private val shouldShowKeyboard: (Boolean) -> Unit,
        private val onClickSubmit: (String, Order) -> Unit,
        private val onClickBack: () -> Unit,
        private val onReasonChanged: (String, Int) -> Unit

) {
    /**
     * Empty until show sets it or a reason is tapped; this is the exact string that submit sends.
     */
    private var selectedReason: String = ""
    /**
     * Guards the watcher that enables submit, so it is added only on the first tap of the
     * free-text option.
     */
    private var otherReasonWatched = false
    /**
     * Set only by show; because it is lateinit, tapping submit before any show throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var orderSelected: Order

    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.dialog_reject_reasons, null, false)

    private val alertDialog: AlertDialog = AlertDialog.Builder(context)
            .setView(contentView)
            .create()

    init {
        alertDialog.apply {
            setCancelable(false)
            window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // With a transparent window background, only what contentView draws is visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        contentView.apply {
            // Closing only hides the dialog and calls no callback.
            findViewById<ImageView>(R.id.imgCloseRejectDialog)
                    .setOnClickListener { dismiss() }

            // The back icon only calls onClickBack; the dialog itself stays open.
            findViewById<ImageView>(R.id.imgBack)
                    .setOnClickListener { onClickBack() }

            findViewById<Button>(R.id.btnRejectComingOrder)
                    .setOnClickListener { onClickSubmit(selectedReason, orderSelected) }

            // The free-text row starts hidden and appears only after the last reason is tapped.
            findViewById<LinearLayout>(R.id.llOtherReason)
                    .apply {
                        visibility = View.GONE

                    }

            // With attachToRoot true, each inflate appends one item to the group, so the new
            // button is the child at the same index; with three reasons, the third pass reads
            // getChildAt(2).
            rejectReasons.forEachIndexed { index, reason ->
                LayoutInflater.from(context).inflate(
                        R.layout.view_reject_reason_item,
                        findViewById<RadioGroup>(R.id.rdGroupReasonsHolder),
                        true
                )

                val reasonButton = findViewById<RadioGroup>(R.id.rdGroupReasonsHolder)
                        .getChildAt(index) as RadioButton
                // Every item comes from the same layout, so each one gets a fresh id;
                // RadioGroup.check can then tell the buttons apart.
                reasonButton.id = View.generateViewId()
                reasonButton.text = reason
                reasonButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        selectReason(index)
                        // The last reason is the free-text "other" option
                        selectedReason = if (rejectReasons.lastIndex == index) {
                            // The keyboard is asked for and the field is focused so the merchant
                            // can type at once.
                            shouldShowKeyboard(true)
                            findViewById<EditText>(R.id.edtOtherReason).requestFocus()

                            findViewById<EditText>(R.id.edtOtherReason).isCursorVisible = true
                            findViewById<LinearLayout>(R.id.llOtherReason)
                                    .apply {
                                        visibility = View.VISIBLE

                                    }
                            // Submit stays disabled while the typed text is blank; for example, "
                            // " keeps it off.
                            findViewById<Button>(R.id.btnRejectComingOrder).isEnabled = findViewById<EditText>(R.id.edtOtherReason).text.isNotBlank()

                            // Added on the first tap only, so taps do not pile up watchers.
                            if (!otherReasonWatched) findViewById<EditText>(R.id.edtOtherReason).addTextChangedListener(object : TextWatcher {
                                override fun afterTextChanged(s: Editable?) {
                                    findViewById<Button>(R.id.btnRejectComingOrder).isEnabled = findViewById<EditText>(R.id.edtOtherReason).text.isNotBlank()
                                }

                                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                }

                                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                }
                            })
                            otherReasonWatched = true

                            // Any text already typed becomes the reason right away, so an earlier
                            // entry survives switching away and back.
                            findViewById<EditText>(R.id.edtOtherReason).text.toString()
                        } else {
                            // A fixed reason is always submittable, so the button is enabled and
                            // the keyboard and field are hidden.
                            findViewById<Button>(R.id.btnRejectComingOrder).isEnabled = true
                            shouldShowKeyboard(false)
                            findViewById<LinearLayout>(R.id.llOtherReason)
                                    .apply {
                                        visibility = View.GONE

                                    }

                            reasonButton.text.toString()
                        }
                        // This runs after selectedReason is assigned, so the caller receives the
                        // final value and its index.
                        onReasonChanged(selectedReason, index)
                    }
                })
                // On every edit the typed text is copied into selectedReason; this is what makes
                // submit send the latest text.
                findViewById<EditText>(R.id.edtOtherReason).addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        selectedReason = s.toString()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                })
            }
        }
    }

    /**
     * getChildAt returns null for an index out of range, and ?.also then skips the check; with an
     * empty rejectReasons, the selectReason(0) call in show does nothing.
     */
    fun selectReason(selectedIndex: Int) {
        contentView.findViewById<RadioGroup>(R.id.rdGroupReasonsHolder)
                .getChildAt(selectedIndex)
                ?.also { contentView.findViewById<RadioGroup>(R.id.rdGroupReasonsHolder).check(it.id) }
    }

    fun dismiss() {
        // The isShowing guard makes repeated calls harmless.
        if (alertDialog.isShowing) alertDialog.dismiss()
    }

    /**
     * The !! throws if the layout has no edtOtherReason.
     */
    val editText: EditText get() = contentView.findViewById<EditText>(R.id.edtOtherReason)!!

    fun show(order: Order) {
        // The order is stored before the isShowing check, so calling show while the dialog is open
        // only swaps the order that submit will send.
        orderSelected = order
        if (alertDialog.isShowing) return
        selectReason(0)
        contentView.findViewById<LinearLayout>(R.id.llOtherReason)
                .apply {
                    visibility = View.GONE
                }

        // Clearing the text also runs the watchers, which blank selectedReason; it then takes the
        // first reason, checked above, unless that is the free-text one.
        contentView.findViewById<EditText>(R.id.edtOtherReason).setText("")
        // With ["Busy", "Other"], selectedReason becomes "Busy", which matches the button checked
        // above.
        if (rejectReasons.size > 1) selectedReason = rejectReasons[0]
        contentView.findViewById<Button>(R.id.btnRejectComingOrder).isEnabled = true
        alertDialog.show()
    }
}
