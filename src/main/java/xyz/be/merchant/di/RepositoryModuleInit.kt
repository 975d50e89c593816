/*
 * Binds each domain repository interface to a Koin singleton whose instance comes from a separate
 * factory or definition object. Because these are singletons, all consumers of an interface share
 * one instance for the container's lifetime. The order of these declarations does not set the
 * order in which instances are created.
 */
package xyz.be.merchant.di

import org.koin.core.module.Module
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.repositories.IEventTrackingRepository
import xyz.be.merchant.domain.repositories.ILocalSettingsRepository
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.domain.repositories.IPrinterRepository
import xyz.be.merchant.domain.repositories.IPromotionRepository

object RepositoryModuleInit : (Module) -> Unit {
    override fun invoke(module: Module) {
        declareRepositories(module)
    }

    private fun declareRepositories(
        module: Module
    ) {
        module.single<IEventTrackingRepository>(definition = EventTrackingRepositoryFactory)
        module.single<IAccountRepository>(definition = AccountRepositoryFactory)
        module.single<ILocalSettingsRepository>(definition = LocalSettingsRepositoryFactory)
        module.single<IOrderRepository>(definition = OrderRepositoryFactory)
        module.single<IPromotionRepository>(definition = PromotionRepositoryFactory)
        // PrinterRepositoryDefinition returns the concrete PrinterRepository. It can be resolved
        // here only as IPrinterRepository, and it compiles only while PrinterRepository implements
        // that interface.
        module.single<IPrinterRepository>(definition = PrinterRepositoryDefinition)
    }
}
