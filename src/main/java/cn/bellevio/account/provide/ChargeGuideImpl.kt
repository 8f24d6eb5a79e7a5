/*
 * Implements the ChargeGuide provider: init does nothing, and the first-charge guide passes the
 * given fragment manager to FirstChargeDialog.show.
 */
package cn.bellevio.account.provide

import android.content.Context

import androidx.fragment.app.FragmentManager

import cn.bellevio.account.chargeGuide.FirstChargeDialog
import cn.bellevio.common.provider.account.ChargeGuide

class ChargeGuideImpl : ChargeGuide {
    override fun init(context: Context?) {
    }

    override fun showFirstChargeGuide(framengManager: FragmentManager?) {
        FirstChargeDialog.show(framengManager)
    }

}
