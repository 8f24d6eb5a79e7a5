/*
 * Picks a density-specific variant of a .png or .PNG url, e.g. a.png at density 2.75 becomes
 * a_xx.png and at 1.5 a_x.png; other densities and urls stay unchanged.
 */
package cn.bellevio.common.utils

import cn.bellevio.common.component.sys.PhoneManager

//处理.9图
fun fixPoint9Url(url: String):String{
    return if(url.endsWith(".png")){
        url.removeSuffix(".png")+when (PhoneManager.instance.density){
            in 0.0..1.99 -> "_x.png"
            in 2.0..2.99 -> "_xx.png"
            else -> ".png"
        }
    }else if (url.endsWith(".PNG")){
        url.removeSuffix(".PNG")+when (PhoneManager.instance.density){
            in 0.0..1.99 -> "_x.PNG"
            in 2.0..2.99 -> "_xx.PNG"
            else -> ".PNG"
        }
    }else url
}
