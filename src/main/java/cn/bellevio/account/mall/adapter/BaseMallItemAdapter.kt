/*
 * Base binder for a mall grid of Decoration items. convert sizes each cell, wires the preview
 * button to the overridable preview, and builds the price line and badge. It also marks the
 * selected cell. Selection is a single id in selecId, shared by all rows; a click changes it,
 * reports through selectCallback and rebinds the whole list. Subclasses call super.convert first
 * and then bind their own image.
 */
package cn.bellevio.account.mall.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.bellevio.account.R
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.Decoration
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.utils.UserUtil
import cn.bellevio.common.utils.wire.WireUtil
import cn.bellevio.common.widget.listener.NoDoubleClickListener
import cn.bellevio.common.widget.recyclerview.CommonAdapter
import cn.bellevio.common.widget.recyclerview.base.ViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/*
商城中的头像框、气泡item基类
 */
open class BaseMallItemAdapter(context: Context,itemId :Int) : CommonAdapter<Decoration>(context, itemId) {
    /**
     * Each row compares this value with WireUtil.getLongZero of its own id to decide its selected
     * state.
     */
    var selecId = 0L
    var selectCallback: ((Decoration) -> Unit)? = null
    /**
     * The currency ImageSpan covers these two characters at the start of the price text, and
     * resLength marks where that span ends.
     */
    val resPlaceHolder = "xx"
    val resLength = resPlaceHolder.length
    val twoSize = RelativeSizeSpan(0.7f)
    val twoColor =
        ForegroundColorSpan(mContext.resources.getColor(R.color.mall_two_textview_color))
    val currencySize = DisPlayUtil.dp2px(18)

    //计算item高度宽
    var width = (ScreenUtil.getDeviceWidth() - 3 * DisPlayUtil.dp2px(15)) / 2
    /**
     * The cell is two columns with three 15dp gaps, at a 166:205 ratio. With a 1080px screen and
     * dp2px(15)=45, width=(1080-135)/2=472 and height=472*205/166=582, using integer division.
     */
    var height = width * 205 / 166

    /**
     * 设置初始化默认选中项
     */
    fun initSelect(productData: Decoration) {
        // Does not call notifyDataSetChanged, so rows already bound keep their old selected state
        // until they are rebound.
        selecId = WireUtil.getLongZero(productData.id)
        selectCallback?.invoke(productData)
    }

    override fun convert(holder: ViewHolder?, data: Decoration?, position: Int) {
        //设置item宽高
        val mall_item_root = holder?.getView<View>(R.id.mall_item_root)
        val lp = mall_item_root?.layoutParams
        lp?.height = height
        lp?.width = width
        mall_item_root?.layoutParams = lp
        //预览按钮
        val imgPreview = holder?.getView<ImageView>(R.id.img_preview)
        // Listeners are set on every bind because holders are recycled; each new listener captures
        // this row's data.
        imgPreview?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                //拉起预览详情弹窗
                data?.id?.let { preview(it) }
            }
        })
        //设置价格
        val builder = SpannableStringBuilder() //设置有金币图标，和xx/天的文本
        if (data?.decorationPriceList != null && data.decorationPriceList.isNotEmpty()) {
            // Only the first price entry is shown.
            val price = data.decorationPriceList?.get(0)
            price?.let {
                //设置货币图标
                val currencyDrawable = UserUtil.getCurrencyDrawable(it.payType.value)
                val drawable = mContext.resources.getDrawable(currencyDrawable)
                drawable.bounds.set(0, 0, currencySize, currencySize)
                //创建图片span
                val imageSpan = ImageSpan(drawable)

                //设置文本
                val strPrice = "${price.price}"
                val strUnit = "/" + price.effectiveDays + "days"

                // Example: price 30 and effectiveDays 7 give "xx30/7days". The icon covers 0..2,
                // "30" keeps normal style, and "/7days" from 4 to 10 is shrunk to 0.7 and
                // recoloured.
                val builder1 = builder.append(resPlaceHolder).append(strPrice).append(strUnit)

                builder1.setSpan(
                    imageSpan,
                    0,
                    resLength,
                    2
                )
                builder1.setSpan(
                    twoSize,
                    resLength + strPrice.length,
                    builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder1.setSpan(
                    twoColor, resLength + strPrice.length, builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                //设置文本
                holder?.getView<TextView>(R.id.tv_price)?.text = builder
            }
        } else {
            // Clears the text so a recycled holder does not keep the previous item's price.
            holder?.getView<TextView>(R.id.tv_price)?.text = ""
        }
        //物件名字
        holder?.getView<TextView>(R.id.tv_desc)?.text = data?.name
        //设置选中态
        val view_bg = holder?.getView<View>(R.id.view_bg)
        view_bg?.isSelected = selecId == WireUtil.getLongZero(data?.id)
        view_bg?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selecId = WireUtil.getLongZero(data?.id)
                data?.let { selectCallback?.invoke(it) }
                // Rebinds every row so the previously selected cell loses its selected state.
                notifyDataSetChanged()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        //设置标记
        val img_sign = holder?.getView<ImageView>(R.id.img_sign)
        img_sign?.apply {
            // The badge shows only when subscriptKeyUse equals Bool.TRUE; a null flag hides it.
            if (Bool.TRUE.value == data?.subscriptKeyUse?.value) {
                visibility = View.VISIBLE
                GlideUtil.show(data?.subscriptKey, img_sign, R.drawable.sc_icon_jb_rx)
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * 预览按钮回调
     */
    protected open fun preview(decoration_id: Long) {

    }

}
