/*
 * Supplies the play fragment with its layout and eight seat views, each bound to its zero-based
 * place in the list.
 */
package cn.bellevio.voiceroom.component.play.normal

import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.play.BasePlayFragment
import cn.bellevio.voiceroom.widget.seatView.NormalSeatView

class NormalFragment : BasePlayFragment() {

    override fun setContentLayoutId(): Int = R.layout.voiceroom_mic_fragment

    override fun initData() {
    }


    /**
     * Must run only once the fragment view exists, since each lookup asserts the view is non-null;
     * the order chat_1 to chat_8 fixes the seat positions.
     */
    override fun initSeatView(): MutableList<NormalSeatView> {
        return mutableListOf<NormalSeatView>().apply {
            add(view!!.findViewById(R.id.chat_1))
            add(view!!.findViewById(R.id.chat_2))
            add(view!!.findViewById(R.id.chat_3))
            add(view!!.findViewById(R.id.chat_4))
            add(view!!.findViewById(R.id.chat_5))
            add(view!!.findViewById(R.id.chat_6))
            add(view!!.findViewById(R.id.chat_7))
            add(view!!.findViewById(R.id.chat_8))
        }.apply {
            // The position is the list index, so chat_1 gets 0 and chat_8 gets 7.
            this.forEachIndexed { index, seatView ->
                seatView.bindSeatViewPosition(index)
            }
        }
    }
}
