/*
 * Base for the module's list screens, with the same group handling as KittehCoinBaseActivity.
 * onCreate adds the activity to the ActivityModel group, listens on RxBus for the group-close
 * event until ON_DESTROY, and wires an optional close icon; finish removes it from the group
 * again. The title bar root is looked up once in onCreate so that setTitleBarColor can recolor it
 * later.
 */
package com.app.module_kittehcoin.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import app.mvp.MvpContract
import com.app.module_kittehcoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

abstract class KittehCoinBaseListActivity<T : Any?, A : BaseQuickAdapter<T, *>, P : MvpContract.Presenter<*>?> :
    BaseAppListActivity<T, A, P>() {
    var ivClose: ImageView? = null
    var titleBarRootView: View? = null

    /**
     * Delivery is on the main thread, and AutoDispose ends the subscription at ON_DESTROY, so a
     * destroyed screen no longer finishes the group.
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
     * Takes this activity out of the group before the normal finish, so the group holds only live
     * screens.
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
        ActivityModel.getInstance().addGroup(this)
        registerEvent()
        // This is null when the layout has no clTitleLayout; setTitleBarColor then does nothing.
        titleBarRootView = findViewById(R.id.clTitleLayout)
        // The safe cast leaves ivClose null when the view is missing or is not an ImageView, and
        // then no click handler is set.
        ivClose = findViewById<View>(R.id.ivClose) as? ImageView
        if (ivClose != null) {
            ivClose!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    finishGroupActivity()

                }
            })
        }
    }

    /**
     * Must be called after onCreate, because titleBarRootView is still null before then and the
     * call is skipped.
     */
    fun setTitleBarColor(color: Int) {
        titleBarRootView?.setBackgroundColor(color)
    }
}
