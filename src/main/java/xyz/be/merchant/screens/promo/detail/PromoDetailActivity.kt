/*
 * Shows the details of one promotion, taken from the intent that opened the screen. The
 * companion's getIntent with a promotion and a status stores both under the keys that
 * bindPromotion reads back. onCreate sets the layout, fills the views from those extras and then
 * wires the back button. Each onResume logs a screen view to the analytics repository that Koin
 * injects.
 */
package xyz.be.merchant.screens.promo.detail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.android.synthetic.main.activity_promotion_detail.*
import org.koin.android.ext.android.inject
import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.Promotion
import xyz.be.merchant.domain.repositories.IAnalyticsRepository
import xyz.be.merchant.domain.utils.formatCurrency
import xyz.be.merchant.domain.utils.formatDDMMYYYY
import xyz.be.merchant.domain.utils.toDate
import xyz.be.merchant.screens.promo.PromotionType

class PromoDetailActivity : AppCompatActivity() {

    // The analytics repository is injected via Koin.
    val analytics: IAnalyticsRepository by inject()

    /**
     * Wraps the base context with ViewPump so that view inflation in this activity passes through
     * its interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    fun setupBackButton() {
        // Closes the screen, then overridePendingTransition replaces the default exit animation
        // with left_in and right_out.
        imgBack.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.left_in, R.anim.right_out)
        }
    }

    fun bindPromotion() {
        // Without a promotion extra this returns before touching any view, so the layout keeps its
        // defaults; the back button is still wired because onCreate calls setupBackButton
        // afterwards.
        val p: Promotion = intent.getParcelableExtra(KEY_PROMOTION) ?: return
        llTitleBar.setBackgroundColor(Color.WHITE)
        tvTitleBarLabel.text = "#${p.couponId}"
        // A missing status reads as -1, and any code that is no PromotionType leaves the status
        // text empty.
        val status = intent.getIntExtra(KEY_STATUS, -1)
        tvStatus.text = when (status) {
            PromotionType.ONGOING -> getString(R.string.lb_pm_tab_active)
            PromotionType.UPCOMING -> getString(R.string.lb_pm_tab_coming)
            PromotionType.TERMINATED -> getString(R.string.lb_pm_tab_past)
            else -> ""
        }
        tvPromoName.text = p.title
        // A percentageDiscount of 100 shows the capped amount, for example maximumDiscount 50000
        // formatted as currency, while 20 shows the text "20%".
        tvPromoValue.text = if (p.percentageDiscount == 100)
            p.maximumDiscount.formatCurrency()
        else
            "${p.percentageDiscount}%"
        tvPromoRedeemCount.text = "${p.numRedeemed}"
        tvPromoMaxDiscount.text = p.maximumDiscount.formatCurrency()
        // Each date has its own try, so a start date that fails to parse leaves only that date
        // unset; the error is only printed.
        try {
            // An empty string skips parsing, so the view keeps its layout text instead of reaching
            // toDate.
            if (p.startFrom.isNotEmpty())
            tvStartFrom.text = p.startFrom.toDate().formatDDMMYYYY()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (p.endOn.isNotEmpty())
            tvEndOn.text = p.endOn.toDate().formatDDMMYYYY()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tvPromoMaxRedeem.text = "${p.maxUserAllow}"
        tvPromoPerUser.text = "${p.perUserLimit}"
        tvPromoMinFare.text = p.minimumApplicableAmount.formatCurrency()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promotion_detail)
        // The synthetic view references resolve against the content view, so this call must come
        // after setContentView.
        bindPromotion()
        setupBackButton()
    }

    override fun onResume() {
        super.onResume()
        // Logging here rather than in onCreate records a view each time the screen comes back to
        // the foreground.
        analytics.logScreenView(null, "promo_details")
    }

    companion object {
        private const val KEY_PROMOTION = "key_promotion"
        private const val KEY_STATUS = "key_status"
        fun getIntent(context: Context, promotion: Promotion, status: Int): Intent {
            val intent = Intent(context, PromoDetailActivity::class.java)
            intent.putExtra(KEY_PROMOTION, promotion)
            intent.putExtra(KEY_STATUS, status)
            return intent
        }

        fun getIntent(context: Context, promoId: Int): Intent {
            val intent = Intent(context, PromoDetailActivity::class.java)
            intent.putExtra("promo_id", promoId)
            return intent
        }
    }
}
