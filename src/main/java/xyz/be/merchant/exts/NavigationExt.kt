/*
 * Lets a fragment start an activity, move to another fragment or close its activity, with slide
 * animations. Forward moves use right_in/left_out and backward moves use left_in/right_out.
 * Fragment-to-fragment moves are passed on to the host BaseActivity's own goNext/goBack. Each
 * helper does nothing when the fragment has no activity.
 */
package xyz.be.merchant.exts

import android.content.Intent
import android.net.Uri
import xyz.be.merchant.R
import xyz.be.merchant.base.BaseActivity
import xyz.be.merchant.base.BaseFragment

fun BaseFragment.goNext(intent: Intent) {
    activity?.apply {
        startActivity(intent)
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }
}

fun <S : BaseActivity> BaseFragment.goNext(target: Class<S>, data: Uri? = null) {
    activity?.apply {
        val intent = Intent(this, target)
        // The Uri is attached only when one is given, since it defaults to null.
        if (data != null)
            intent.data = data
        startActivity(intent)
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }
}

fun BaseFragment.goNext(target: BaseFragment) {
    // The cast requires the host activity to be a BaseActivity.
    if (activity != null)
        (activity as BaseActivity).goNext(target)
}

fun BaseFragment.goBack() {
    activity?.finish()
    // Called after finish so that the closing activity uses the backward animation.
    activity?.overridePendingTransition(R.anim.left_in, R.anim.right_out)
}


fun BaseFragment.goBack(target: BaseFragment) {
    if (activity != null)
        (activity as BaseActivity).goBack(target)
}
