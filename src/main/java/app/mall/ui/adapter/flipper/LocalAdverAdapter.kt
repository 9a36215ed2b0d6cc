package app.mall.ui.adapter.flipper

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.app.mall.entity.LocalLifeSecDataEntity

/**
 * The lines of the local-life flash-sale flipper: one line per round, its name and time.
 */
class LocalAdverAdapter(private val data: List<LocalLifeSecDataEntity>?, private val activity: Activity?) {

    fun getCount(): Int = data?.size ?: 0

    fun getView(position: Int): View {
        val item = data?.get(position)
        val textView = TextView(activity)
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.text = listOfNotNull(item?.name, item?.time).joinToString("  ")
        return textView
    }
}
