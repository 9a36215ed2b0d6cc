package com.app.mall.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.app.mall.R

/**
 * Explains when the rebate of a goods is settled: the text given by setContent and a button that
 * closes it. It takes up to 80% of the screen width.
 */
class GoodsSettleRemindDialog(context: Context, private val screenWidth: Int, private val screenHeight: Int) : Dialog(context) {

    private var content: String? = null

    fun setContent(content: String?) {
        this.content = content
        findViewById<TextView?>(R.id.tv_content)?.text = content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_dialog_goods_settle_remind)
        window?.setLayout(screenWidth * 4 / 5, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_sure).setOnClickListener { dismiss() }
    }
}
