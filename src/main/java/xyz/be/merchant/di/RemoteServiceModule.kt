/*
 * Declares one Koin singleton per remote service interface, each created through ServiceFactory
 * against the base URL captured when this object was built. RemoteModuleFactory supplies that URL.
 */
package xyz.be.merchant.di

import org.koin.core.module.Module
import xyz.be.merchant.BuildConfig
import xyz.be.merchant.data.datasource.remote.ServiceFactory
import xyz.be.merchant.data.datasource.remote.services.IAccountService
import xyz.be.merchant.data.datasource.remote.services.IMenuService
import xyz.be.merchant.data.datasource.remote.services.IOrderService
import xyz.be.merchant.data.datasource.remote.services.IPromotionService

class RemoteServiceModule(private val baseUrl: String) : (Module) -> Unit {
    override fun invoke(module: Module) {
        declareServices(module)
    }

    private fun declareServices(module: Module) {
        // No type argument is given, so the binding type is whatever createService returns for
        // this call. Requesting the service under any other type will not find it.
        module.single {
            // The last argument is true on every non-production flavor and false on production.
            ServiceFactory.createService(
                baseUrl,
                IAccountService::class.java,
                !BuildConfig.IS_PROD_FLAVOR
            )
        }

        module.single {
            ServiceFactory.createService(
                baseUrl,
                IMenuService::class.java,
                !BuildConfig.IS_PROD_FLAVOR
            )
        }

        module.single {
            ServiceFactory.createService(
                baseUrl,
                IOrderService::class.java,
                !BuildConfig.IS_PROD_FLAVOR
            )
        }

        module.single {
            ServiceFactory.createService(
                baseUrl,
                IPromotionService::class.java,
                !BuildConfig.IS_PROD_FLAVOR
            )
        }
    }
}
