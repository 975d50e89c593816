/*
 * Shows a menu item's toppings as one list and sends toggles to ToppingViewModel. The view model
 * comes from the Koin scope for the restaurant menu, and its listTopping LiveData drives
 * rendering. Each emission clears the container and rebuilds it: a header row for each topping,
 * followed by that topping's option rows. Toggling a header calls updateToppingItem, which reloads
 * the list and so causes another full rebuild.
 */
package xyz.be.merchant.screens.menu.topping

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import butterknife.OnClick
import com.mindorks.placeholderview.PlaceHolderView
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.core.qualifier.named
import xyz.be.merchant.R
import xyz.be.merchant.base.BaseFragment
import xyz.be.merchant.di.ScopeNames
import xyz.be.merchant.data.analytics.ParamProvider
import xyz.be.merchant.domain.entities.ToppingItem
import xyz.be.merchant.domain.repositories.IAnalyticsRepository
import xyz.be.merchant.exts.goBack
import xyz.be.merchant.screens.menu.topping.viewresolver.ToppingHeaderViewResolver
import xyz.be.merchant.screens.menu.topping.viewresolver.ToppingOptionViewResolver

class ToppingFragment : BaseFragment() {
  /**
   * The scope is looked up by qualifier, so an existing restaurant-menu scope is reused rather
   * than created again.
   */
  private val scope = getKoin().getOrCreateScope("", named(ScopeNames.SCOPE_RESTAURANT_MENU))
  private val paramProvider: ParamProvider by inject()
  private val analytics: IAnalyticsRepository by inject()

  override val layoutResId: Int = R.layout.fragment_topping

  override val viewModel: ToppingViewModel by scope.viewModel(owner = { ViewModelOwner.from(this) })

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<TextView>(R.id.tvTitleBarLabel).setText(R.string.lb_topping_title_bar)
    // Tying the observer to viewLifecycleOwner stops updates once the view is gone, so requireView
    // in renderToppings is not reached after destruction.
    this.viewModel.listTopping.observe(viewLifecycleOwner, Observer { listTopping ->
      renderToppings(listTopping)
    })
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  @OnClick(R.id.ib_topping_button_back)
  fun onClickBack() {
    goBack()
  }

  fun renderToppings(toppings: List<ToppingItem>) {
    // Clearing first keeps a re-emitted list from adding its rows a second time.
    requireView().findViewById<PlaceHolderView>(R.id.phvTopping).removeAllViews()
    toppings.forEach {
      requireView().findViewById<PlaceHolderView>(R.id.phvTopping).addView(
          ToppingHeaderViewResolver(it, { toppingItem, isChecked ->
            viewModel.updateToppingItem(toppingItem.id, isChecked)
            // The toggle is logged after the update is requested, whatever its outcome.
            analytics.logSelect(paramProvider.mnToggleTopping())
          })
      )
      it.toppingOptions.forEach { toppingOption ->
        requireView().findViewById<PlaceHolderView>(R.id.phvTopping).addView(ToppingOptionViewResolver(toppingOption))
      }
    }
  }
}
