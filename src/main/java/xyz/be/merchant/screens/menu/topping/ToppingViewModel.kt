/*
 * Holds the topping list for the menu item whose id RestaurantMenuBus carries, and loads it from
 * the repository on creation. Updates go to the repository, and then the whole list is read again
 * so observers see the stored state.
 */
package xyz.be.merchant.screens.menu.topping

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import xyz.be.merchant.base.BaseViewModel
import xyz.be.merchant.di.bus.RestaurantMenuBus
import xyz.be.merchant.domain.entities.ToppingItem
import xyz.be.merchant.domain.exceptions.AppException
import xyz.be.merchant.domain.repositories.IMenuItemRepository
import xyz.be.merchant.exts.observe

class ToppingViewModel constructor(
    private val menuRepo: IMenuItemRepository,
    private val menuBus: RestaurantMenuBus
) : BaseViewModel() {
  private val toppingsLiveData = MutableLiveData<List<ToppingItem>>()

  init {
    toppingsLiveData.value = menuRepo.getToppings(menuBus.menuItemId.toString())
  }

  val listTopping: LiveData<List<ToppingItem>>
    get() = toppingsLiveData

  override fun onError(error: AppException) {
    error.printStackTrace()
  }

  fun updateToppingItem(toppingId: Int, isActive: Boolean) {
    // The emitted result is ignored; the update's completion only triggers the reload.
    menuRepo.updateToppingItem(toppingId, isActive).observe(this, {
      toppingsLiveData.value = menuRepo.getToppings(menuBus.menuItemId.toString())
    })
  }
}
