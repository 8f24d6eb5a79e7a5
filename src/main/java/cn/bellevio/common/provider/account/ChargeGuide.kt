/*
 * ARouter provider contract for showing the first-charge guide through an optional
 * FragmentManager.
 */
package cn.bellevio.common.provider.account

import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.facade.template.IProvider

interface ChargeGuide : IProvider{
    fun showFirstChargeGuide(framengManager: FragmentManager?)
}
