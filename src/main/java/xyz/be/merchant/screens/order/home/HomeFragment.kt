/*
 * Runs the merchant's home screen: a three-page pager of order lists (coming, active, past) with
 * custom tab views, a side drawer of navigation items, a restaurant open/closed switch confirmed
 * through yes/no dialogs, and an auto-accept switch. User actions go to HomeViewModel
 * (enableRestaurantService, updateAutoAcceptOrder, loadUserProfile). The observe methods then set
 * the switches, labels and dialogs from its LiveData states, so neither switch changes on its own
 * touch. onViewCreated must build the pager before the tabs are styled, and must create both
 * service dialogs before the switch listener can show them. A broadcast receiver kept for the
 * whole fragment lifetime reloads the profile when it changes.
 */
package xyz.be.merchant.screens.order.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick
import butterknife.OnPageChange

import com.astuetz.PagerSlidingTabStrip.CustomViewTabProvider
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.fragment_home.view.*
import kotlinx.android.synthetic.main.view_tab.view.tvBadgeTab
import kotlinx.android.synthetic.main.view_tab.view.tvTitleTab
import kotlinx.android.synthetic.main.view_tab_active.view.imgAutoAccept

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

import xyz.be.merchant.R
import xyz.be.merchant.base.BaseDeepLinkFragment
import xyz.be.merchant.data.analytics.ParamProvider
import xyz.be.merchant.domain.repositories.IAnalyticsRepository
import xyz.be.merchant.exts.goNext
import xyz.be.merchant.exts.showToast
import xyz.be.merchant.screens.account.profile.settings.SettingActivity
import xyz.be.merchant.screens.deeplink.DeepLinkHelper
import xyz.be.merchant.screens.dialogs.YesNoDialog
import xyz.be.merchant.screens.menu.RestaurantMenuActivity
import xyz.be.merchant.screens.notification.NotificationHandler
import xyz.be.merchant.screens.notification.NotificationReceiver
import xyz.be.merchant.screens.order.home.active.ActivePageFragment
import xyz.be.merchant.screens.order.home.coming.ComingPageFragment
import xyz.be.merchant.screens.order.home.menu.SlideMenuItem
import xyz.be.merchant.screens.order.home.pass.PassPageFragment
import xyz.be.merchant.screens.promo.PromoActivity
import xyz.be.merchant.screens.support.SupportActivity
import xyz.be.merchant.utils.RingtoneUtils

class HomeFragment : BaseDeepLinkFragment() {

    /**
     * Each page fragment is created once per HomeFragment, so getItem hands the pager these same
     * instances and the showTab methods can call scrollToTop on them directly.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    private val comingPageFragment = ComingPageFragment()

    @Suppress("MemberVisibilityCanBePrivate")
    private val activePageFragment = ActivePageFragment()

    @Suppress("MemberVisibilityCanBePrivate")
    private val passPageFragment = PassPageFragment()

    companion object {}

    override val layoutResId: Int = R.layout.fragment_home

    /**
     * Resolved through Koin on first access, which happens in the observe methods and listeners
     * set up in onViewCreated.
     */
    override val viewModel: HomeViewModel by lazy {
        getViewModel<HomeViewModel>()
    }

    /**
     * Koin string qualified by the name "versionName"; it is only used to fill tvAppVersion.
     */
    private val appVersion: String by inject(named("versionName"))

    private val ringtoneUtils by inject<RingtoneUtils>()

    private val paramProvider by inject<ParamProvider>()

    private val analytics by inject<IAnalyticsRepository>()

    @Suppress("MemberVisibilityCanBePrivate")
    private fun setupDrawerMenu() {
        // Every drawer item's action first calls notifyDataSetChanged so the list redraws before
        // the action runs.
        view!!.lvDrawerMenu.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)

        // The order item keeps the user on this screen, so it closes the drawer at once instead of
        // through closeDrawerDelayed.
        view!!.lvDrawerMenu.addView(SlideMenuItem(
                R.drawable.ic_dish_normal,
                R.drawable.ic_dish_selected,
                R.string.drawer_menu_item_order) {
            view!!.lvDrawerMenu.viewAdapter.notifyDataSetChanged()
            view!!.drawerMenu.closeDrawers()
        })

        view!!.lvDrawerMenu.addView(SlideMenuItem(
                R.drawable.ic_restaurant_normal,
                R.drawable.ic_restaurant_selected,
                R.string.drawer_menu_item_menu_items) {
            view!!.lvDrawerMenu.viewAdapter.notifyDataSetChanged()
            // Each launching item starts its activity, asks closeDrawerDelayed to close the drawer
            // 500 ms later, and then logs its own analytics event.
            goNext(RestaurantMenuActivity::class.java)
            closeDrawerDelayed()
            analytics.logSelect(paramProvider.sbMenu())
        })

        view!!.lvDrawerMenu.addView(SlideMenuItem(
                R.drawable.ic_promo_normal,
                R.drawable.ic_promo_selected,
                R.string.drawer_menu_item_promo) {
            view!!.lvDrawerMenu.viewAdapter.notifyDataSetChanged()
            goNext(PromoActivity::class.java)
            closeDrawerDelayed()
            analytics.logSelect(paramProvider.sbPromo())
        })

        view!!.lvDrawerMenu.addView(SlideMenuItem(
                R.drawable.ic_support_normal,
                R.drawable.ic_support_selected,
                R.string.drawer_menu_item_support) {
            view!!.lvDrawerMenu.viewAdapter.notifyDataSetChanged()
            goNext(SupportActivity::class.java)
            closeDrawerDelayed()
            analytics.logSelect(paramProvider.sbSupport())
        })
    }

    /**
     * Bound by ButterKnife to two ids: the hamburger opens the drawer from the start edge, and the
     * drawer header opens settings.
     */
    @OnClick(R.id.rlMenuHeaderLayout, R.id.imgHamburger)
    fun onClickMenu(view: View) {
        when (view.id) {
            R.id.imgHamburger -> {
                this.view!!.drawerMenu.openDrawer(GravityCompat.START)
                analytics.logSelect(paramProvider.hamburger())
                analytics.logComponentView(paramProvider.sideBar())
            }
            R.id.rlMenuHeaderLayout -> {
                goNext(SettingActivity::class.java)
                closeDrawerDelayed()
                // The name and phone are read back from the text views that observeProfile fills,
                // so they are empty until a profile state has arrived.
                analytics.logSelect(paramProvider.sideBarInfoClicked(this.view!!.tvMerchantName.text.toString(), this.view!!.tvMerchantPhoneNumber.text.toString()))
            }
        }
    }

    /**
     * Stored as a lambda and invoked once from onViewCreated to install the listener. Returning
     * true on ACTION_DOWN consumes the gesture, so the switch never flips itself; it shows a
     * dialog instead, and isChecked changes only when observeRestaurantService receives a new
     * state. Example: the switch is checked (open), a tap shows the turn-off dialog, and
     * confirming calls enableRestaurantService(false). Both dialogs are lateinit fields built by
     * turnOffServiceAction and turnOnServiceAction right after this in onViewCreated.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    private val menuSwitchAction = {
        view!!.menuSwitcher.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (view!!.menuSwitcher.isChecked) {
                        dialogTurnOffRestaurantService.show()
                        analytics.logSelect(paramProvider.sbToggleOpen())
                        analytics.logComponentView(paramProvider.dgToggleRestro())

                    } else {
                        dialogTurnOnRestaurantService.show()
                    }

                    true
                }
                else -> false
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so the receiver spans the fragment's
     * lifetime rather than its view's.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NotificationReceiver.registerUpdatedProfileBroadCast(requireContext(), updatedProfileReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.tvHomeTitle.setText(R.string.drawer_menu_item_order)

        // Restores the tab index saved under "key_current_tab" by onSaveInstanceState, defaulting
        // to 0 (coming) on a fresh start.
        setupPageAdapter(savedInstanceState?.getInt("key_current_tab", 0) ?: 0)

        // setup menu
        setupDrawerMenu()
        // Installs the switch listener first, then builds the two dialogs it shows; none of these
        // calls shows a dialog yet.
        menuSwitchAction.invoke()
        turnOffServiceAction.invoke()
        turnOnServiceAction.invoke()

        observeForceStopRingTone()
        observeProfile()
        observeRestaurantService()
        observeAutoAccept()

        view.tvAppVersion.text = getString(R.string.lb_app_version, appVersion)

        // Acts on ACTION_UP and returns true for every event, so the switch never toggles itself
        // and observeAutoAccept sets it from the new state. The request is the opposite of the
        // current state. Example: if the switch is checked, the turn-off toast shows and
        // updateAutoAcceptOrder(false) is sent.
        view.switchAutoAccept.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    val message = if (view.switchAutoAccept.isChecked) {
                        getString(R.string.msg_turn_off_auto_accept)
                    } else {
                        getString(R.string.msg_turn_on_auto_accept)
                    }
                    showToast(message)
                    viewModel.updateAutoAcceptOrder(!view.switchAutoAccept.isChecked)
                    analytics.logSelect(paramProvider.toggleAutoAccept())
                }
            }
            true
        }
    }

    /**
     * Writes the pager position under the same key that onViewCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("key_current_tab", view!!.vpOrders.currentItem)
    }

    private fun setupPageAdapter(selectedIndex: Int) {

        // With only three pages, a limit of 3 keeps every page's view alive from any position.
        // That lets observeForceStopRingTone read the coming page's view while another tab is
        // shown.
        view!!.vpOrders.offscreenPageLimit = 3
        // Only the page on screen is moved to RESUMED; the other pages stay at most STARTED.
        view!!.vpOrders.adapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT),
                CustomViewTabProvider {
            // The tab views are inflated once here and reused, so getTabCustomView returns the
            // same views that updateComingOrderCount and setVisibleAutoAcceptTabIcon change later.
            // Only the active tab uses view_tab_active, the layout that holds imgAutoAccept.
            val tabViewComing: View
            val tabViewActive: View
            val tabViewPass: View

            init {
                tabViewComing = LayoutInflater.from(context).inflate(R.layout.view_tab, null).apply {
                    tvTitleTab.setText(R.string.lb_tab_coming)
                }

                tabViewActive = LayoutInflater.from(context).inflate(R.layout.view_tab_active, null).apply {
                    tvTitleTab.setText(R.string.lb_tab_active)
                }

                tabViewPass = LayoutInflater.from(context).inflate(R.layout.view_tab, null).apply {
                    tvTitleTab.setText(R.string.lb_tab_past)
                }
            }

            // Position 0 maps to coming and 1 to active; any other index falls through to the past
            // page.
            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> {
                        comingPageFragment
                    }
                    1 -> {
                        activePageFragment
                    }
                    else -> {
                        passPageFragment
                    }
                }
            }

            override fun getTabCustomView(position: Int): View {
                return when (position) {
                    0 -> {
                        tabViewComing
                    }
                    1 -> {
                        tabViewActive
                    }
                    else -> {
                        tabViewPass
                    }
                }
            }

            // The count must stay in step with the 0..2 loop in onPageSelected and with the tab
            // view mapping above.
            override fun getCount(): Int {
                return 3
            }
        }

        // The strip is bound after the adapter is set, because it takes its tab views from the
        // adapter.
        tabTrip.setViewPager(vpOrders)

        // show selectedIndex tab
        onPageSelected(selectedIndex)
    }

    @OnPageChange(value = [R.id.vpOrders],
            callback = OnPageChange.Callback.PAGE_SELECTED)
    /**
     * Also called directly by setupPageAdapter. It resets all three titles to the unselected color
     * and then recolors the matching one, so a position outside 0..2 leaves every tab unselected.
     * Each call logs a tab-change event.
     */
    fun onPageSelected(position: Int) {
        for (i in 0..2) {
            view!!.tabTrip.getTabView(i).tvTitleTab.setTextColor(ResourcesCompat.getColor(resources, R.color.tabUnselectedTextColor, context?.theme))
            if (i == position) {
                view!!.tabTrip.getTabView(i).tvTitleTab.setTextColor(ResourcesCompat.getColor(resources, R.color.tabSelectedTextColor, context?.theme))
            }
        }
        //analytics
        analytics.logSelect(paramProvider.onOrderTabChanged(position))
    }

    private fun closeDrawerDelayed() {
        // The view is read when the post runs 500 ms later, not when it is scheduled.
        Handler().postDelayed({ view!!.drawerMenu.closeDrawers() }, 500)
    }

    /**
     * From the active or past page, back scrolls smoothly to the coming page. From the coming page
     * it finishes all activities in the task affinity and ends the process.
     */
    override fun onBackPressed() {
        activity?.run {
            if (vpOrders.currentItem > 0) {
                vpOrders.setCurrentItem(0, true)
            } else {
                finishAffinity()
                System.exit(0)
            }
        }
    }

    override fun handleDeepLink(data: Intent?) {
        DeepLinkHelper.navigateToDestination(this, data)
    }

    /**
     * Acts only when the auto-accept extra is present: true switches to the active tab and scrolls
     * it to the top, false scrolls the pager to the coming tab, and an intent without the extra
     * leaves the pager unchanged.
     */
    override fun onNewIntend(intent: Intent?) {
        super.onNewIntend(intent)
        intent?.let {
            if (it.hasExtra(NotificationHandler.BUNDLE_KEY_IS_ORDER_AUTO_ACCEPT)) {
                val isAutoAcceptNotification = it.getBooleanExtra(NotificationHandler.BUNDLE_KEY_IS_ORDER_AUTO_ACCEPT, false)
                if (isAutoAcceptNotification) {
                    showTabActive()
                } else {
                    view!!.vpOrders.setCurrentItem(0, true)
                }
            }
        }
    }

    /**
     * Invoking this builds the turn-on dialog and stores it in dialogTurnOnRestaurantService;
     * despite the helper's name it never calls show, which only the switch listener does. Each
     * button action keeps a reference to the dialog it dismisses.
     */
    private val turnOnServiceAction = object : () -> Unit {
        inner class TurnOnDismissAction(private val dialog: YesNoDialog) : () -> Unit {

            override fun invoke() {
                dialog.dismiss()
            }
        }

        private inner class TurnOnConfirmAction(private val dialog: YesNoDialog) : () -> Unit {
            override fun invoke() {
                dialog.dismiss()
                // The switch does not change here; it follows the next stateRestaurantService
                // value.
                viewModel.enableRestaurantService(true)
            }
        }


        override fun invoke() {
            showTurnOnDialog()
        }

        private fun showTurnOnDialog() {
            dialogTurnOnRestaurantService = YesNoDialog(context).also {
                it.setTitle(getString(R.string.dlg_turnon_restaurant_menu_header))
                it.setMessage(getString(R.string.dlg_turnon_restaurant_menu_desc))
                it.setNegativeButton(R.string.btn_dismiss, TurnOnDismissAction(it))
                it.setPositiveButton(R.string.dlg_btn_turnon, TurnOnConfirmAction(it))
            }
        }
    }

    /**
     * Both dialogs are assigned once in onViewCreated; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialogTurnOnRestaurantService: YesNoDialog

    private lateinit var dialogTurnOffRestaurantService: YesNoDialog

    /**
     * Works like turnOnServiceAction, except that both buttons also log analytics for the
     * close-restaurant dialog.
     */
    private val turnOffServiceAction = object : () -> Unit {
        inner class TurnOffDismissAction(private val dialog: YesNoDialog) : () -> Unit {

            override fun invoke() {
                dialog.dismiss()
                analytics.logSelect(paramProvider.dgToggleRestroCancel())
            }
        }

        private inner class TurnOffConfirmAction(private val dialog: YesNoDialog) : () -> Unit {
            override fun invoke() {
                dialog.dismiss()
                viewModel.enableRestaurantService(false)
                analytics.logSelect(paramProvider.dgToggleRestroClose())
            }
        }

        override fun invoke() {
            showTurnOffDialog()
        }

        private fun showTurnOffDialog() {
            dialogTurnOffRestaurantService = YesNoDialog(context).also {
                it.setTitle(getString(R.string.dlg_turnoff_restaurant_menu_header))
                it.setMessage(getString(R.string.dlg_turnoff_restaurant_menu_desc))
                it.setNegativeButton(R.string.btn_dismiss, TurnOffDismissAction(it))
                it.setPositiveButton(R.string.dlg_btn_turnoff, TurnOffConfirmAction(it))
            }
        }

    }

    @Suppress("MemberVisibilityCanBePrivate")
    private val updatedProfileReceiver = object : BroadcastReceiver() {
        // Reloading only requests new data; the header views update when stateProfile emits in
        // observeProfile.
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.loadUserProfile()
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, while requireContext() still returns the context it
        // was registered with.
        NotificationReceiver.unRegisterBroadCast(requireContext(), updatedProfileReceiver)
        super.onDestroy()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private fun observeProfile() {
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // even though the fragment lives on. The avatar loads only while a context is attached.
        viewModel.stateProfile.observe(viewLifecycleOwner, Observer {
            context?.let { ctx ->
                Glide.with(ctx)
                        .load(it.avatar)
                        .into(view!!.imgUserAvatar)
            }
            view!!.tvMerchantName.text = it.merchantName
            view!!.tvMerchantPhoneNumber.text = it.merchantPhoneNumber

        })
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private fun observeRestaurantService() {
        viewModel.stateRestaurantService.observe(viewLifecycleOwner, Observer {
            // Every state first dismisses the loading dialog, so a non-updating state clears any
            // earlier spinner. The switch and label follow isEnabled in every case, including
            // errors. Example: isUpdating true with isEnabled false shows the spinner, unchecks
            // the switch and sets the closing label.
            loadingDialog.dismiss()
            when {
                it.isUpdating -> {
                    loadingDialog.show()
                }
                it.hasError -> {
                    errorDialog.show(it.errorMessage)
                }
            }
            view!!.menuSwitcher.isChecked = it.isEnabled
            if (view!!.menuSwitcher.isChecked) {
                view!!.tvRestaurantState.setText(R.string.lb_restaurant_opening)
            } else {
                view!!.tvRestaurantState.setText(R.string.lb_restaurant_closing)
            }

        })
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private fun observeAutoAccept() {
        viewModel.stateAutoAccept.observe(viewLifecycleOwner, Observer {
            // Same pattern as the restaurant-service observer: the loading or error dialog depends
            // on the state, and the switch always takes isAccepted.
            loadingDialog.dismiss()
            when {
                it.isUpdating -> {
                    loadingDialog.show()
                }
                it.hasError -> {
                    errorDialog.show(it.errorMessage)
                }
            }
            view!!.switchAutoAccept.isChecked = it.isAccepted
        })
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private fun observeForceStopRingTone() {
        // A false value does nothing; a true value can stop the ringtone only under the condition
        // below.
        viewModel.stateForceStopRingTone.observe(viewLifecycleOwner, Observer {
            if (it) {
                // The ringtone is stopped only while the coming page shows its empty-order layout.
                // Before the pager has made the coming page's view, that page shows nothing yet.
                if (comingPageFragment.view?.findViewById<LinearLayout>(R.id.llEmptyOrder)?.visibility == View.VISIBLE) {
                    ringtoneUtils.stop()
                }
            }
        })
    }

    fun updateComingOrderCount(comingOrderCount: String) {
        // The cast holds because setupPageAdapter installs an adapter that also implements
        // CustomViewTabProvider; index 0 is the coming tab.
        var customTabView = (view!!.vpOrders.adapter as CustomViewTabProvider).getTabCustomView(0)
        // A blank count, either empty or only whitespace, hides the badge. The text is still set
        // either way. Example: "3" shows the badge reading 3.
        if (comingOrderCount.isNotBlank()) {
            customTabView.tvBadgeTab.visibility = View.VISIBLE
        } else {
            customTabView.tvBadgeTab.visibility = View.GONE
        }
        customTabView.tvBadgeTab.text = comingOrderCount
    }

    fun setVisibleAutoAcceptTabIcon(visible: Boolean) {
        // Index 1 is the active tab, the only tab inflated from the layout that contains
        // imgAutoAccept.
        var customTabView = (view!!.vpOrders.adapter as CustomViewTabProvider).getTabCustomView(1)
        customTabView.imgAutoAccept.visibility = if (visible)
            View.VISIBLE
        else View.GONE
    }

    fun showTabComing() {
        // Each showTab method selects its page with the pager's default scroll and then scrolls
        // that page's list to the top.
        view!!.vpOrders.setCurrentItem(0)
        comingPageFragment.scrollToTop()
    }

    fun showTabActive() {
        view!!.vpOrders.setCurrentItem(1)
        activePageFragment.scrollToTop()
    }

    fun showTabPass() {
        view!!.vpOrders.setCurrentItem(2)
        passPageFragment.scrollToTop()
    }

}
