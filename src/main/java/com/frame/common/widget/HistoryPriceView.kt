package com.frame.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.frame.common.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * The price history block of a goods detail: a title, the lowest price and a scrollable line
 * chart of price by date. setData takes the history as the server sends it, a JSON array of
 * points such as {"date":"2021-06-01","price":"12.5"} (the keys time/day and
 * actualPrice/value are read too), or a list of such objects.
 */
class HistoryPriceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val chart: LineChartView
    private val scrollView: HorizontalScrollView
    private val tvLow: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.common_view_history_price, this, true)
        chart = findViewById(R.id.chart_history_price)
        scrollView = findViewById(R.id.sv_history_price)
        tvLow = findViewById(R.id.tv_history_price_low)
        chart.setXItem(ArrayList<String>())
        chart.setYItem(ArrayList())
        chart.setParentView(this)
    }

    /**
     * Shows the points of data; with fromStart false the chart opens scrolled to the latest
     * date. No readable point hides the view.
     */
    fun setData(data: Any?, fromStart: Boolean) {
        val points = parse(data)
        if (points.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val xs = ArrayList<String>()
        val ys = ArrayList<Double>()
        points.forEach { xs.add(it.first); ys.add(it.second) }
        val max = ys.maxOrNull() ?: 0.0
        val min = ys.minOrNull() ?: 0.0
        // A flat history still needs a range for the chart to place its points.
        val pad = if (max - min < 0.01) maxOf(1.0, max * 0.1) else (max - min) * 0.2
        chart.setXItem(xs)
        chart.setYItem(ys)
        chart.setMaxYValue(max + pad)
        chart.setMinYValues(maxOf(0.0, min - pad))
        tvLow.text = context.getString(R.string.ui_history_price_low, formatPrice(min))
        if (!fromStart) chart.setSc(scrollView) else scrollView.scrollTo(0, 0)
        chart.requestLayout()
        chart.invalidate()
    }

    private fun formatPrice(value: Double): String {
        val text = String.format("%.2f", value)
        return text.trimEnd('0').trimEnd('.', ',')
    }

    private fun parse(data: Any?): List<Pair<String, Double>> {
        val json = when (data) {
            null -> return emptyList()
            is String -> data
            else -> Gson().toJson(data)
        }.trim()
        if (json.isEmpty()) return emptyList()
        val result = ArrayList<Pair<String, Double>>()
        try {
            val array = if (json.startsWith("[")) JSONArray(json) else {
                val root = JSONObject(json)
                root.optJSONArray("list") ?: root.optJSONArray("data") ?: JSONArray()
            }
            for (i in 0 until array.length()) {
                val item = array.opt(i)
                when (item) {
                    is JSONObject -> {
                        val x = item.optString("date").ifEmpty { item.optString("time") }.ifEmpty { item.optString("day") }
                        val y = listOf("price", "actualPrice", "value")
                            .map { item.optString(it) }.firstOrNull { it.isNotEmpty() }?.toDoubleOrNull()
                        if (y != null) result.add(shortDate(x) to y)
                    }
                    is JSONArray -> {
                        val y = item.optString(1).toDoubleOrNull()
                        if (y != null) result.add(shortDate(item.optString(0)) to y)
                    }
                }
            }
        } catch (e: Exception) {
            return emptyList()
        }
        return result
    }

    /** "2021-06-01" reads as "06-01"; other forms are kept. */
    private fun shortDate(date: String): String =
        if (date.length == 10 && date[4] == '-') date.substring(5) else date
}
