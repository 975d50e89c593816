package xyz.be.merchant

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import xyz.be.merchant.data.datasource.cache.AppDatabase
import xyz.be.merchant.domain.repositories.IAccountRepository

/** Runs the app (RootApplication, its Koin modules) against the backend stand-in, one server per test class. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.start(0)
            System.setProperty("merchant.baseUrl", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()

        /** Runs the main looper until [done] holds (network calls run on Rx's io threads). */
        fun waitFor(seconds: Int = 10, done: () -> Boolean) {
            val end = System.currentTimeMillis() + seconds * 1000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                check(System.currentTimeMillis() < end) { "timed out" }
                Thread.sleep(20)
            }
        }

        fun visibleText(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleText(view.getChildAt(it)) }
            view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
            else -> emptyList()
        }
    }

    /** Logs in through the app as the stand-in's seeded merchant. */
    fun logInAsMerchant() = GlobalContext.get().get<IAccountRepository>().loginWithLoginName("merchant@example.com", "secret123").blockingAwait()

    @After
    fun closeApp() {
        // runs what a last click left queued (ButterKnife re-enables clicks from the main looper)
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
            (it.get(null) as AppDatabase?)?.close()
            it.set(null, null)
        }
    }
}
