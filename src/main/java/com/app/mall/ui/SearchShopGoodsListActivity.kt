/*
 * One screen switches between three panels through show: the home panel (history, hot rank and
 * ads), the suggestion list and the result pager. Text changes either ask the presenter for
 * suggestions or go back to home. Every tap, search button and keyboard search goes into search,
 * which sets the field with the typing flag off, then builds the pager once or sends the new
 * keyword to the lists that already exist. The presenter answers through the do* callbacks, which
 * fill the adapters and hide sections that come back empty.
 */
package com.app.mall.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.ShopGoodsListContract
import com.app.mall.entity.SearchRankEntity
import com.app.mall.entity.SearchSuggestionEntity
import com.app.mall.presenter.ShopGoodsListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.AdEntity
import com.frame.common.ui.WebViewActivity
import com.frame.common.ui.fragment.SearchAllShopGoodsListFragment
import com.frame.common.ui.fragment.SearchDtkShopGoodsListFragment
import com.frame.common.ui.fragment.SearchJdShopGoodsListFragment
import com.frame.common.ui.fragment.SearchPddShopGoodsListFragment
import com.frame.common.ui.fragment.SearchSnShopGoodsListFragment
import com.frame.common.ui.fragment.SearchWphShopGoodsListFragment
import com.frame.common.utils.FmTabPagerAdapter
import com.frame.common.utils.ToActivityUtils
import com.frame.core.common.RxBus
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.google.android.material.tabs.TabLayout

/**
 * The goods search: a keyword field with the user's history words, the search ads and the hot-search rank, suggestions
 * while typing, and the results of the keyword "id1" in platform tabs, starting on the platform "id" (the lists'
 * event-26 index: 0 all, 1 Taobao, 2 Pinduoduo, 3 JD, 4 Vipshop, 5 Suning); "bean" true searches by scene id as the
 * clipboard search does.
 */
@Route(path = "/mall/SearchShopGoodsListActivity")
class SearchShopGoodsListActivity : BaseAppActivity<ShopGoodsListPresenter>(), ShopGoodsListContract.View {

    /**
     * Starts as the "id1" extra. After that it holds the keyword the result lists got last, and
     * search compares against it to skip repeats.
     */
    @JvmField
    @Autowired(name = "id1")
    var keyWord: String = ""

    /**
     * Passed only to the first two lists, SearchAllShopGoodsListFragment and
     * SearchDtkShopGoodsListFragment.
     */
    @JvmField
    @Autowired(name = "bean")
    var isBizSceneId: Boolean = false

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_search_goods

    /**
     * Read again on each access. It only chooses the tab selected when the pager is first built.
     */
    private val platform: Int get() = intent.getIntExtra("id", 0)

    /**
     * Tab titles in pager order. Their indices are also the index sent with event 26 and the range
     * that platform is checked against.
     */
    private val tabs = arrayOf("全部", "淘宝", "拼多多", "京东", "唯品会", "苏宁")

    private val historyAdapter = WordAdapter()
    private val suggestionAdapter = WordAdapter()
    private val rankAdapter = object : BaseQuickAdapter<SearchRankEntity, BaseViewHolder>(R.layout.mall_item_search_word, null) {
        override fun convert(helper: BaseViewHolder, item: SearchRankEntity) {
            helper.setText(R.id.tvWord, "${item.sort}  ${item.keyword}  ${item.hot ?: ""}")
        }
    }
    private val adAdapter = object : BaseQuickAdapter<AdEntity, BaseViewHolder>(R.layout.mall_item_search_ad, null) {
        override fun convert(helper: BaseViewHolder, item: AdEntity) {
            GlideImageUtil.loadCenterCropImage(mContext, item.picPath, helper.getView<ImageView>(R.id.ivAd))
        }
    }

    /** Typing shows suggestions; setting the field from a tapped word or a search does not. */
    private var typing = true

    override fun initUIView() {
        super.initUIView()
        val field = findViewById<EditText>(R.id.etSearch)
        words(R.id.rvHistory, historyAdapter, GridLayoutManager(this, 3))
        words(R.id.rvSuggestion, suggestionAdapter, LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.rvRank).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvRank).adapter = rankAdapter
        // An item without a keyword searches the empty string, which search rejects with a toast.
        rankAdapter.setOnItemClickListener { _, _, position -> search(rankAdapter.getItem(position)?.keyword ?: "") }
        findViewById<RecyclerView>(R.id.rvSearchAd).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvSearchAd).adapter = adAdapter
        // The ad's skipPlat holds a JSON jump target, which is parsed and handed to
        // ToActivityUtils for routing.
        adAdapter.setOnItemClickListener { _, _, position ->
            ToActivityUtils.toActivity(this, GsonUtils.parseJSON(adAdapter.getItem(position)?.skipPlat, ToActivityEntity::class.java))
        }
        findViewById<TextView>(R.id.tvSearch).setOnClickListener { search(field.text.toString()) }
        // Returns true only for the search action, so every other editor action keeps its default
        // handling.
        field.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(field.text.toString())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!typing) return
                // A blank field goes back to home and reloads history and rank. Any other text
                // asks for suggestions for the trimmed text.
                if (s.isNullOrBlank()) showHome() else mPresenter?.getSearch(s.toString().trim())
            }
        })
        findViewById<TextView>(R.id.tvDelHistory).setOnClickListener { mPresenter?.getDelHistoryWord() }
        mPresenter?.searchAd()
        // A keyword passed in goes straight to the results; otherwise home shows. The ad request
        // goes out in both cases.
        if (keyWord.isNotEmpty()) search(keyWord) else showHome()
    }

    /**
     * Shared setup for the history and suggestion lists: tapping an item searches its word.
     */
    private fun words(id: Int, adapter: WordAdapter, manager: RecyclerView.LayoutManager) {
        findViewById<RecyclerView>(id).layoutManager = manager
        findViewById<RecyclerView>(id).adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> search(adapter.getItem(position)?.keyword ?: "") }
    }

    /**
     * Each caller here makes exactly one of the three panels visible.
     */
    private fun show(home: Boolean, suggestions: Boolean, results: Boolean) {
        findViewById<View>(R.id.svSearchHome).visibility = if (home) View.VISIBLE else View.GONE
        findViewById<View>(R.id.rvSuggestion).visibility = if (suggestions) View.VISIBLE else View.GONE
        findViewById<View>(R.id.llResult).visibility = if (results) View.VISIBLE else View.GONE
    }

    /**
     * Every return to home fetches history and hot rank again, so a history cleared meanwhile
     * shows as empty.
     */
    private fun showHome() {
        show(home = true, suggestions = false, results = false)
        mPresenter?.getHistoryWord()
        mPresenter?.searchHotRank()
    }

    /**
     * Lists the keyword's goods on every platform tab: the first search makes the tabs with the keyword, a later one
     * hands each tab's list the new keyword (event 26 with its index), so each list asks for it once.
     */
    private fun search(word: String) {
        val key = word.trim()
        // Blank input, whether typed or from a word without a keyword, stops here with a toast and
        // leaves the panels as they are.
        if (key.isEmpty()) {
            showToast("请输入搜索词")
            return
        }
        // setText runs afterTextChanged right away. With typing false that call returns at once,
        // and the flag is then restored for real edits.
        typing = false
        findViewById<EditText>(R.id.etSearch).setText(key)
        findViewById<EditText>(R.id.etSearch).setSelection(key.length)
        typing = true
        hideInputMethod()
        show(home = false, suggestions = false, results = true)
        val pager = findViewById<ViewPager>(R.id.vpResult)
        // The pager gets its adapter only on the first search. Later searches reuse the same six
        // lists.
        if (pager.adapter == null) {
            keyWord = key
            val lists: List<Fragment> = listOf(
                SearchAllShopGoodsListFragment.newInstance(key, isBizSceneId),
                SearchDtkShopGoodsListFragment.newInstance(key, isBizSceneId),
                SearchPddShopGoodsListFragment.newInstance(key),
                SearchJdShopGoodsListFragment.newInstance(key),
                SearchWphShopGoodsListFragment.newInstance(key),
                SearchSnShopGoodsListFragment.newInstance(key)
            )
            // Keeps all six lists alive, so every list that receives event 26 is still there to
            // reload.
            pager.offscreenPageLimit = lists.size
            pager.adapter = FmTabPagerAdapter(lists, supportFragmentManager)
            val tabLayout = findViewById<TabLayout>(R.id.tabPlatform)
            tabLayout.setupWithViewPager(pager)
            // setupWithViewPager takes its titles from the adapter, and they are overwritten here
            // by index. The tabs array and the lists must therefore stay in the same order.
            tabs.forEachIndexed { i, name -> tabLayout.getTabAt(i)?.text = name }
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Index 2 is the Pinduoduo list. Selecting it asks the presenter to check the
                    // Pinduoduo authorization, and any link it sends back is opened by
                    // showPddAuth.
                    if (position == 2) mPresenter?.checkPddAuth()
                }
            })
            // A platform outside the tab range, such as 7 or -1, starts on the first tab (all).
            pager.currentItem = if (platform in tabs.indices) platform else 0
            if (pager.currentItem == 2) mPresenter?.checkPddAuth()
        } else if (key != keyWord) {
            keyWord = key
            // Posts one event 26 per tab, carrying that tab's index, so each list takes the
            // keyword meant for its own index. Searching the same keyword again posts nothing.
            tabs.indices.forEach { RxBus.getInstance().post(RxBusEvent(26, key, it)) }
        }
    }

    override fun doHistoryWord(list: List<SearchSuggestionEntity>) {
        // An empty history hides the whole llHistory section.
        findViewById<View>(R.id.llHistory).visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        historyAdapter.setNewData(list.toMutableList())
    }

    override fun doSearchList(list: List<SearchSuggestionEntity>) {
        // an answer for a word typed before a search is dropped once the results show
        if (findViewById<View>(R.id.llResult).visibility == View.VISIBLE && findViewById<EditText>(R.id.etSearch).text.toString() == keyWord) return
        // An answer that arrives after the field was emptied is dropped, because afterTextChanged
        // has already shown home.
        if (findViewById<EditText>(R.id.etSearch).text.isNullOrBlank()) return
        // Showing suggestions hides the results. The pager itself is kept and comes back on the
        // next search.
        show(home = false, suggestions = true, results = false)
        suggestionAdapter.setNewData(list.toMutableList())
    }

    override fun doSearchAdList(list: List<AdEntity>) {
        adAdapter.setNewData(list.toMutableList())
    }

    override fun doHistoryRankWord(list: List<SearchRankEntity>) {
        findViewById<View>(R.id.tvRankTitle).visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        rankAdapter.setNewData(list.toMutableList())
    }

    override fun doSelectDtkTop(list: List<String>) {
        // Only the first word becomes the field's hint. An empty list leaves the hint as it was.
        if (list.isNotEmpty()) findViewById<EditText>(R.id.etSearch).hint = list[0]
    }

    override fun doSuc() {
        // Empties the history list and hides its section through doHistoryWord, without asking the
        // presenter again.
        doHistoryWord(ArrayList())
    }

    override fun showPddAuth(pddAuthLink: String) {
        WebViewActivity.create(this, "拼多多备案", pddAuthLink, 1)
    }

    override fun createPresenter(): ShopGoodsListPresenter = ShopGoodsListPresenter()

    /** A history word or a suggestion. */
    private class WordAdapter : BaseQuickAdapter<SearchSuggestionEntity, BaseViewHolder>(R.layout.mall_item_search_word, null) {
        // Shows only the keyword. History words and suggestions share this one row layout.
        override fun convert(helper: BaseViewHolder, item: SearchSuggestionEntity) {
            helper.setText(R.id.tvWord, item.keyword)
        }
    }
}
