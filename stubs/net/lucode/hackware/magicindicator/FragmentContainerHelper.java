// Stand-in for MagicIndicator (not served): the position helper that indicators call.
package net.lucode.hackware.magicindicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class FragmentContainerHelper {
    /**
     * The tab at index; past either end, a tab as wide as the end one, shifted by that width for each
     * step beyond it, so an indicator can move towards a tab that does not exist.
     */
    public static PositionData getImitativePositionData(List<PositionData> positionDataList, int index) {
        if (index >= 0 && index < positionDataList.size()) return positionDataList.get(index);
        int edge = index < 0 ? 0 : positionDataList.size() - 1;
        PositionData base = positionDataList.get(edge);
        int shift = (index - edge) * base.width();
        PositionData result = new PositionData();
        result.mLeft = base.mLeft + shift;
        result.mRight = base.mRight + shift;
        result.mContentLeft = base.mContentLeft + shift;
        result.mContentRight = base.mContentRight + shift;
        return result;
    }
}
