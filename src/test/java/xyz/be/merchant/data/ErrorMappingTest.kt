/*
 * Checks how remote failures become AppException types: server flags in a reply body, HTTP error
 * codes, unreachable servers, and an order reply missing optional keys. The first test uses the
 * app's Koin graph and the shared test backend. The others point ServiceFactory at local servers
 * opened in the test, and a finally block stops each one.
 */
package xyz.be.merchant.data

import com.sun.net.httpserver.HttpServer
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import xyz.be.merchant.AppTestBase
import xyz.be.merchant.data.datasource.cache.dao.LoginSessionDao
import xyz.be.merchant.data.datasource.remote.ServiceFactory
import xyz.be.merchant.data.datasource.remote.models.requests.menu.update.UpdateMenuItemRequest
import xyz.be.merchant.data.datasource.remote.services.IMenuService
import xyz.be.merchant.data.datasource.remote.services.IOrderService
import xyz.be.merchant.data.mapper.toOrderBusinessEntity
import xyz.be.merchant.domain.entities.OrderItem
import xyz.be.merchant.domain.exceptions.AppException.GenericException
import xyz.be.merchant.domain.repositories.IAccountRepository
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

class ErrorMappingTest : AppTestBase() {
    private val koin get() = GlobalContext.get()
    private val localhost = InetAddress.getByName("127.0.0.1")

    /**
     * Waits up to 30 seconds and requires exactly one error; single() throws if the call
     * succeeded.
     */
    private fun errorOf(call: Single<*>) = call.test().awaitDone(30, TimeUnit.SECONDS).errors().single()
    private fun errorOf(call: Completable) = call.test().awaitDone(30, TimeUnit.SECONDS).errors().single()

    /** A server on this machine that answers every request with [code] and [body]. */
    private fun serve(code: Int, body: String) = HttpServer.create(InetSocketAddress(localhost, 0), 0).apply {
        // Every path gets the same answer, with the body's byte length sent as the content length.
        createContext("/") { ex ->
            val bytes = body.toByteArray()
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @Test
    fun serverFlagsBecomeDisplayMessageAndInvalidToken() {
        logInAsMerchant()
        val token = koin.get<LoginSessionDao>().getLoginSession().subscribeOn(Schedulers.io()).blockingGet().accessToken
        // with every dish off the server refuses to open the restaurant with flag 103 and a message to show
        koin.get<IMenuService>().updateMenuItemsStatus(UpdateMenuItemRequest(token, 0, (101..107).map { "$it" })).blockingGet()
        assertEquals(GenericException.DisplayMessageException("Turn on at least one dish before opening the restaurant"),
            errorOf(koin.get<IAccountRepository>().enableRestaurantService(true).subscribeOn(Schedulers.io())))
        // flag 101 in a 200 reply
        server.expireTokens()
        // The token read before expireTokens is reused, so the reply carries the invalid-token
        // flag even though the HTTP status is 200.
        assertEquals(GenericException.InvalidAccessTokenException(), errorOf(koin.get<IMenuService>().getMenuItems(token)))
    }

    @Test
    fun httpErrorsAndLostConnectionsBecomeGenericExceptions() {
        // Expected to map to RemoteException with the HTTP code and the body text.
        val down = serve(503, "maintenance")
        // The OS completes connections into the backlog, but nothing reads or answers them, so the
        // client waits out its read timeout.
        val silent = ServerSocket(0, 50, localhost)
        // Binding and then closing at once gives a port that is most likely free, so connecting
        // there is refused; only the GenericException base type is asserted.
        val closedPort = ServerSocket(0, 50, localhost).run { close(); localPort }
        fun errorAt(port: Int) = errorOf(ServiceFactory.createService("http://127.0.0.1:$port/", IMenuService::class.java).getMenuItems("t"))
        try {
            assertEquals(GenericException.RemoteException(503, 0, "maintenance"), errorAt(down.address.port))
            // no answer within OkHttp's read timeout
            assertTrue(errorAt(silent.localPort) is GenericException.CannotConnectServerException)
            assertTrue(errorAt(closedPort) is GenericException)
        } finally {
            // Stops the servers even when an assertion fails, so no port stays bound for later
            // tests.
            down.stop(0)
            silent.close()
        }
    }

    @Test
    fun anOrderWithoutOptionalKeysKeepsItsDefaults() {
        // Sends only order_id and order_created_at, to show which defaults the model and the
        // mapper fill in.
        val orders = serve(200, """{"flag": 143, "coming_orders": [{"order_id": 7, "order_created_at": "2024-05-01T10:00:00.000Z"}]}""")
        try {
            val order = ServiceFactory.createService("http://127.0.0.1:${orders.address.port}/", IOrderService::class.java)
                .getAllOrders("t").blockingGet().comingOrders.single()
            // Missing delivery times default to "--", and a missing locale to an empty string.
            assertEquals(listOf("--", "--", ""), listOf(order.deliveredAt, order.toBeDeliveredAt, order.locale))
            // A missing item list maps to an empty list, not null.
            assertEquals(emptyList<OrderItem>(), order.toOrderBusinessEntity().orderItems)
        } finally {
            orders.stop(0)
        }
    }
}
