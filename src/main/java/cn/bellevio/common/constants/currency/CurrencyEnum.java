/*
 * Maps each currency kind to its pay-type protocol integer value.
 */
package cn.bellevio.common.constants.currency;

import cn.bellevio.bibi.proto.PayType;

public interface CurrencyEnum {
    int diamond = PayType.RM.INSTANCE.getValue();
    int crystal = PayType.VM.INSTANCE.getValue();
}
