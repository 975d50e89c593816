/*
 * Binds to the Woyou printer service, keeps its interface in a field, and draws an order as one
 * receipt bitmap that it sends to that service. Call connect first: every service call is a safe
 * call, so before onServiceConnected fires, or after disconnect, the receipt is still built but
 * nothing is printed. createDeliveryNote runs the drawing steps in paper order on one
 * ReceiptBuilder. Font, size and alignment carry over from one step to the next. The last step
 * builds the bitmap and prints it, and the callback clears the printer buffer when a run reports
 * its result.
 */
package xyz.be.merchant.data.repositories

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.os.IBinder
import android.os.RemoteException
import com.github.danielfelgar.drawreceiptlib.ReceiptBuilder
import woyou.aidlservice.jiuiv5.ICallback
import woyou.aidlservice.jiuiv5.IWoyouService
import xyz.be.merchant.data.R
import xyz.be.merchant.data.utils.log
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.repositories.IPrinterRepository
import xyz.be.merchant.domain.utils.formatCurrency
import xyz.be.merchant.domain.utils.formatDDMMYYYHHMM
import xyz.be.merchant.domain.utils.wrap

class PrinterRepository(private val context: Context) : IPrinterRepository {
    /**
     * Null until onServiceConnected, and null again after disconnect or onServiceDisconnected;
     * isConnected reports exactly this.
     */
    private var service: IWoyouService? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            this@PrinterRepository.service = IWoyouService.Stub.asInterface(service)
            log("print service connected")
            this@PrinterRepository.service?.apply {
                printerInit(null)
                exitPrinterBuffer(true)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
            log("print service disconnected")
        }
    }

    /**
     * Every callback only logs; onRunResult also clears the service buffer so the next job starts
     * empty.
     */
    private val printCallback = object : ICallback.Stub() {
        override fun onPrintResult(code: Int, msg: String?) {
            log("print code: $code, message: $msg")
        }

        override fun onRaiseException(code: Int, msg: String?) {
            log("print code: $code, message: $msg")
        }

        override fun onReturnString(result: String?) {
            log("print result: $result")
        }

        override fun onRunResult(isSuccess: Boolean) {
            log("print isSuccess: $isSuccess")
            service?.clearBuffer()
        }
    }
    /**
     * bind service print
     */
    override fun connect() {
        // Starting the service as well as binding it lets it keep running after unbind;
        // BIND_AUTO_CREATE creates it if it is not running yet.
        val intent = Intent()
        intent.setPackage("woyou.aidlservice.jiuiv5")
        intent.action = "woyou.aidlservice.jiuiv5.IWoyouService"
        context.startService(intent)
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    override fun disconnect() {
        service?.clearBuffer()
        // Call only after connect; Android rejects unbinding a connection that was never bound.
        context.unbindService(connection)
        // Cleared here because Android does not call onServiceDisconnected for a deliberate
        // unbind.
        service = null
    }

    override fun isConnected(): Boolean {
        return (service != null)
    }

    /**
     * print receipt
     */
    override fun printReceipt(order: Order, restaurantName: String) {
        // The try also covers the printBitmap call made at the end of createDeliveryNote, so a
        // RemoteException there is logged instead of propagated.
        try {
            service?.clearBuffer()

            // builds the receipt and sends it to the printer
            createDeliveryNote(order, restaurantName)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Each step sets only some of the builder's style state, so reordering steps changes how later
     * text looks; MAX_WIDTH is the width given to ReceiptBuilder.
     */
    private fun createDeliveryNote(order: Order, restaurantName: String) = ReceiptBuilder(MAX_WIDTH).run {
        addLogo()
        addRestaurantName(restaurantName)
        addOrderId(order)
        addOrderDate(order)
        addCustomer(order)
        addDeliveryNote(order)
        val totalDishes = addOrderItems(order)
        addTotals(totalDishes, order)
    }

    private fun ReceiptBuilder.addLogo() {
        val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.img_be_logo_receipt)
        // Besides the logo, this sets the black bold 30f style that addRestaurantName draws with,
        // since that step sets no style itself.
        setAlign(Paint.Align.CENTER).addImage(bitmap).addBlankSpace((3 * NORMAL_GAP)).setColor(Color.BLACK)
            .setTypeface(context, TYPO_BOLD)
            .setTextSize(NORMAL_SIZE)
    }

    private fun ReceiptBuilder.addRestaurantName(restaurantName: String) {
        // The name is wrapped to MAX_NORMAL_TITLE (19) characters per line, and each line is
        // followed by a NORMAL_GAP space.
        wrap(restaurantName, MAX_NORMAL_TITLE).forEach {
            addText(it).addBlankSpace(NORMAL_GAP)
        }
    }

    private fun ReceiptBuilder.addDeliveryNote(order: Order) {
        // A blank or whitespace-only note skips the whole section, including its separator line.
        if (!order.deliveryNote.isBlank()) {
            setTypeface(context, TYPO_BOLD)
                .setAlign(Paint.Align.LEFT)
                .setTextSize(_24PX)
            wrap(context.getString(R.string.lb_receipt_field_note, order.deliveryNote), MAX_NOTE)
                .forEach { addText(it) }
            addBlankSpace((2 * NORMAL_GAP))
                .addLine()
                .addBlankSpace((2 * NORMAL_GAP))
        }
    }

    private fun ReceiptBuilder.addOrderId(order: Order) {
        val orderId = order.orderId.toString()
        addBlankSpace((2 * NORMAL_GAP))
        setTextSize(_28PX).setTypeface(context, TYPO_REGULAR).setAlign(Paint.Align.LEFT)
        // The label "Mã đơn: " is 8 characters, matching the 8 spaces here; for orderId 45 the
        // bold line is "        45".
        if (orderId.length <= 3) {
            addText("Mã đơn: ", false)
            setTypeface(context, TYPO_BOLD).addText("        $orderId")
        } else {
            // For orderId 123456 this draws "Mã đơn: 123" in regular type, then 11 spaces plus
            // "456" in bold. The fonts are monospaced, so the bold digits line up after the
            // prefix.
            val text = "Mã đơn: ${orderId.substring(0, orderId.length - 3)}"
            addText(text, false)
            // the last three digits go on the next line, aligned under their position
            val xEmptyText = text.replace(".".toRegex(), " ")
            setTypeface(context, TYPO_BOLD).addText(xEmptyText + orderId.substring(orderId.length - 3))
        }
        addBlankSpace(15)
    }

    private fun ReceiptBuilder.addOrderDate(order: Order) {
        setTypeface(context, TYPO_REGULAR).setTextSize(_22PX).setAlign(Paint.Align.LEFT)
            .addText(order.createdOrderAt.formatDDMMYYYHHMM(), false).setAlign(Paint.Align.RIGHT)
        addBlankSpace(NORMAL_GAP)
    }

    private fun ReceiptBuilder.addCustomer(order: Order) {
        addBlankSpace((2 * NORMAL_GAP))
            .setTypeface(context, TYPO_REGULAR).setAlign(Paint.Align.LEFT)
            .addText(context.getString(R.string.lb_receipt_field_customer, order.customerName))
            .addBlankSpace((2 * NORMAL_GAP))
            .addLine()
            .addBlankSpace((2 * NORMAL_GAP))
    }

    private fun ReceiptBuilder.addOrderItems(order: Order): Int {
        var totalDishes = 0
        when {
            // An empty list draws no item rows and returns 0, so the totals show 0 dishes.
            order.orderItems.isEmpty() -> return 0

            else -> {
                // The count adds up quantities, not rows: two items with quantities 2 and 3 give
                // 5. Each row puts the quantity on the left and the amount on the right, then the
                // name, then the details.
                order.orderItems.forEach { item ->
                    totalDishes += item.quantity

                    setTextSize(_22PX).setTypeface(context, TYPO_REGULAR)
                        .setAlign(Paint.Align.LEFT).addText("${item.quantity} x ", false)
                        .setAlign(Paint.Align.RIGHT).setTypeface(context, TYPO_REGULAR)
                        .addText(item.totalAmount.formatCurrency(), false)
                        .setAlign(Paint.Align.LEFT)

                    setTypeface(context, TYPO_BOLD).setTextSize(_24PX)
                    // A name is cut to three wrapped lines, and a third line ends with "..." when
                    // more lines were cut.
                    val nameLines = wrap(item.itemName, MAX_ITEM_NAME)
                    nameLines.take(3).forEachIndexed { i, v ->
                        if (i < 2 || nameLines.size == 3) addText("    $v").addBlankSpace(NORMAL_GAP)
                        else addText("    $v...").addBlankSpace(NORMAL_GAP)
                    }

                    // Each detail line is split on ":". A non-blank first part becomes an italic
                    // "+" heading. Every later part, or a blank first part, is split on "," into
                    // options, each wrapped to 17 characters and capped at three lines like the
                    // name. A line with no ":" is printed as a heading only. Options under a blank
                    // first part keep the bold 24f name style. Example: "Size: L, Extra" gives the
                    // heading "    + Size" and then the options " L" and " Extra", indented by 8
                    // spaces.
                    item.itemDetail.lines().forEach { lineDetail ->
                        lineDetail.split(":").forEachIndexed { index, s ->
                            if (index == 0 && s.isNotBlank()) {
                                setTextSize(_22PX).setTypeface(context, TYPO_ITALIC)
                                addText("    + $s").addBlankSpace(NORMAL_GAP)
                            } else {
                                s.split(",").forEach { lineOption ->
                                    val optionLines = wrap(lineOption, MAX_OPTIONS)
                                    optionLines.take(3).forEachIndexed { i, v ->
                                        if (i < 2 || optionLines.size == 3) addText("        $v").addBlankSpace(NORMAL_GAP)
                                        else addText("        $v...").addBlankSpace(NORMAL_GAP)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return totalDishes
    }

    private fun ReceiptBuilder.addTotals(totalDishes: Int, order: Order) {
        // The dish count and the order subtotal are drawn right-aligned against their labels,
        // followed by centred footer notes. Only after this is the whole receipt built into one
        // bitmap, sent with printCallback and followed by one line feed.
        addLine()
            .addBlankSpace(NORMAL_GAP)
            .setAlign(Paint.Align.LEFT)
            .setTypeface(context, TYPO_REGULAR)
            .setTextSize(_24PX).addText(context.getString(R.string.lb_receipt_total_dish), false)
            .setAlign(Paint.Align.RIGHT)
            .addText("$totalDishes", true)
            .addBlankSpace(NORMAL_GAP)
            .setAlign(Paint.Align.LEFT)
            .setTypeface(context, TYPO_BOLD)
            .setTextSize(_24PX).addText(context.getString(R.string.lb_receipt_total_money), false)
            .setAlign(Paint.Align.RIGHT)
            .addText(order.subtotal.formatCurrency(), true)
            .addBlankSpace((2 * NORMAL_GAP))
            .addText("--------------------------------------")
            .addBlankSpace((2 * NORMAL_GAP))
            .setAlign(Paint.Align.CENTER)
            .setTextSize(_24PX)
            .setTypeface(context, TYPO_REGULAR)
            .addText(context.getString(R.string.lb_receipt_bottom_note)).addBlankSpace(NORMAL_GAP)
            .addText(context.getString(R.string.lb_receipt_bottom_note1)).addBlankSpace((2 * NORMAL_GAP))
            .addText(".........................................").addBlankSpace(NORMAL_GAP * 8)

        //print no cut
        service?.printBitmap(build(), printCallback)

        //print blank lines
        service?.lineWrap(1, null)
    }


    /**
     * The MAX_ values other than MAX_WIDTH are character limits passed to wrap. The TYPO_ strings
     * are font file paths passed to setTypeface.
     */
    companion object {
        private val TYPO_REGULAR = "fonts/RobotoMono-Regular.ttf"
        private val TYPO_BOLD = "fonts/RobotoMono-Bold.ttf"
        private val TYPO_ITALIC = "fonts/RobotoMono-Italic.ttf"

        private val MAX_NORMAL_TITLE = 19
        private val MAX_ITEM_NAME = 17
        private val MAX_OPTIONS = 17
        private val MAX_NOTE = 26
        private val MAX_WIDTH = 384
        private val NORMAL_GAP = 10
        private val NORMAL_SIZE = 30f
        private val _22PX = 22f
        private val _24PX = 24f
        private val _28PX = 28f
    }
}
