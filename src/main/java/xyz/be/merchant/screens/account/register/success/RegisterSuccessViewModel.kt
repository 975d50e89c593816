/*
 * An empty view model that fills the success fragment's required viewModel.
 */
package xyz.be.merchant.screens.account.register.success

import xyz.be.merchant.base.BaseViewModel

class RegisterSuccessViewModel : BaseViewModel()
