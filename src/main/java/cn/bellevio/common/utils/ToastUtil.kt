/*
 * Shows short toasts through one reused Toast, so a new message replaces the existing text instead
 * of creating another; empty messages are ignored.
 */
package cn.bellevio.common.utils

import android.text.TextUtils
import android.widget.Toast
import cn.bellevio.base.BaseApplication

object ToastUtil {
    private var mToast: Toast? = null

    fun toastMessage(message:String){
        if (TextUtils.isEmpty(message)) return
        if (mToast == null) {
            mToast = Toast.makeText(
                BaseApplication.instance.applicationContext, message, Toast.LENGTH_SHORT
            )
        } else {
            mToast?.setText(message)
        }
        mToast?.show()
    }

    fun toastMessage(type:Int){
        // Only type 0 has a message; any other type yields empty text and nothing is shown.
        val message:String= when(type){
            0->"赠送成功"
            else->""
        }
        if (TextUtils.isEmpty(message)) return
        toastMessage(message)
    }
}
