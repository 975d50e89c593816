/*
 * Serves the restaurant menu screen by overriding rootFragment with a new RestaurantMenuFragment,
 * and declares the Koin scope exceptions its constructor may throw.
 */
package xyz.be.merchant.screens.menu

import org.koin.core.error.NoScopeDefFoundException
import org.koin.core.error.ScopeAlreadyCreatedException

import xyz.be.merchant.base.BaseActivity
import xyz.be.merchant.base.BaseFragment

class RestaurantMenuActivity @Throws(NoScopeDefFoundException::class, ScopeAlreadyCreatedException::class)
constructor() : BaseActivity() {

    override var rootFragment: BaseFragment = RestaurantMenuFragment()
}
