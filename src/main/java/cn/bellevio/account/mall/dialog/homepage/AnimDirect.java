/*
 * Lists the six directions a particle animation can travel in, each pairing the integer matched
 * against the view's direct attribute with a label looked up through StringUtil when the enum
 * class loads.
 */
package cn.bellevio.account.mall.dialog.homepage;

import cn.bellevio.account.R;
import cn.bellevio.common.utils.StringUtil;

public enum AnimDirect {
    /** 上升 */
    UP(0, StringUtil.getString(R.string.str_direction_up)),
    /** 下落 */
    DOWN(1, StringUtil.getString(R.string.str_direction_down)),
    /** 向左 */
    LEFT(2, StringUtil.getString(R.string.str_direction_left)),
    /** 向右 */
    RIGHT(3, StringUtil.getString(R.string.str_direction_right)),
    /** 从右上角到左下角 */
    TOPRIGHTTOLEFTBOTTOM(4, StringUtil.getString(R.string.str_right_left)),
    /** 从左上角到右下角 */
    TOPLEFTTORIGHTBOTTOM(5, StringUtil.getString(R.string.str_left_right));

    /**
     * Values run 0 to 5 in declaration order; FlakeView compares the attribute integer against
     * these.
     */
    public final int value;
    public final String valueName;

    AnimDirect(int value, String valueName) {
        this.value = value;
        this.valueName = valueName;
    }
}
