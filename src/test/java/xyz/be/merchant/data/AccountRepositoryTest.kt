/*
 * Checks login through IAccountRepository against the test backend. A good login caches the
 * session and the profile; a wrong password maps to an authorization exception.
 */
package xyz.be.merchant.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import io.reactivex.schedulers.Schedulers
import org.junit.Test
import org.koin.core.context.GlobalContext
import xyz.be.merchant.AppTestBase
import xyz.be.merchant.data.datasource.cache.dao.LoginSessionDao
import xyz.be.merchant.data.datasource.cache.dao.UserProfileDao
import xyz.be.merchant.domain.exceptions.AppException
import xyz.be.merchant.domain.repositories.IAccountRepository

class AccountRepositoryTest : AppTestBase() {
    private val koin get() = GlobalContext.get()

    @Test
    fun loginCachesSessionAndProfile() {
        koin.get<IAccountRepository>().loginWithLoginName("merchant@example.com", "secret123").blockingAwait()
        // subscribeOn(io) moves the Room query off the test thread before blockingGet waits for
        // its result.
        assertEquals("merchant@example.com", koin.get<LoginSessionDao>().getLoginSession().subscribeOn(Schedulers.io()).blockingGet().email)
        assertEquals(12, koin.get<UserProfileDao>().getProfile().subscribeOn(Schedulers.io()).blockingGet().vendorId)
    }

    @Test
    fun wrongPasswordIsRefused() {
        // blockingGet on a Completable returns the error instead of throwing it, so the test can
        // check its type.
        val error = koin.get<IAccountRepository>().loginWithLoginName("+84912345678", "wrong").blockingGet()
        assertTrue(error.toString(), error is AppException.BusinessException.AuthorizationException)
    }
}
