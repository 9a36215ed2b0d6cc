package com.app.mall.ui.adapter

import com.app.mall.R

/**
 * The sale rounds of the flash-sale module in its second style.
 */
class SpikeTimes2Adapter : SpikeTimesAdapter(R.layout.mall_item_spike_time2)
