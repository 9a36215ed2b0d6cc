/*
 * Base activity for this module's screens that joins a shared activity group when created and
 * leaves it when finished, so that all screens in the group can be closed together. onCreate first
 * registers with ActivityModel, then subscribes to RxBus events for the activity's lifetime, then
 * wires an optional close icon. Both the bus event and the icon lead to finishGroupActivity.
 */
package com.app.module_kittehcoin.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import app.mvp.MvpContract
import com.app.module_kittehcoin.R
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseFragment
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

abstract class KittehCoinBaseActivity<P : MvpContract.Presenter<*>?> : BaseAppActivity<P>() {
    var ivClose: ImageView? = null

    private val mFragments: ArrayList<BaseFragment<*>> = ArrayList()

    /**
     * Icons for the unselected state of the three tabs; each index matches the same index in
     * mTabSelectIcons.
     */
    var mTabNormalIcons = intArrayOf(
        R.mipmap.icon_kitteh_index_un,
        R.mipmap.icon_kitteh_order_un,
        R.mipmap.icon_kitteh_my_un
    )

    var mTabSelectIcons = intArrayOf(
        R.mipmap.icon_kitteh_index, R.mipmap.icon_kitteh_order,
        R.mipmap.icon_kitteh_my
    )

    /**
     * Events are delivered on the main thread, so finishing activities happens on the UI thread.
     * AutoDispose ends the subscription at ON_DESTROY, so a destroyed activity stops reacting to
     * events.
     */
    private fun registerEvent() {
        RxBus.getInstance()
            .toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable<RxBusEvent<*>>(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe(object : Consumer<RxBusEvent<*>> {
                override fun accept(event: RxBusEvent<*>) {
                    // event code 114 closes the whole activity group
                    when (event.getCode()) {
                        114 -> finishGroupActivity()
                    }
                }
            })
    }

    /**
     * Takes this activity out of the ActivityModel group before the normal finish, so the group
     * does not keep holding an activity that is already closing.
     */
    override fun finish() {
        ActivityModel.getInstance().removeGroup(this)
        super.finish()
    }

    fun finishGroupActivity() {
        ActivityModel.getInstance().finishAllGroup(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Joining the group before registerEvent means a close event that arrives right after
        // creation also covers this activity.
        ActivityModel.getInstance().addGroup(this)
        registerEvent()
        // The safe cast gives null when the layout has no ivClose view or when that view is not an
        // ImageView; in that case no close handler is set.
        ivClose = findViewById<View>(R.id.ivClose) as? ImageView
        if (ivClose != null) {
            ivClose!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finishGroupActivity()

                }
            })
        }
    }

    /**
     * Always returns false in this class.
     */
    fun useTittleBarWhite(): Boolean {
        return false
    }

}
