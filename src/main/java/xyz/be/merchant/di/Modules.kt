/*
 * Declares the app's Koin modules. appModule and analyticsModule hold singletons directly,
 * retrofitModule builds a module from a base URL, and the other modules hand the module being
 * built to a helper that registers its definitions.
 */
package xyz.be.merchant.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import xyz.be.merchant.data.analytics.FirebasePlatform
import xyz.be.merchant.data.analytics.ParamProvider
import xyz.be.merchant.data.datasource.remote.ClientIds
import xyz.be.merchant.data.repositories.AnalyticsRepository
import xyz.be.merchant.domain.repositories.IAnalyticsRepository
import xyz.be.merchant.utils.RingtoneUtils

/**
 * The version singleton below and AccountRepositoryFactory's String lookup both use this
 * qualifier, so they must share one value.
 */
const val NAMED_VERSION_NAME = "versionName"

val appModule = module {
    single { RingtoneUtils(androidApplication()) }

    single {
        // Three fixed strings are passed by position, and one instance is shared by every
        // consumer.
        ClientIds(
            "CLIENT_KEY_PLACEHOLDER",
            "PARTNER_CODE_PLACEHOLDER",
            "PARTNER_KEY_PLACEHOLDER"
        )
    }

    // Flags 0 asks only for basic package info about the app's own package.
    single(named(NAMED_VERSION_NAME)) {
        val context = androidApplication()
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
}

/**
 * A function rather than a module, so the base URL is supplied when modules are loaded; each call
 * runs RemoteModuleFactory again.
 */
val retrofitModule: (String) -> Module = { baseUrl -> RemoteModuleFactory(baseUrl) }

val roomDaoModule = module {
    CacheModule(this)
}

val repositoryModule = module {
    RepositoryModuleInit(this)
}

val scopedModule = module {
    RestaurantMenuModule(this)
}

val viewModelModule = module {
    ViewModelDeclarations(this)
}

val analyticsModule = module {
    single { ParamProvider() }
    single { FirebasePlatform(androidApplication()) }
    // Bound to the interface so that get<IAnalyticsRepository>() resolves here, and it reuses the
    // FirebasePlatform singleton.
    single<IAnalyticsRepository> { AnalyticsRepository(get<FirebasePlatform>()) }
}
