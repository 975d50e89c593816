/*
 * Maps fragment subclasses to fixed screen-name strings and shows a short message in a
 * custom-layout toast from any BaseFragment. The toast sits in one file-level variable shared by
 * every fragment. It is built on the first call and reused on later calls, so each new message
 * rewrites the text of that same toast instead of making another.
 */
package xyz.be.merchant.exts

import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import xyz.be.merchant.R
import xyz.be.merchant.base.BaseFragment
import xyz.be.merchant.screens.account.login.LoginFragment
import xyz.be.merchant.screens.account.profile.details.ProfileDetailFragment
import xyz.be.merchant.screens.account.profile.settings.SettingFragment
import xyz.be.merchant.screens.menu.RestaurantMenuFragment
import xyz.be.merchant.screens.menu.topping.ToppingFragment
import xyz.be.merchant.screens.order.home.HomeFragment
import xyz.be.merchant.screens.order.reject.CancelOrderReasonFragment
import xyz.be.merchant.screens.promo.PromoFragment
import xyz.be.merchant.screens.support.SupportFragment

/**
 * Shared by all showToast calls from any fragment; it stays null until the first call and nothing
 * here sets it back to null.
 */
private var toast: Toast? = null

fun BaseFragment.screenName(): String? {
    // The checks run top to bottom and the first match returns, so a fragment that subclasses two
    // listed types gets the earlier name; any other fragment gets null.
    when {
        this is LoginFragment -> {
            return "login"
        }
        this is HomeFragment -> {
            return "orders"
        }
        this is CancelOrderReasonFragment -> {
            return "cancel_preparing_order"
        }
        this is SettingFragment -> {
            return "account_info"
        }
        this is ProfileDetailFragment -> {
            return "profile_detail"
        }
        this is RestaurantMenuFragment -> {
            return "menu"
        }
        this is ToppingFragment -> {
            return "dish_detail"
        }
        this is SupportFragment -> {
            return "support"
        }
        this is PromoFragment -> {
            return "promo"
        }
        else -> {
            return null
        }
    }

}

/**
 * The view is inflated once, with the application context, so no fragment or activity is kept;
 * later calls only change its text and show it again.
 */
fun BaseFragment.showToast(message: String) {
    if (toast == null) {
        toast = Toast(context?.applicationContext).apply {
            view = LayoutInflater.from(context?.applicationContext).inflate(R.layout.view_toast_text, null, false)
        }
    }
    // The message is written into the tvToastMessage view of the inflated layout, replacing
    // whatever text the shared toast showed before.
    toast?.view?.findViewById<TextView>(R.id.tvToastMessage)?.apply {
        text = message
    }
    // Duration is set to short again before every show.
    toast?.apply {
        duration = Toast.LENGTH_SHORT
        show()
    }

}
