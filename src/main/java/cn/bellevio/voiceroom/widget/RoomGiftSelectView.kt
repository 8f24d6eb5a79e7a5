/*
 * Drives a gift-sending bar: it shows the user's balance with a currency icon, a recharge icon, a
 * send button and a quantity selector. The chosen quantity lives in currentNumber. Picks from the
 * quantity popup go through clickCallback, whose default handler writes the number into tv_number
 * and currentNumber. The send button hands currentNumber to sendGift. setActivity supplies the
 * screenshot that the popup shows as its background, and recyclerBitmap releases it.
 */
package cn.bellevio.voiceroom.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import cn.bellevio.bibi.proto.Gift
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.constants.currency.CurrencyEnum
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenshotUtil
import cn.bellevio.common.utils.UserUtil
import cn.bellevio.common.widget.CustomPopWindow
import cn.bellevio.voiceroom.R

import com.alibaba.android.arouter.launcher.ARouter
import com.makeramen.roundedimageview.RoundedImageView

class RoomGiftSelectView:FrameLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var tv_property:TextView?=null
    private var mPropertyTypeImg: ImageView? = null
    private var img_charge: ImageView? = null
    private var tv_send: TextView? = null
    private var tv_number:TextView?=null
    val initSize = DisPlayUtil.dp2px(12)
    val diamond = UserUtil.getCurrencyDiamod(initSize)
    val crystal = UserUtil.getCurrencyCrystal(initSize)

    /**
     * Starts at 1 and changes only through clickCallback; the default handler, and clear() through
     * it, set this value.
     */
    var currentNumber = 1
    var sendGift:((Int) -> Unit)? =null
    var clickCallback:((Int) -> Unit)?=null

    var mActivity: FragmentActivity? = null
    var mBitmap: Bitmap? = null

    init {
        initView()
    }

    private fun initView(){
        // Inflated with this view as root, so the lookups below search this bar's own children.
        val view = LayoutInflater.from(context)?.inflate(R.layout.widget_roomgift_select, this)
        tv_property = view?.findViewById(R.id.tv_property)
        mPropertyTypeImg = view?.findViewById(R.id.widget_roomgift_select_property_type)
        img_charge = view?.findViewById(R.id.img_charge)
        tv_send = view?.findViewById(R.id.tv_send)
        tv_number = view?.findViewById(R.id.tv_number)

        img_charge?.setOnClickListener {
            ARouter.getInstance().build("/wallet/recharge")
                .navigation(context)
        }

        tv_send?.setOnClickListener {
            sendGift?.invoke(currentNumber)
        }

        tv_number?.setOnClickListener {
            val width = DisPlayUtil.dp2px(120)
            val height = DisPlayUtil.dp2px(185)
            // The popup is 185dp tall, so yOff works out to 397dp − 45dp − 185dp = 167dp in
            // pixels. It is passed with the 120×185dp size to place the popup relative to ly_btn.
            val yOff = DisPlayUtil.dp2px(397) - DisPlayUtil.dp2px(45) - height
            val pop = LayoutInflater.from(context)
                .inflate(R.layout.popup_gift_number, null)
            val view = CustomPopWindow.PopupWindowBuilder(context)
                .setView(pop)
                .create()
                .showCenterHorizonUp(findViewById<LinearLayout>(R.id.ly_btn), yOff, width, height)


            // Each of the five options reports its quantity through clickCallback and then
            // dismisses the popup, so replacing clickCallback changes what a pick does.
            pop?.findViewById<TextView>(R.id.tv_777)?.let {
                it.setOnClickListener {
                    clickCallback?.invoke(777)
                    view.dissmiss()
                }
            }

            pop?.findViewById<TextView>(R.id.tv_77)?.let {
                it.setOnClickListener {
                    clickCallback?.invoke(77)
                    view.dissmiss()
                }
            }
            pop?.findViewById<TextView>(R.id.tv_17)?.let {
                it.setOnClickListener {
                    clickCallback?.invoke(17)
                    view.dissmiss()
                }
            }
            pop?.findViewById<TextView>(R.id.tv_7)?.let {
                it.setOnClickListener {
                    clickCallback?.invoke(7)
                    view.dissmiss()
                }
            }
            pop?.findViewById<TextView>(R.id.tv_1)?.let {
                it.setOnClickListener {
                    clickCallback?.invoke(1)
                    view.dissmiss()
                }
            }
            pop?.findViewById<RoundedImageView>(R.id.img_bg)?.let {
                // Uses the bitmap from setActivity; before that call, or after recyclerBitmap,
                // this receives null.
                it.setImageBitmap(mBitmap)
            }
        }

        // Set as the default handler before any click can happen; a caller may replace it, and the
        // popup and clear() then follow the replacement.
        clickCallback ={
            tv_number?.text = it.toString()
            currentNumber = it
        }


        // The starting balance reads rm, the same field the diamond branch of updateBottom shows.
        // It displays "0" when the property or rm is null.
        var userProperty = UserManager.getInstance().userProperty
        tv_property?.let {
            it.text=  if(userProperty?.rm!=null) userProperty.rm.toString() else "0"
        }
    }


    private var currentGift: Gift? = null
    //底部只更新下还需要更新其他状态
    fun updateBottom(mGift: Gift?) {
        // Skipped for a null gift or one equal to currentGift, so reselecting the same gift
        // doesn't refresh the balance. A payType other than diamond or crystal is stored but
        // leaves the text and icon unchanged.
        if (mGift != null && currentGift != mGift) {
            currentGift = mGift
            val userProperty = UserManager.getInstance().userProperty
            if (CurrencyEnum.diamond == mGift.payType) {
                tv_property?.text = if(userProperty?.rm!=null) userProperty.rm.toString() else "0"
                mPropertyTypeImg?.setImageResource(R.drawable.common_diamond_icon)
            } else if (CurrencyEnum.crystal == mGift.payType) {
                tv_property?.text = if(userProperty?.vm!=null) userProperty.vm.toString()else "0"
                mPropertyTypeImg?.setImageResource(R.drawable.common_crystal_icon)
            }
        }
    }




    fun setActivity(activity: FragmentActivity?) {
        this.mActivity = activity
        val root = mActivity?.window?.decorView
        // The screenshot is taken once, here; a null activity gives a null root.
        mBitmap = ScreenshotUtil.getAlphaShotColor(root)
    }

    fun recyclerBitmap() {
        ScreenshotUtil.recyclerBitmap(mBitmap)
        // The reference is dropped after being handed to recyclerBitmap, so popups opened later
        // get null until setActivity runs again.
        mBitmap = null
    }

    fun clear() {
        // Resets the quantity to 1 through clickCallback, so with the default handler both the
        // label and currentNumber return to 1.
        clickCallback?.invoke(1)
    }
}
