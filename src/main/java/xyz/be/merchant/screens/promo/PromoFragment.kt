/*
 * Shows promotions in three swipeable tabs for ongoing, upcoming and terminated promotions, with a
 * title bar and back button. After the view is created, the pager adapter maps each position to
 * one page fragment and one custom tab view, the tab strip is bound to the pager, and the tab
 * title colours follow the selected page.
 */
package xyz.be.merchant.screens.promo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import butterknife.OnClick
import butterknife.OnPageChange
import com.astuetz.PagerSlidingTabStrip
import kotlinx.android.synthetic.main.fragment_promo.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import xyz.be.merchant.R
import xyz.be.merchant.base.BaseDeepLinkFragment
import xyz.be.merchant.exts.goBack
import xyz.be.merchant.screens.promo.page.PromoPageFragment

class PromoFragment : BaseDeepLinkFragment() {

    override val layoutResId: Int = R.layout.fragment_promo

    override val viewModel: PromoViewModel by lazy { getViewModel<PromoViewModel>() }

    /**
     * The three pages are built once per fragment instance and handed back by the adapter on every
     * request.
     */
    private val activePage: PromoPageFragment =
        PromoPageFragment.newInstance(PromotionType.ONGOING)
    private val comingPage: PromoPageFragment =
        PromoPageFragment.newInstance(PromotionType.UPCOMING)
    private val pastPage: PromoPageFragment =
        PromoPageFragment.newInstance(PromotionType.TERMINATED)


    @OnClick(R.id.iv_selectLeft)
    fun onClickBack() {
        goBack()
    }

    /**
     * Uses synthetic view references, so it runs only after the view exists, from onViewCreated.
     * With three pages, an offscreen limit of 3 keeps every page alive, and the closing call
     * colours tab 0 for the initial page.
     */
    private val setupPageAdapter: () -> Unit = {
        vpPromotions.offscreenPageLimit = 3
        vpPromotions.adapter =
            object :
                FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT),
                PagerSlidingTabStrip.CustomViewTabProvider {
                // Tabs are inflated without a parent; only the active tab uses view_tab_active,
                // and the other two share view_tab.
                val tabViewActive: View = LayoutInflater.from(context).inflate(R.layout.view_tab_active, null).apply {
                    findViewById<TextView>(R.id.tvTitleTab).setText(R.string.lb_pm_tab_active)
                }

                val tabViewComing: View = LayoutInflater.from(context).inflate(R.layout.view_tab, null).apply {
                    findViewById<TextView>(R.id.tvTitleTab).setText(R.string.lb_pm_tab_coming)
                }

                val tabViewPast: View = LayoutInflater.from(context).inflate(R.layout.view_tab, null).apply {
                    findViewById<TextView>(R.id.tvTitleTab).setText(R.string.lb_pm_tab_past)
                }

                // Positions 0 and 1 map directly; every other position, in practice 2 since
                // getCount is 3, gets the past page.
                override fun getItem(position: Int): Fragment {
                    return when (position) {
                        0 -> activePage
                        1 -> comingPage
                        else -> {
                            pastPage
                        }
                    }
                }

                override fun getTabCustomView(position: Int): View {
                    return when (position) {
                        0 -> tabViewActive
                        1 -> tabViewComing
                        else -> {
                            tabViewPast
                        }
                    }
                }

                // Must stay in step with the 0..2 loop in onPageSelected and the when branches
                // above.
                override fun getCount(): Int {
                    return 3
                }
            }
        tabTrip.setViewPager(vpPromotions)
        onPageSelected(0)
    }

    @OnPageChange(callback = OnPageChange.Callback.PAGE_SELECTED, value = [R.id.vpPromotions])
    fun onPageSelected(position: Int) {
        (0..2).forEach {
            tabTrip.getTabView(it).findViewById<TextView>(R.id.tvTitleTab).apply {
                setTextColor(
                    ResourcesCompat.getColor(
                        this@PromoFragment.resources,
                        R.color.tabUnselectedTextColor,
                        this@PromoFragment.context?.theme
                    )
                )
                if (it == position) {
                    setTextColor(
                        ResourcesCompat.getColor(
                            this@PromoFragment.resources,
                            R.color.tabSelectedTextColor,
                            this@PromoFragment.context?.theme
                        )
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitleBarLabel.setText(R.string.lb_promotion_title)
        // The title is set before the adapter; setupPageAdapter is a lambda property, so it is
        // invoked like a function.
        setupPageAdapter()
    }


    override fun handleDeepLink(data: Intent?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
