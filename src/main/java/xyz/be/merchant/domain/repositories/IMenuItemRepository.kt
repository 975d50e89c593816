/*
 * Declares menu access: loadData fetches menu and filter items as requested, results arrive
 * through subjects, and single items and toppings are looked up synchronously.
 */
package xyz.be.merchant.domain.repositories

import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import xyz.be.merchant.domain.entities.CategoryItem
import xyz.be.merchant.domain.entities.MenuItem
import xyz.be.merchant.domain.entities.ToppingItem
import xyz.be.merchant.domain.utils.Optional

interface IMenuItemRepository {
    fun loadData(loadMenuItems: Boolean, loadFilterItems: Boolean): Completable
    fun activeMenuItem(
        menuItemIds: List<Int>,
        isActive: Boolean,
        shouldReloadMenu: Boolean
    ): Completable

    /**
     * Wrapped in Optional because RxJava 2 subjects reject null, so an empty Optional can stand
     * for no known state.
     */
    fun isAllItemTurnOff(): BehaviorSubject<Optional<Boolean>>
    /**
     * A PublishSubject delivers only what is emitted after subscribing, so subscribe before
     * calling loadData or loadMenuItemFromCached.
     */
    fun getMenuItems(): PublishSubject<List<MenuItem>>
    fun getFilterItems(): PublishSubject<List<CategoryItem>>
    fun loadMenuItemFromCached()
    /**
     * Nullable, so callers must handle an id with no matching item.
     */
    fun getMenuItem(menuItemId: Int): MenuItem?
    fun getToppings(menuItemId: String): List<ToppingItem>
    fun updateToppingItem(toppingItemId: Int, isActive: Boolean): Completable
}
