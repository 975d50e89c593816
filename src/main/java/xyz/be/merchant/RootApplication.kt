/*
 * Boots the app process: installs a font-applying inflation interceptor, turns on logging outside
 * the production flavor, starts Koin with all the listed modules, initializes Firebase and finally
 * starts event tracking.
 */
package xyz.be.merchant

import androidx.multidex.MultiDexApplication
import com.google.firebase.FirebaseApp
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import xyz.be.merchant.data.utils.LoggerConfig
import xyz.be.merchant.di.analyticsModule
import xyz.be.merchant.di.appModule
import xyz.be.merchant.di.repositoryModule
import xyz.be.merchant.di.retrofitModule
import xyz.be.merchant.di.roomDaoModule
import xyz.be.merchant.di.scopedModule
import xyz.be.merchant.di.viewModelModule
import xyz.be.merchant.domain.repositories.IEventTrackingRepository

class RootApplication : MultiDexApplication() {
    /**
     * Resolved lazily by Koin on first access, so it must not be touched before startKoin has run
     * in onCreate.
     */
    val eventTrackingRepo: IEventTrackingRepository by inject()

    private fun initViewPump() {
        ViewPump.init(ViewPump.builder()
            .addInterceptor(CalligraphyInterceptor(
                CalligraphyConfig.Builder()
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            ))
            .build())
    }

    private fun initLogger() {
        // Logging is switched on for every flavor except production.
        LoggerConfig.init(!BuildConfig.IS_PROD_FLAVOR)
    }

    override fun onCreate() {
        super.onCreate()
        initViewPump()
        initLogger()

        // The Retrofit base URL is read from the merchant.baseUrl system property, with a built-in
        // gateway address used when the property is unset.
        startKoin {
            // Android context
            androidContext(this@RootApplication)
            // modules
            modules(arrayListOf(appModule,
                repositoryModule,
                retrofitModule(System.getProperty("merchant.baseUrl", "https://gw.api.example/")),
                roomDaoModule,
                viewModelModule,
                scopedModule,
                analyticsModule))
        }

        FirebaseApp.initializeApp(this)

        // First use of the injected repository, placed after both Koin and Firebase have been set
        // up.
        eventTrackingRepo.init()
    }
}
