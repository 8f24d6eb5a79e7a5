/*
 * Supplies MallMyitemitemFragment's myTag with the chat-bubble category and its myAdapter with a
 * getter, so every read builds a fresh MallMyitemAdapter.
 */
package cn.bellevio.account.mall.view.myitem.fragments

import cn.bellevio.account.mall.constant.MallProductConstant
import cn.bellevio.account.mall.view.myitem.MallMyitemAdapter
import cn.bellevio.account.mall.view.myitem.MallMyitemitemFragment

/** 我的物品: chat bubbles. */
class MyBubbleFragment : MallMyitemitemFragment() {
    override val myAdapter: MallMyitemAdapter get() = MallMyitemAdapter(context!!)
    override val myTag: Long = MallProductConstant.Chat_Frame
}
