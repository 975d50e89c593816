/*
 * Loads a restaurant's menu from the remote menu service, caches it in memory and pushes it to
 * observers through subjects. Every operation first reads the login session to get its access
 * token. Changing the status of menu items or toppings calls the service and then reloads
 * everything through loadData. There, MenuLoader fetches the menu and its nested
 * MenuResponseHandler rebuilds latestMenuItems, toppingItems and the all-off flag from that single
 * response. The cached readers getMenuItem, getToppings and loadMenuItemFromCached read
 * latestMenuItems and toppingItems, which are only filled by a completed load.
 */
package xyz.be.merchant.data.repositories

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import xyz.be.merchant.data.datasource.cache.dao.LoginSessionDao
import xyz.be.merchant.data.datasource.cache.entities.LoginSessionEntity
import xyz.be.merchant.data.datasource.remote.models.requests.menu.update.UpdateMenuItemRequest
import xyz.be.merchant.data.datasource.remote.models.responses.menu.list.MenuItemResponse
import xyz.be.merchant.data.datasource.remote.services.IMenuService
import xyz.be.merchant.data.mapper.toBusinessEntity
import xyz.be.merchant.domain.entities.CategoryItem
import xyz.be.merchant.domain.entities.MenuItem
import xyz.be.merchant.domain.entities.ToppingItem
import xyz.be.merchant.domain.exceptions.AppException
import xyz.be.merchant.domain.repositories.IMenuItemRepository
import xyz.be.merchant.domain.utils.Optional
import xyz.be.merchant.domain.utils.formatCurrency
import xyz.be.merchant.domain.utils.toBoolean
import xyz.be.merchant.domain.utils.toInt

class RestaurantMenuRepository(
    private val menuService: IMenuService,
    private val loginSessionDao: LoginSessionDao) :
    IMenuItemRepository {

    /**
     * As a PublishSubject it does not replay, so a subscriber only sees category lists emitted
     * after it subscribes, and only from loads with loadFilterItems set.
     */
    private val filterItemsSubject = PublishSubject.create<List<CategoryItem>>()
    //Data
    private lateinit var latestMenuItems: List<MenuItem>
    private val toppingItems = arrayListOf<ToppingItem>()
    override fun getFilterItems() = filterItemsSubject

    private val menuItemsSubject = PublishSubject.create<List<MenuItem>>()
    override fun getMenuItems() = menuItemsSubject


    /**
     * Unlike the two publish subjects, this BehaviorSubject replays the latest all-off flag to
     * each new subscriber.
     */
    private var allItemTurnOffState =  BehaviorSubject.create<Optional<Boolean>>()
    override fun isAllItemTurnOff() = allItemTurnOffState


    /**
     * Item ids are sent as strings in one request, and the reload never re-emits filter
     * categories. If any step fails, the last loaded menu list is pushed again so observers can
     * return to the state before the change.
     */
    override fun  activeMenuItem(menuItemIds: List<Int>, active: Boolean, shouldReloadMenu : Boolean): Completable {
        return loginSessionDao.getLoginSession()
            .flatMap {
                menuService.updateMenuItemsStatus(
                    UpdateMenuItemRequest(
                        accessToken = it.accessToken,
                        isActive = active.toInt(),
                        restaurantItemId = menuItemIds.map { it.toString() }))
            }
            .flatMapCompletable {
                // shouldReloadMenu decides whether menuItemsSubject emits the refreshed list; the
                // caches are rebuilt either way.
                loadData(shouldReloadMenu, false)
            }
            .doOnError {
                menuItemsSubject.onNext(latestMenuItems)
            }
    }

    override fun getMenuItem(menuItemId: Int): MenuItem? {
        return latestMenuItems.firstOrNull{
            it.menuItemId ==  menuItemId
        }
    }

    override fun updateToppingItem(restaurantItemId: Int, isActive: Boolean): Completable {
        return loginSessionDao.getLoginSession()
            .flatMap {
                menuService.updateToppingItem(it.accessToken, restaurantItemId, isActive.toInt())
            }
            .flatMapCompletable {
                // This reload refreshes latestMenuItems, toppingItems and the all-off flag without
                // emitting on the menu or filter subjects.
                loadData(loadMenuItems = false, loadFilterItems = false)
            }
    }

    /**
     * menuItemId is a String here because each topping takes its menu item id from a key of the
     * response's customization map.
     */
    override fun getToppings(menuItemId: String): List<ToppingItem> {
        return toppingItems.filter { it.menuItemId == menuItemId }
    }

    override fun loadData(loadMenuItems : Boolean ,loadFilterItems : Boolean): Completable {
        return loginSessionDao.getLoginSession()
            .flatMapCompletable(
                MenuLoader(loadMenuItems,loadFilterItems)
            )
    }

    override fun loadMenuItemFromCached() {
        menuItemsSubject.onNext(latestMenuItems)
    }

    /**
     * Implementing Function lets an instance be passed straight to flatMapCompletable. Being
     * inner, it can write the repository's subjects and caches.
     */
    private inner class MenuLoader(private val loadMenuItems : Boolean ,private val loadFilterItems : Boolean) : Function<LoginSessionEntity, CompletableSource> {
        override fun apply(session: LoginSessionEntity): Completable {
            return menuService.getMenuItems(session.accessToken).flatMapCompletable (
                MenuResponseHandler()
            )
        }

        private inner class MenuResponseHandler : Function<MenuItemResponse, CompletableSource> {

            override fun apply(response: MenuItemResponse) : Completable {
                if(!response.isSuccess()){
                    // Throwing inside apply makes the Completable fail, so no cache or subject is
                    // touched by an unsuccessful response.
                    throw AppException.BusinessException.UnknownException(response.message)
                }
                // The number of active items is converted with toBoolean and then negated, so this
                // flag depends only on whether that count maps to true.
                allItemTurnOffState.onNext(Optional.of(!response.itemList.count { it.isActive.toBoolean() }.toBoolean()))
                latestMenuItems = response.itemList.map{ item ->
                    val customization = response.customization[item.restaurantItemId.toString()]?.values
                    MenuItem(menuItemId = item.restaurantItemId,
                        avatar = item.itemImage,
                        dishName = item.itemName,
                        dishCategory = item.categoryName,
                        price = item.price.formatCurrency(),
                        isActive = item.isActive.toBoolean(),
                        totalTopping = customization?.size ?: 0,
                        toppingEnables = customization?.filter {  topping -> topping.isActive.toBoolean() }?.size ?: 0,
                        categoryId = item.categoryId)
                }
                if(loadMenuItems)
                    menuItemsSubject.onNext(latestMenuItems)
                if(loadFilterItems)
                    // distinctBy keeps the first item of each categoryId, so three items across
                    // two categories give two filter entries.
                    filterItemsSubject.onNext( response.itemList.distinctBy { it.categoryId }.map{ it.toBusinessEntity() })

                // Clearing before refilling keeps toppings that are missing from the new response
                // out of the cache.
                toppingItems.clear()
                response.customization.forEach{ responseTopping ->
                    responseTopping.value.forEach { toppingItem ->
                        toppingItems.add(
                            ToppingItem(
                                id = toppingItem.key.toInt(),
                                menuItemId = responseTopping.key,
                                name = toppingItem.value.name,
                                isActive = toppingItem.value.isActive.toBoolean(),
                                toppingOptions = toppingItem.value.options.map { option -> option.toBusinessEntity() }))
                    }
                }


                // All work above runs synchronously inside apply, so an already completed
                // Completable is enough.
                return Completable.complete()
            }
        }
    }
}
