/*
 * Registers the screens' view models in a Koin module. Some entries delegate to the definition
 * objects in this package, and others build the view model in an inline lambda. invoke applies the
 * private extension to whatever module it receives, so callers reach declareViewModels only
 * through this object.
 */
package xyz.be.merchant.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import xyz.be.merchant.screens.account.login.LoginViewModel
import xyz.be.merchant.screens.account.profile.details.ProfileDetailViewModel
import xyz.be.merchant.screens.account.profile.settings.SettingViewModel
import xyz.be.merchant.screens.order.detail.OrderDetailViewModel
import xyz.be.merchant.screens.order.home.HomeViewModel
import xyz.be.merchant.screens.order.home.active.ActivePageViewModel
import xyz.be.merchant.screens.order.home.pass.PassPageViewModel
import xyz.be.merchant.screens.order.reject.CancelOrderReasonViewModel
import xyz.be.merchant.screens.promo.PromoViewModel
import xyz.be.merchant.screens.promo.page.PromoPageViewModel
import xyz.be.merchant.screens.support.SupportViewModel

/**
 * As a Function1<Module, Unit>, the object can be passed wherever a Module.() -> Unit block is
 * expected, because Kotlin lets the two function types be used in place of each other.
 */
object ViewModelDeclarations : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        module.declareViewModels()
    }

    private fun Module.declareViewModels() {

        viewModel(definition = ProfileDetailViewModelDefinition)

        viewModel(definition = SettingViewModelDefinition)

        // In inline definitions, each get() infers the type it requests from the matching
        // constructor parameter, so there is one get() call per constructor argument.
        viewModel { HomeViewModel(get(), get()) }

        viewModel(definition = LoginViewModelDefinition)

        viewModel(definition = SplashViewModelDefinition)

        viewModel(definition = CreateAccountViewModelDefinition)

        viewModel(definition = ResetPasswordViewModelDefinition)

        viewModel(definition = RegisterSuccessViewModelDefinition)

        viewModel(definition = ComingPageViewModelDefinition)

        viewModel { ActivePageViewModel(get(), get(), get()) }

        viewModel { PassPageViewModel(get(), get(), get()) }

        viewModel(definition = OrderDetailViewModelDefinition)

        viewModel(definition = CancelOrderReasonViewModelDefinition)

        viewModel { SupportViewModel(get()) }

        viewModel(definition = PromoViewModelDefinition)

        viewModel(definition = PromoPageViewModelDefinition)

    }

}
