/*
 * Binds decoration records into fixed-size cells, each holding a selected and an unselected layout
 * of which only one is visible. A tap on a cell updates selectId and isClick and then rebinds the
 * whole list, so convert picks each item's layout from those two fields alone. showViewByData
 * fills the visible layout with image, name, remaining time, in-use mark and an action button. A
 * tap on that button passes the item id, an operation code, the position and prePosition to
 * clickCallback.
 */
package cn.bellevio.account.mall.view.myitem

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import cn.bellevio.account.R
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.UserDecorationBaseInfo
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.wire.WireUtil
import cn.bellevio.common.widget.recyclerview.CommonAdapter
import cn.bellevio.common.widget.recyclerview.base.ViewHolder
import java.util.concurrent.TimeUnit

class MallMyitemAdapter(context: Context) : CommonAdapter<UserDecorationBaseInfo>(context, R.layout.mall_item_myitem) {

    protected var prePosition = -1
    /**
     * Cell width is a third of the device width after four gaps of my_item_space dp. For example,
     * with 1080 px and 10 dp = 30 px, (1080 - 120) / 3 = 320. Height then keeps a 109:170 ratio:
     * 320 * 170 / 109 = 499 in integer math.
     */
    private var width = (ScreenUtil.getDeviceWidth() - DisPlayUtil.dp2px(my_item_space) * 4) / 3
    private var height = width * 170 / 109
    /**
     * Receives the item id, operation code (0 use, 1 cancel, 2 renew), clicked position,
     * prePosition and the item itself.
     */
    var clickCallback: ((Long, Int, Int,Int,UserDecorationBaseInfo) -> Unit)? = null
    /**
     * Overwritten on every bind, so now and exp hold the times of the most recently bound item.
     */
    var now = 0L
    var exp = 0L

    override fun convert(holder: ViewHolder?, item: UserDecorationBaseInfo?, position: Int) {
        val rootItem = holder?.getView<View>(R.id.mall_item_root)
        val params = rootItem?.layoutParams
        params?.height = height
        params?.width = width
        rootItem?.layoutParams = params
        val ly_select: ViewGroup? = holder?.getView<ViewGroup>(R.id.ly_select)
        val ly_unselect: ViewGroup? = holder?.getView<ViewGroup>(R.id.ly_unselect)
        // Only the item whose id equals selectId and has isClick true shows the selected layout
        // with img_bg selected. A second tap on it clears isClick, so it falls back to the
        // unselected layout.
        if (selectId == WireUtil.getLongZero(item?.id)) { //点中
            holder?.getView<View>(R.id.img_bg)?.isSelected = true
            if (isClick) {
                showVIew(ly_select, ly_unselect, position)
                showViewByData(ly_select, item,holder,position)

            } else {
                holder?.getView<View>(R.id.img_bg)?.isSelected = false
                showVIew(ly_unselect, ly_select, position)
                showViewByData(ly_unselect, item, holder,position)
            }
        } else { //没点中
            showVIew(ly_unselect, ly_select, position)
            showViewByData(ly_unselect, item, holder,position)
            holder?.getView<View>(R.id.img_bg)?.isSelected = false
        }

        // Tapping another item selects it with isClick true, while tapping the current one toggles
        // isClick. The full rebind then resets every other cell to unselected.
        holder?.getView<View>(R.id.mall_item_root)?.setOnClickListener{
            if (selectId != WireUtil.getLongZero(item?.id)) {
                isClick = true
                selectId = WireUtil.getLongZero(item?.id)
            } else {
                isClick = !isClick
            }
            notifyDataSetChanged()
        }
    }

    private fun showViewByData(view: ViewGroup?, item: UserDecorationBaseInfo?,holder: ViewHolder?,position: Int) {
        if (item == null) {
            return
        }
        var hasExp=false
        val finalItem: UserDecorationBaseInfo =item
        if (view != null) {
            val view_gift: ImageView?  =view.findViewById<ImageView>(R.id.img_gift)
            if(view_gift!=null){
                GlideUtil.showNo(finalItem?.imageUrlKey,view_gift)
            }
        }
        if (view != null) {
            val tv_name : TextView?=view.findViewById<TextView>(R.id.tv_name)
            if (tv_name !=null){
                tv_name.text= finalItem?.name
            }
        }
        if (view != null) {
            val tv_remain : TextView?=view.findViewById<TextView>(R.id.tv_remain)
            if(tv_remain !=null){
                // A missing now or expireTime counts as 0 seconds.
                this.now = WireUtil.getLongZero(finalItem?.now?.seconds)
                this.exp=WireUtil.getLongZero(finalItem?.expireTime?.seconds)
                var str = ""
                // An expireTime of 0 means no expiry, so the text stays empty and the expired
                // image is hidden.
                if(exp==0L){
                    hasExp=false
                    holder?.getView<ImageView>(R.id.img_past)?.visibility=View.GONE
                }else {
                    if (now >= exp) {
                        str = "过期"
                        holder?.getView<ImageView>(R.id.img_past)?.visibility=View.VISIBLE
                        hasExp=true
                    } else {
                        // The remaining seconds are truncated to whole days and then 1 is added.
                        // For example, 90000 s gives 1 + 1 = 2, so the text reads "last 2days".
                        var days= TimeUnit.SECONDS.toDays(this.exp.minus(this.now)) +1
                        str = "last $days"+ "days"
                        holder?.getView<ImageView>(R.id.img_past)?.visibility=View.GONE
                        hasExp=false
                    }
                }
                tv_remain.text=str
            }
        }

        if (view != null) {
            val img_use: ImageView?  =view.findViewById<ImageView>(R.id.img_use)
            if(img_use!=null){
                if(finalItem?.inUse==Bool.TRUE){
                    // Records the position of the last bound in-use item, which is later passed to
                    // clickCallback as the previous position.
                    prePosition=position

                    img_use.visibility=View.VISIBLE
                }else{
                    img_use.visibility=View.GONE
                }

            }
        }
        if (view != null) {
            val btn : Button?  =view.findViewById<Button>(R.id.btn_operate)
            if(btn!=null){
                // hasExp is only set when the layout has tv_remain. Without it the button never
                // offers renewal, and an expired item is then treated by its inUse flag.
                var operate=0
                if(hasExp) {
                    operate=2
                    btn.text=StringUtil.getString(R.string.str_me_store_use_renew)

                }else {
                    if(finalItem?.inUse==Bool.TRUE){
                        btn.text=StringUtil.getString(R.string.str_me_store_use_cancel)
                        operate=1
                    }else{
                        btn.text=StringUtil.getString(R.string.str_me_store_use)
                         operate=0
                    }
                }
                btn.setOnClickListener{
                    clickCallback?.invoke(finalItem.id,operate,position,prePosition,finalItem)
                }
            }
        }
    }

    protected fun showVIew(view1: View?, view2: View?, position: Int) {
        view1?.visibility = View.VISIBLE
        view2?.visibility = View.GONE
    }

    protected open fun click() {

    }



    /**
     * Starts at -1, so no item is selected until the first tap.
     */
    protected var selectId = -1L
    protected var isClick = false

}
