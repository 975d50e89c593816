/*
 * Backs the restaurant menu screen by turning the repository's menu items and filter categories
 * into sorted LiveData lists, grouped by category. The category ids and search text are mutable
 * fields that the mapping lambda reads on each repository emission, so applyFilter stores them
 * first and then makes the repository re-emit its cached items. Toggle results and errors share
 * one MenuState LiveData, where each new state fully replaces the last. Init also subscribes to
 * the all-items-off signal and then starts the first load.
 */
package xyz.be.merchant.screens.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Locale
import xyz.be.merchant.base.BaseViewModel
import xyz.be.merchant.domain.entities.CategoryItem
import xyz.be.merchant.domain.entities.MenuItem
import xyz.be.merchant.domain.exceptions.AppException
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.repositories.IMenuItemRepository
import xyz.be.merchant.domain.utils.containsForVIEN
import xyz.be.merchant.domain.utils.removeAccent
import xyz.be.merchant.exts.observe

class RestaurantMenuViewModel(private val menuRepo: IMenuItemRepository, private val accountRepo: IAccountRepository) : BaseViewModel() {

    data class MenuState(
        val isError: Boolean = false,
        val errorMessage: String = "",
        val isShowToastMessageEnabledItems: Boolean = false,
        val isShowToastMessageDisabledItems: Boolean = false,
        val numberOfItemsEnabledOrDisabled: Int = 0
    ) {
        /**
         * True after an enable or disable toggle, and false for error states, which set neither
         * toast flag.
         */
        val isToggleSuccess: Boolean
            get() = isShowToastMessageEnabledItems || isShowToastMessageDisabledItems
    }

    private val _state = MutableLiveData<MenuState>()
    val state: LiveData<MenuState> = _state
    private val _filterData = MutableLiveData<List<CategoryItem>>()
    val filterData: LiveData<List<CategoryItem>>
        get() = _filterData
    private val _menuItemData = MutableLiveData<List<Pair<String, List<MenuItem>>>>()
    val menuItemData: LiveData<List<Pair<String, List<MenuItem>>>>
        get() = _menuItemData
    /**
     * An empty list means no category filter, so every item is kept.
     */
    private val filterCategoryIds = arrayListOf<Int>()
    private var searchText = ""
    private val _menuItemChanged = MutableLiveData<MenuItem>()
    val menuItemChanged: LiveData<MenuItem>
        get() = _menuItemChanged

    init {
        //#1 Observer menu data
        menuRepo.getMenuItems().map { data ->
            data.asSequence()
                .filter {
                    filterCategoryIds.isEmpty() || filterCategoryIds.contains(it.categoryId)
                }
                .filter {
                    // A blank search, including whitespace only, skips the name match.
                    searchText.isBlank() || it.dishName.containsForVIEN(searchText, true)
                }
                .sortedBy { it.dishCategory.removeAccent().toLowerCase(Locale.ROOT) }
                .groupBy {
                    // The group key is the accent-stripped, lowercased category, so names that
                    // differ only in case share a group, and each pair's first element is this
                    // key, not the displayed name.
                    it.dishCategory.removeAccent().toLowerCase(Locale.ROOT)
                }
                .toList()
                .sortedBy { it.first }
        }.observe(this, { data ->
            _menuItemData.value = data
        })

        //#2 Filter classification
        menuRepo.getFilterItems().map { data ->
            data.sortedBy { it.categoryName.removeAccent().toLowerCase(Locale.ROOT) }
        }.observe(this, { data ->
            _filterData.value = data
        })

        //#3 Watch when repository is all items turn off and auto turn off resturant
        menuRepo.isAllItemTurnOff().observe(this, { value ->
            value.ifPresent { all ->
                if (all) {
                    // Only a present true value disables the restaurant service; false or an empty
                    // value does nothing.
                    accountRepo.enableRestaurantService(false).observe(this)
                }
            }
        })

        //#4 Load menu after subsribe database change
        menuRepo.loadData(true, true).observe(this)
    }


    /**
     * Get menu item by id after change the enable or disable
     */
    fun getMenuItem(menuItemId: Int) {
        val item = menuRepo.getMenuItem(menuItemId)
        // An unknown id returns null, and menuItemChanged then keeps its previous value.
        item?.let {
            _menuItemChanged.value = it
        }
    }

    /**
     * Active menu item
     */
    fun activeMenuItem(menuItemIds: List<Int>, active: Boolean, shouldReloadMenu: Boolean = true) {
        menuRepo.activeMenuItem(menuItemIds, active, shouldReloadMenu).observe(this, {
            // The count is the number of ids passed in, so toggling three ids reports 3. The new
            // state also clears any earlier error.
            _state.value = if (active) MenuState(
                isShowToastMessageEnabledItems = true,
                numberOfItemsEnabledOrDisabled = menuItemIds.size
            )
            else MenuState(
                isShowToastMessageDisabledItems = true,
                numberOfItemsEnabledOrDisabled = menuItemIds.size
            )
        })
    }

    /**
     * Apply if filter and search in menu item
     */
    fun applyFilter(categoryIds: List<Int>, searchText: String = "") {
        // These fields must be set before the cached reload, or the re-emitted list would be
        // filtered with the old values.
        this.filterCategoryIds.clear()
        this.filterCategoryIds.addAll(categoryIds)
        this.searchText = searchText
        menuRepo.loadMenuItemFromCached()
    }

    fun refreshMenuItems() {
        // Uses the same arguments as the initial load in init.
        menuRepo.loadData(true, true).observe(this)
    }

    override fun onError(error: AppException) {
        // Replaces any toast state, so isToggleSuccess becomes false.
        _state.value = MenuState(isError = true, errorMessage = error.message)
    }
}
