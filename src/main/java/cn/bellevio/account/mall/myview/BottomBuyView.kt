/*
 * Bottom bar of a mall item screen: it shows the chosen price with a currency icon and the user's
 * balance in that currency, plus buttons to buy, send or open an activity page. updata or
 * updateDisplayUidData fills priceDatas and applies the first price through updateBottomPriceData,
 * which sets selectId, priceid, currencyType and currentcyDecorPrice. Tapping the fee opens a
 * popup with every price, and picking one replaces priceid, currencyType and the price object. The
 * buy button hands the current selection to buyCallback, and the send button routes it to the send
 * screen. Each currency icon is an ImageSpan drawn over a two-character "xx" placeholder in its
 * text.
 */
package cn.bellevio.account.mall.myview

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.bellevio.account.R
import cn.bellevio.bibi.proto.Decoration
import cn.bellevio.bibi.proto.DecorationGetFrom
import cn.bellevio.bibi.proto.DecorationPrice
import cn.bellevio.bibi.proto.UserDecorationBaseInfo
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.component.webview.WebViewActivity
import cn.bellevio.common.constants.currency.CurrencyEnum
import cn.bellevio.common.utils.BackgroundUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.UserUtil
import cn.bellevio.common.utils.language.LanguageUtil
import cn.bellevio.common.utils.wire.WireUtil
import cn.bellevio.common.widget.CustomPopWindow
import cn.bellevio.common.widget.listener.NoDoubleClickListener

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Inflates mall_bottom_buy_all into itself at construction, so every view field is bound before
 * any public method runs.
 */
class BottomBuyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = 0) :
    LinearLayout(context, attrs, style) {
    var tv_send: TextView? = null
    var tv_fee: TextView? = null
    var tv_buy: TextView? = null
    var tv_activity: TextView? = null
    var tv_currency: TextView? = null
    var ly_buy: ViewGroup? = null
    var ly_activity: ViewGroup? = null
    /**
     * Price options for the current item; updata and updateDisplayUidData replace it wholesale,
     * and the fee popup reads it.
     */
    var priceDatas: MutableList<DecorationPrice> = mutableListOf()
    var selectId = 0L
    var priceid = 0L
    var selectTypeName: String = ""
    /**
     * The buy button calls this with the current selectId, priceid and price; the price stays null
     * until a price has been applied.
     */
    var buyCallback: ((selectId: Long, priceid: Long, price: DecorationPrice?) -> Unit)? =
        null
    /**
     * Currency of the selected price, stored as payType.value; it picks both the icon and the
     * balance shown.
     */
    var currencyType: Int = CurrencyEnum.diamond
    var currentcyDecorPrice: DecorationPrice? = null
    /**
     * Side length in pixels of the square currency icon, converted from 14dp once at construction.
     */
    val currencySize = DisPlayUtil.dp2px(14)
    var mContext: Context? = context

    init {
        initView()
    }

    private fun initView() {
        // Passing this as root attaches the inflated layout to this view, so the findViewById
        // calls below search it.
        val view = LayoutInflater.from(mContext).inflate(R.layout.mall_bottom_buy_all, this)
        tv_fee = view.findViewById(R.id.tv_fee)
        tv_currency = view.findViewById(R.id.tv_currency)
        tv_send = view.findViewById(R.id.tv_send)
        tv_buy = view.findViewById(R.id.tv_buy)
        tv_activity = view.findViewById(R.id.tv_activity)
        ly_buy = view.findViewById(R.id.ly_buy)
        ly_activity = view.findViewById(R.id.ly_activity)
        initBg()
        initClick()
    }

    private fun initClick() {
        tv_send?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                val bundle = Bundle()
                bundle.putLong("KEY_MALL_DECORATION_ID", selectId)
                bundle.putString("KEY_MALL_DECORATION_TYPE_NAME", selectTypeName)
                bundle.putLong("KEY_MALL_DECORATION_PRICE_ID", priceid)
                // Hands the current selection to the send screen; selectTypeName is sent as it
                // stands.
                ARouter.getInstance().build("/mine/mall_send_activity").with(bundle).navigation(mContext)
            }
        })
        tv_fee?.setOnClickListener {
            if (priceDatas == null || priceDatas.isNotEmpty()) {
                createPopupLayout()
            }
        }
        tv_buy?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                buyCallback?.invoke(selectId, priceid, currentcyDecorPrice)
            }
        })
    }

    private fun createPopupLayout() {
        val data = priceDatas
        val count = data.size
        if (count == 0) return
        // Vertical container with a rounded stroke background; it holds one TextView per price,
        // each followed by a spacer.
        val layout = LinearLayout(context)
        val ITEM_TYPE: MutableList<TextView> = mutableListOf()
        val bg = BackgroundUtil.getRoundStrokeImage(DisPlayUtil.dp2px(1),
            resources.getColor(R.color.color_black),
            resources.getColor(R.color.color_white), DisPlayUtil.dp2px(10)
        )
        layout.background = bg
        layout.orientation = LinearLayout.VERTICAL
        // Declared before the loop so item click handlers can dismiss it; it is assigned once the
        // popup is shown, before any item can be tapped.
        var popup: CustomPopWindow? = null
        var view: View?
        val inflater = LayoutInflater.from(context)
        val normalWidth = DisPlayUtil.dp2px(130)
        val normalSpace = DisPlayUtil.dp2px(34)
        // For three prices this adds three rows and three spacers, each row 130dp by 34dp.
        for (i in 0 until count) {
            view = inflater.inflate(
                R.layout.mall_popup_textview,
                null,
                false
            ) as? TextView
            (view as? TextView)?.let {
                it.text = parseText(data[i])
            }
            (view as? TextView)?.let {
                // The price travels with the row as its tag and is read back on click.
                it.tag = data[i]
                it.setOnClickListener {
                    popup?.mPopupWindow?.dismiss()
                    updateSelectPriceData(it.tag as? DecorationPrice)
                }
                ITEM_TYPE.add(it)
                layout.addView(it, normalWidth, normalSpace)
            }
            // Inflating with layout as root appends the spacer directly, so one also follows the
            // last item.
            inflater.inflate(R.layout.mall_popup_space, layout)
        }
        popup = CustomPopWindow.PopupWindowBuilder(mContext)
            .setView(layout)
            .create()
            .showCenterHorizonUpLeft(tv_fee, DisPlayUtil.dp2px(10))
    }

    fun updata(data: Decoration) {
        // The list is cleared before the context check, so a null context leaves it empty and the
        // views unchanged.
        priceDatas.clear()
        if (mContext == null) return
        priceDatas.addAll(data.decorationPriceList)
        // With no prices, row visibility and texts keep their previous state.
        if (priceDatas.isEmpty()) return

        if (data.getFrom == DecorationGetFrom.PURCHASE) {
            ly_activity?.visibility = View.GONE
            ly_buy?.visibility = View.VISIBLE
            updateBottomPriceData(priceDatas[0])
        } else {
            ly_activity?.visibility = View.VISIBLE
            // The listener captures data, so it opens the activityUrl of the item passed in this
            // call.
            ly_activity?.setOnClickListener{
                WebViewActivity.goWebViewActivity(
                    AppManager.getInstance().currentActivity,
                    data.activityUrl
                )
            }
            ly_buy?.visibility = View.GONE
        }
    }

    private fun updateBottomPriceData(priceData: DecorationPrice) {
        // These fields are set before the texts are built, so a later buy or send uses this price.
        currencyType = priceData.payType.value
        selectId = WireUtil.getLongZero(priceData.decorationId)
        priceid = WireUtil.getLongZero(priceData.decorationPriceId)
        currentcyDecorPrice = priceData

        val isAr = LanguageUtil.isAr()
        val dayString = StringUtil.getString(R.string.str_me_store_day);
        val currencyPrice :String
        val day :String
        // In Arabic the price and the day count trade places: price 100 for 7 days gives "xx100/7
        // " plus the day string in English and "xx7/100 " plus the day string in Arabic.
        if (isAr) {
            //阿语
            currencyPrice = "${priceData.effectiveDays}"
            day = "/${priceData.price} ${dayString}"
        } else {
            //英文
            currencyPrice = "${priceData.price}"
            day = "/${priceData.effectiveDays} ${dayString}"
        }

        val currencyDrawable = UserUtil.getCurrencyDrawable(currencyType)
        val assent = UserUtil.getCurrencyNumber(currencyType)
        mContext?.resources?.run {
            // If no drawable is returned, tv_fee and tv_currency keep their old text.
            getDrawable(currencyDrawable)?.let {
                it.setBounds(0, 0, currencySize, currencySize)
                val imageSpan = ImageSpan(it)
                // "xx" is a placeholder that the currency icon span replaces
                val span = SpannableStringBuilder()
                    .append("xx")
                    .append(currencyPrice)
                    .append(day)
                // Puts the icon over the "xx" placeholder at indices 0 to 2.
                span.setSpan(imageSpan, 0, 2, 2)
                tv_fee?.text = span
                val span2 = SpannableStringBuilder()
                // Balance line: in Arabic the icon follows the number, so a balance of 50 gives
                // "50xx" with the icon over indices 2 to 4; otherwise it gives "xx50" with the
                // icon over indices 0 to 2.
                if (isAr) {
                    span2.append(assent.toString()).append("xx")
                    span2.setSpan(
                        imageSpan,
                        span2.length - 2,
                        span2.length,
                        2
                    )
                } else {
                    span2.append("xx").append(assent.toString())
                    span2.setSpan(imageSpan, 0, 2, 2)
                }
                tv_currency?.text = span2
            }
        }
    }

    //展示uid时的逻辑
    fun initDisplayUidBottomView() {
        // Switches to owned-item mode: only the buy row shows, without send, and it is labelled
        // renew; the texts come from updateDisplayUidData.
        ly_activity?.visibility = View.GONE
        ly_buy?.visibility = View.VISIBLE
        tv_send?.visibility = View.GONE
        tv_buy?.text = StringUtil.getString(R.string.str_me_store_use_renew)
    }

    /**
     * Unlike updata, this neither checks mContext nor changes which row is visible.
     */
    fun updateDisplayUidData(data: UserDecorationBaseInfo) {
        priceDatas.clear()
        priceDatas.addAll(data.decorationPrice)
        if (priceDatas.isEmpty()) return
        updateBottomPriceData(priceDatas[0])
    }

    /**
     * Rebuilds only the balance line for currencyType, always icon first, whatever the language.
     */
    fun updateProperty() {
        val currency = UserUtil.getCurrencyDrawable(currencyType)
        val assent = UserUtil.getCurrencyNumber(currencyType)
        mContext?.resources?.run {
            getDrawable(currency)?.let {
                it.setBounds(0, 0, currencySize, currencySize)
                val imageSpan = ImageSpan(it)
                val span2 = SpannableStringBuilder()
                    .append("xx")
                    .append(assent.toString())
                span2.setSpan(imageSpan, 0, 2, 2)
                tv_currency?.text = span2
            }
        }
    }

    /**
     * Only the price id, price object and currency type change here; selectId keeps the value
     * set from the first price.
     */
    private fun updateSelectPriceData(priceData: DecorationPrice?) {
        priceData ?: return
        // currencyType is updated first so that parseText and updateProperty draw the new
        // currency's icon.
        currencyType = priceData.payType.value
        tv_fee?.text = parseText(priceData)
        updateProperty()
        priceid = WireUtil.getLongZero(priceData.decorationPriceId)
        currentcyDecorPrice = priceData
    }

    /**
     * Builds the text for popup rows and for a chosen fee: the price always comes first with a
     * fixed "days" suffix, e.g. "xx100/7days". A null price, a missing context or a missing
     * drawable returns an empty builder.
     */
    private fun parseText(priceData: DecorationPrice?): SpannableStringBuilder {
        val span = SpannableStringBuilder()
        priceData ?: return span
        val assent = "${priceData.price}"
        val day = "/${priceData.effectiveDays}days"
        val currencyDrawable = UserUtil.getCurrencyDrawable(currencyType)
        mContext?.resources?.run {
            getDrawable(currencyDrawable)?.let {
                it.setBounds(0, 0, currencySize, currencySize)
                val imageSpan = ImageSpan(it)
                with(span) {
                    append("xx").append(assent).append(day)
                    setSpan(imageSpan, 0, 2, 2)
                }
            }
        }
        return span
    }

    /**
     * Rounded backgrounds: a stroked outline for the fee and send buttons and a two-color fill for
     * the buy and activity buttons.
     */
    private fun initBg() {
        tv_fee?.background = BackgroundUtil.getRoundStrokeImage(
            DisPlayUtil.dp2px(1),
            Color.parseColor("#ff3e3e3e"),
            DisPlayUtil.dp2px(16)
        )

        tv_send?.background = BackgroundUtil.getRoundStrokeImage(
            DisPlayUtil.dp2px(1),
            Color.parseColor("#CF37FF"),
            DisPlayUtil.dp2px(20)
        )

        tv_buy?.background = BackgroundUtil.getRoundImage(
            Color.parseColor("#FF3E69"), Color.parseColor("#CF38FF"),
            DisPlayUtil.dp2px(20)
        )
        tv_activity?.background = BackgroundUtil.getRoundImage(
            Color.parseColor("#FF3E69"), Color.parseColor("#CF38FF"),
            DisPlayUtil.dp2px(20)
        )
    }
}
