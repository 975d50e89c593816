/*
 * Declares printer control: connect, disconnect, a connection check and receipt printing. Only
 * disconnect declares RemoteException.
 */
package xyz.be.merchant.domain.repositories

import android.os.RemoteException
import xyz.be.merchant.domain.entities.Order

interface IPrinterRepository {
    fun connect()
    @Throws(RemoteException::class)
    fun disconnect()
    fun isConnected(): Boolean
    fun printReceipt(order: Order, restaurantName: String)
}
