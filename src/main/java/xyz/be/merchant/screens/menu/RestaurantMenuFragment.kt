/*
 * Shows a restaurant's menu items, lets the user turn them on or off one at a time or in bulk,
 * search them by text and filter them by category from a side drawer. The view model's LiveData
 * streams (state, filterData, menuItemData, menuItemChanged) drive what is drawn, and user actions
 * call back into the view model. Helpers are lambda properties; onViewCreated invokes them in a
 * fixed order, and setupMenuList must run first because the lateinit menuAdapter it creates is
 * used by the observers, the popup actions and the buttons. Fragment-wide state is
 * selectedFilterIds, isSelectionMode and the bus's menuItemId, which carries a clicked item across
 * the trip to ToppingActivity and back.
 */
package xyz.be.merchant.screens.menu

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_restaurant_menu.*
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.qualifier.named
import xyz.be.merchant.R
import xyz.be.merchant.base.BaseFragment
import xyz.be.merchant.data.analytics.ParamProvider
import xyz.be.merchant.di.ScopeNames
import xyz.be.merchant.di.bus.RestaurantMenuBus
import xyz.be.merchant.domain.entities.CategoryItem
import xyz.be.merchant.domain.entities.MenuItem
import xyz.be.merchant.domain.repositories.IAnalyticsRepository
import xyz.be.merchant.domain.utils.removeAccent
import xyz.be.merchant.exts.goBack
import xyz.be.merchant.exts.goNext
import xyz.be.merchant.screens.menu.adapter.RestaurantMenuAdapter
import xyz.be.merchant.screens.menu.adapter.RestaurantMenuViewItem
import xyz.be.merchant.screens.menu.topping.ToppingActivity
import xyz.be.merchant.screens.menu.viewresolver.FilterCategoryTitleViewResolver
import xyz.be.merchant.screens.menu.viewresolver.FilterItemViewResolver
import xyz.be.merchant.screens.menu.viewresolver.ItemSelectableViewResolver
import xyz.be.merchant.utils.PopupMenu
import java.util.Locale

class RestaurantMenuFragment : BaseFragment() {

    override val layoutResId: Int = R.layout.fragment_restaurant_menu
    /**
     * Koin returns the open scope for this id and qualifier, or creates one; the view model and
     * the RestaurantMenuBus both come from it, and it is closed in onDestroy.
     */
    private val scope = getKoin().getOrCreateScope(String(), named(ScopeNames.SCOPE_RESTAURANT_MENU))

    /**
     * Resolved lazily from the scope, with this fragment as the ViewModel owner.
     */
    override val viewModel: RestaurantMenuViewModel by lazy {
        scope.getViewModel<RestaurantMenuViewModel>(owner = { ViewModelOwner.from(this) })
    }

    private lateinit var popupListView: PopupMenu
    /**
     * Set when the popup's select or select-all action opens the bulk action bar; back then leaves
     * this mode instead of the screen, and a successful toggle or back clears it.
     */
    private var isSelectionMode: Boolean = false
    private lateinit var menuAdapter: RestaurantMenuAdapter
    /**
     * Category ids currently checked in the filter drawer. Checkbox taps change it at once, but
     * the list is re-filtered only on Apply or on the next debounced search.
     */
    private val selectedFilterIds = arrayListOf<Int>()

    val paramProvider: ParamProvider by lazy { getKoin().get<ParamProvider>() }
    private val analytics by lazy { getKoin().get<IAnalyticsRepository>() }

    override fun onBackPressed() {
        goBackOrCloseSearch()
    }

    /**
     * Closing the scope releases the scoped bus and view model; clearing disposables stops the
     * debounced search subscription.
     */
    override fun onDestroy() {
        super.onDestroy()
        scope.close()
        disposables.clear()
        pendingToastMessage = ""
    }

    private val disposables = CompositeDisposable()
    private val searchSubject = BehaviorSubject.create<String>()
    /**
     * LATEST keeps only the newest search text if the downstream falls behind.
     */
    private val searchFlowable: Flowable<String> = searchSubject.toFlowable(BackpressureStrategy.LATEST)

    val bus by lazy { scope.get<RestaurantMenuBus>() }

    /**
     * A non-zero menuItemId means an item was opened in ToppingActivity, so only that item is
     * reloaded; resetting it to 0 stops later resumes from fetching it again.
     */
    override fun onResume() {
        super.onResume()
        if (bus.menuItemId != 0) {
            viewModel.getMenuItem(bus.menuItemId)
            bus.menuItemId = 0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitleBarLabel.setText(R.string.lb_menu_title)
        setupMenuList.invoke()
        popupListView = PopupMenu(context)
        popupListView.addView(ItemSelectableViewResolver(R.string.lb_menu_item_select) {
            clearSelection.invoke()
            analytics.logSelect(paramProvider.mnMassSelect())
        })
        popupListView.addView(ItemSelectableViewResolver(R.string.lb_menu_item_select_all) {
            selectAllItems.invoke()
            analytics.logSelect(paramProvider.mnMassSelectAll())
        })
        showLoading.invoke()

        // Every state update dismisses the loading dialog. On a toggle success the toast picks the
        // disable or enable text by isShowToastMessageDisabledItems, e.g. 3 disabled items give
        // the disable string formatted with 3.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            loadingDialog.dismiss()
            when {
                state.isError -> errorDialog.show(state.errorMessage)
                state.isToggleSuccess -> {
                    isSelectionMode = false
                    val toastMessage =
                        if (state.isShowToastMessageDisabledItems) getString(
                            R.string.toast_disable_x_menu_items,
                            state.numberOfItemsEnabledOrDisabled
                        ) else getString(R.string.toast_enable_x_menu_items, state.numberOfItemsEnabledOrDisabled)
                    showToast(toastMessage)
                }
            }
        })

        // An empty category list is ignored, so the drawer keeps the views it already had.
        viewModel.filterData.observe(viewLifecycleOwner, Observer {
            if (it.isEmpty()) {
                return@Observer
            }
            updateFilterList.invoke(it)
        })

        // Each new list also hides the bulk action bar, so a pending bulk selection is dropped on
        // reload.
        viewModel.menuItemData.observe(viewLifecycleOwner, Observer {
            if (it.isEmpty()) {
                showEmpty.invoke()
            } else {
                showList.invoke()
            }
            loadingDialog.dismiss()
            llMenuItemActionBar.visibility = View.GONE
            showListMenuItems.invoke(it)
        })

        // A single changed item is patched into the adapter instead of rebuilding the whole list.
        viewModel.menuItemChanged.observe(viewLifecycleOwner, Observer {
            menuAdapter.dispatchMenuItemChanged(it)
        })
        bindEvents.invoke()
    }


    /**
     * Wires three adapter callbacks: an item's switch toggles that one id, a selection change
     * enables both bulk buttons only while at least one id is selected, and a row click stores the
     * id on the bus before opening ToppingActivity.
     */
    private val setupMenuList = {
        phvMenuItems.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        menuAdapter = RestaurantMenuAdapter(
            resources,
            context,
            { itemSelectedState, menuItem ->
                loadingDialog.show()
                viewModel.activeMenuItem(listOf(menuItem.menuItemId), itemSelectedState, false)
                analytics.logSelect(paramProvider.mnToggleDish())
            },
            { position ->
                btnDisableMenu.isEnabled = menuAdapter.getAllItemIdsSelected().isNotEmpty()
                btnEnableMenu.isEnabled = menuAdapter.getAllItemIdsSelected().isNotEmpty()
                analytics.logSelect(paramProvider.mnSelectDish(position))
            },
            { menuItem: MenuItem, position: Int ->
                bus.menuItemId = menuItem.menuItemId
                goNext(ToppingActivity::class.java)
                analytics.logSelect(paramProvider.mnItemClick(menuItem.dishName, position))
            }
        )
        phvMenuItems.adapter = menuAdapter
    }

    private val refreshMenu = {
        viewModel.refreshMenuItems()
    }

    private val showLoading = {
        llShimmerLoading.startShimmer()
        llShimmerLoading.visibility = View.VISIBLE
        phvMenuItems.visibility = View.GONE
        tvEmptyMenu.visibility = View.GONE
    }

    private val showEmpty = {
        llShimmerLoading.stopShimmer()
        swipeRefreshLayout.isRefreshing = false
        llShimmerLoading.visibility = View.GONE
        phvMenuItems.visibility = View.GONE
        tvEmptyMenu.visibility = View.VISIBLE
    }

    private val showList = {
        llShimmerLoading.stopShimmer()
        swipeRefreshLayout.isRefreshing = false
        llShimmerLoading.visibility = View.GONE
        phvMenuItems.visibility = View.VISIBLE
        tvEmptyMenu.visibility = View.GONE
    }

    /**
     * Enters selection mode with every item unselected; both bulk buttons stay disabled until the
     * selection callback enables them.
     */
    private val clearSelection = {
        llMenuItemActionBar.visibility = View.VISIBLE
        menuAdapter.unSelectAll()
        isSelectionMode = true
        btnDisableMenu.isEnabled = false
        btnEnableMenu.isEnabled = false
        popupListView.dismiss()
    }

    /**
     * Bulk buttons are enabled at once, without checking whether the list has any items.
     */
    private val selectAllItems = {
        llMenuItemActionBar.visibility = View.VISIBLE
        menuAdapter.selectAll()
        isSelectionMode = true
        btnDisableMenu.isEnabled = true
        btnEnableMenu.isEnabled = true
        popupListView.dismiss()
    }

    /**
     * Flattens the groups in the order given; only each pair's item list becomes rows. Within a
     * group, rows are sorted by dishName after removeAccent and lowercasing in the ROOT locale, so
     * "Com" and "banh" sort as "banh", "com". The list scrolls back to the top after every update.
     */
    private val showListMenuItems = { mapList: List<Pair<String, List<MenuItem>>> ->
        if (mapList.isEmpty()) {
            showEmpty.invoke()
        } else {
            showList.invoke()
            val menuViewItems = arrayListOf<RestaurantMenuViewItem>()
            mapList.forEach { map ->
                map.second.sortedBy {
                    it.dishName.removeAccent().toLowerCase(Locale.ROOT)
                }.map {
                    RestaurantMenuViewItem(
                        resources,
                        context,
                        it
                    )
                }.also {
                    menuViewItems.addAll(it)
                }
            }
            menuAdapter.dispatchDataChanged(menuViewItems)
            phvMenuItems.layoutManager?.scrollToPosition(0)
        }
    }

    /**
     * Views are rebuilt checked for the ids still selected, and the position given to analytics is
     * the index in this list.
     */
    private val updateFilterList = { categories: List<CategoryItem> ->
        phvFilterList.removeAllViews()
        phvFilterList.addView(FilterCategoryTitleViewResolver())
        categories.forEachIndexed { position, categoryItem ->
            phvFilterList.addView(
                FilterItemViewResolver(
                    isChecked = categoryItem.categoryId in selectedFilterIds,
                    categoryItem = categoryItem,
                    onFilterItemChecked = { categoryItemId, isChecked ->
                        if (isChecked) selectedFilterIds.add(categoryItemId)
                        else selectedFilterIds.remove(categoryItemId)
                        analytics.logSelect(paramProvider.mnChangedFilter(position))
                    }
                ))
        }
    }

    /**
     * Must run after setupMenuList and after the popup exists, since the listeners reach
     * menuAdapter and popupListView.
     */
    private val bindEvents = {
        disposables.add(
            searchFlowable
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Reads the field at emission time, trimmed, not the emitted value. Typing
                    // "pho" quickly gives one applyFilter call 300 ms after the last key. The
                    // current selectedFilterIds go with it, including checks not yet applied.
                    viewModel.applyFilter(selectedFilterIds, edtSearchMenuItems.text.toString().trim())
                }
        )
        edtSearchMenuItems.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit is pushed, including the setText("") in goBackOrCloseSearch, which
                // leads to one more debounced filter call.
                searchSubject.onNext(edtSearchMenuItems.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        swipeRefreshLayout.setOnRefreshListener { refreshMenu.invoke() }
        flFilterResMenu.setOnClickListener {
            analytics.logSelect(paramProvider.mnFilterClick())
            drawerMenuItems.openDrawer(GravityCompat.END)
            analytics.logComponentView(paramProvider.mnFilterSide())
        }
        imgSearchResMenu.setOnClickListener {
            analytics.logSelect(paramProvider.mnSearchClick())
            // Animates the search field sliding in over the title.
            TransitionManager.beginDelayedTransition(flSearchMenuItems)
            flSearchMenuItems.visibility = View.VISIBLE
            tvTitleBarLabel.visibility = View.GONE
            edtSearchMenuItems.requestFocus()
            showKeyboard()
            analytics.logSelect(paramProvider.mnSearchFocus())
        }
        imgResMenuMore.setOnClickListener {
            // Anchors the popup at the more button, with a width taken from a dimension resource.
            popupListView.show(imgResMenuMore, resources.getDimensionPixelSize(R.dimen.select_item_width))
            analytics.logSelect(paramProvider.mnMassAction())
        }
        btnEnableMenu.setOnClickListener {
            loadingDialog.show()
            // Sends every selected id; the loading dialog is dismissed by the state observer when
            // the result arrives.
            viewModel.activeMenuItem(menuAdapter.getAllItemIdsSelected(), true)
            analytics.logSelect(paramProvider.mnTurnOn())
        }
        btnDisableMenu.setOnClickListener {
            loadingDialog.show()
            viewModel.activeMenuItem(menuAdapter.getAllItemIdsSelected(), false)
            analytics.logSelect(paramProvider.mnTurnOff())
        }
        tvResetFilter.setOnClickListener {
            resetFilter.invoke()
            analytics.logSelect(paramProvider.mnClearedFilter())
        }
        imgBack.setOnClickListener { goBackOrCloseSearch() }
        imgBackFilter.setOnClickListener { closeFilterDrawer.invoke() }
        btnApplyFilter.setOnClickListener {
            applyFilter()
            analytics.logSelect(paramProvider.mnSaveFilter())
        }
    }

    /**
     * Unchecks every filter row and clears the badge, but does not call the view model, so the
     * list stays filtered until Apply is pressed.
     */
    private val resetFilter = {
        selectedFilterIds.clear()
        imgFilterChecked.visibility = View.GONE
        for (resolver in phvFilterList.allViewResolvers) {
            if (resolver is FilterItemViewResolver) {
                resolver.setChecked(false)
            }
        }
        phvFilterList.viewAdapter.notifyDataSetChanged()
    }

    /**
     * The badge is shown only while at least one category is checked.
     */
    private val applyFilter = {
        if (selectedFilterIds.isNotEmpty()) {
            imgFilterChecked.visibility = View.VISIBLE
        } else {
            imgFilterChecked.visibility = View.GONE
        }
        viewModel.applyFilter(selectedFilterIds)
        drawerMenuItems.closeDrawers()
    }

    private val closeFilterDrawer = {
        drawerMenuItems.closeDrawers()
    }

    /**
     * When search is open or selection mode is on, both are closed together: selections cleared,
     * search hidden, title restored, text emptied and the list re-filtered. Otherwise the screen
     * is left.
     */
    private val goBackOrCloseSearch = {
        if (flSearchMenuItems.visibility == View.VISIBLE || isSelectionMode) {
            isSelectionMode = false
            menuAdapter.unSelectAll()
            TransitionManager.beginDelayedTransition(llRestaurantMenuContain)
            flSearchMenuItems.visibility = View.GONE
            tvTitleBarLabel.visibility = View.VISIBLE
            llMenuItemActionBar.visibility = View.GONE
            edtSearchMenuItems.clearFocus()
            edtSearchMenuItems.setText("")
            // The text was just emptied, so this re-filters by category alone.
            viewModel.applyFilter(selectedFilterIds, edtSearchMenuItems.text.toString())
            hideKeyboard()
        } else {
            goBack()
        }
    }

    // Message queued while another toast message is still visible
    private var pendingToastMessage = ""
    /**
     * Handler() uses the looper of the thread that builds the fragment.
     */
    private val handler = Handler()

    /**
     * Works as a one-slot queue: while a toast is visible, a new message replaces any pending one.
     * Example: A at 0 s, B at 0.5 s, C at 1 s leaves C pending and drops B; at 2 s A hides and C
     * shows until 4 s.
     */
    fun showToast(message: String) {
        if (tvToastMessage.visibility == View.VISIBLE) {
            pendingToastMessage = message
            return
        }
        tvToastMessage.text = message
        tvToastMessage.visibility = View.VISIBLE
        val r = Runnable {
            // The delayed runnable can fire after the fragment is detached; leaving early avoids
            // touching its views.
            if (!isAdded) return@Runnable
            tvToastMessage.visibility = View.GONE
            if (pendingToastMessage.isNotBlank()) {
                // The view was just hidden, so this call shows the message directly; the pending
                // slot is cleared right after.
                showToast(pendingToastMessage)
                pendingToastMessage = ""
            }
        }
        handler.postDelayed(r, 2000)
    }
}
