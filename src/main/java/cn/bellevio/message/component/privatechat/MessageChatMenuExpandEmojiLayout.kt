/*
 * An emoji panel that inflates its own layout, reads two column counts from XML attributes, and
 * links a scroll tab bar, a pager and a page indicator. initEmojiData builds the first group from
 * the DisplayRules entries and adds its tab. It then hands every group to the pager. The pager
 * reports back through EmojiconPagerViewListener, which moves the indicator and tab selection and
 * forwards emoji and delete clicks to the inherited listener. Tab clicks move the pager to the
 * matching group. As an IPanel it hides itself on reset and asks for a fixed 241 dp height.
 */
package cn.bellevio.message.component.privatechat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.message.R
import cn.bellevio.message.component.privatechat.emoji.DisplayRules
import cn.bellevio.message.component.privatechat.emoji.EaseEmojiconGroupEntity
import cn.bellevio.message.component.privatechat.emoji.EaseEmojiconIndicatorView
import cn.bellevio.message.component.privatechat.emoji.EaseEmojiconMenuBase
import cn.bellevio.message.component.privatechat.emoji.EaseEmojiconPagerView
import cn.bellevio.message.component.privatechat.emoji.EaseEmojiconScrollTabBar
import cn.bellevio.message.component.privatechat.emoji.Emojicon
import cn.bellevio.message.component.privatechat.keyboard.IPanel

class MessageChatMenuExpandEmojiLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : EaseEmojiconMenuBase(context, attrs, style),
    IPanel {

    // emoji columns numbers
    private var mEmojiconColumns: Int = 0

    // big (static expression) emoji columns numbers
    private var mBigEmojiconColumns: Int = 0

    // emoji icon and group name
    private val emojiconGroupList: MutableList<EaseEmojiconGroupEntity> = mutableListOf()

    companion object {
        const val mDefaultColumns = 7
        const val mDefaultBigColumns = 4
    }

    init {
        // Attaching to this view (third argument true) makes the child views available to the
        // findViewById calls used by every method below.
        LayoutInflater.from(context).inflate(
            R.layout.message_chat_menu_expand_emoji_layout,
            this,
            true
        )
        init(context, attrs)
    }

    private fun init(
        context: Context,
        attrs: AttributeSet?
    ) {
        // The TypedArray is recycled at the end of this method once both values are read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.EaseEmojiconMenu)

        mEmojiconColumns = array.getInt(R.styleable.EaseEmojiconMenu_emojiconColumns, mDefaultColumns)
        mBigEmojiconColumns =
            array.getInt(R.styleable.EaseEmojiconMenu_bigEmojiconRows, mDefaultBigColumns)

        array.recycle()
    }

    /**
     * Must run after construction and before the panel is used, since it is what fills the pager.
     * Calling it again appends another DisplayRules group and another tab.
     */
    fun initEmojiData() {
        val cheGuaList = mutableListOf<Any>()
        // Every entry from DisplayRules is copied into one untyped list that becomes the first
        // group.
        val allByType = DisplayRules.getAllByType()
        cheGuaList.addAll(allByType)
        val cheGua = EaseEmojiconGroupEntity(
            R.drawable.message_private_chat_emoji_tab_bar_emoji_icon,
            cheGuaList
        )
        emojiconGroupList.add(cheGua)

        // add emoji categary
        findViewById<EaseEmojiconScrollTabBar>(R.id.message_chat_menu_expand_emoji_layout_tab_bar).apply {
            addTab(cheGua.icon)
        }
        findViewById<EaseEmojiconPagerView>(R.id.message_chat_menu_expand_emoji_layout_pager_view).apply {
            // The listener is set before init, so any callback the pager makes while initialising
            // already reaches this layout.
            setPagerViewListener(EmojiconPagerViewListener())
            init(
                emojiconGroupList,
                mEmojiconColumns,
                mBigEmojiconColumns
            )
        }
        findViewById<EaseEmojiconScrollTabBar>(R.id.message_chat_menu_expand_emoji_layout_tab_bar).apply {
            setTabBarItemClickListener(object : EaseEmojiconScrollTabBar.EaseScrollTabBarItemClickListener {
                override fun onItemClick(position: Int) {
                    // Because tabs and groups are added in the same order, the clicked tab
                    // position is passed straight through as the group position.
                    this@MessageChatMenuExpandEmojiLayout.findViewById<EaseEmojiconPagerView>(R.id.message_chat_menu_expand_emoji_layout_pager_view).setGroupPostion(position)
                }
            })
        }
    }

    /**
     * add new emoji category
     */
    fun addEmojiconGroup(groupEntity: EaseEmojiconGroupEntity) {
        // The group is added to the list, the pager and the tab bar in that order. A missing pager
        // view throws NullPointerException before any tab is added.
        emojiconGroupList.add(groupEntity)
        findViewById<EaseEmojiconPagerView>(R.id.message_chat_menu_expand_emoji_layout_pager_view)?.addEmojiconGroup(
            groupEntity,
            true
        ) ?: throw NullPointerException()
        findViewById<EaseEmojiconScrollTabBar>(R.id.message_chat_menu_expand_emoji_layout_tab_bar).apply {
            addTab(groupEntity.icon)
        }
    }

    override fun reset() {
        // Only hides the panel.
        visibility = View.GONE
    }

    override fun getPanelHeight(): Int {
        // 241 dp converted to pixels for the current display density.
        return DisPlayUtil.dp2px(241)
    }

    /**
     * An inner class, so it can reach this layout's views and the listener it inherits.
     */
    inner class EmojiconPagerViewListener : EaseEmojiconPagerView.EaseEmojiconPagerViewListener {
        /**
         * The indicator is sized to the largest group's page count, shows the first group's pages,
         * and the first tab is selected.
         */
        override fun onPagerViewInited(groupMaxPageSize: Int, firstGroupPageSize: Int) {
            findViewById<EaseEmojiconIndicatorView>(R.id.message_chat_menu_expand_emoji_layout_indicator_view).apply {
                init(groupMaxPageSize)
                updateIndicator(firstGroupPageSize)
            }
            findViewById<EaseEmojiconScrollTabBar>(R.id.message_chat_menu_expand_emoji_layout_tab_bar).apply {
                selectedTo(0)
            }
        }

        /**
         * When the pager crosses into another group, the indicator is resized to that group's page
         * count and the tab bar follows.
         */
        override fun onGroupPositionChanged(groupPosition: Int, pagerSizeOfGroup: Int) {
            findViewById<EaseEmojiconIndicatorView>(R.id.message_chat_menu_expand_emoji_layout_indicator_view).apply {
                updateIndicator(pagerSizeOfGroup)
            }
            findViewById<EaseEmojiconScrollTabBar>(R.id.message_chat_menu_expand_emoji_layout_tab_bar).apply {
                selectedTo(groupPosition)
            }
        }

        override fun onGroupInnerPagePostionChanged(oldPosition: Int, newPosition: Int) {
            findViewById<EaseEmojiconIndicatorView>(R.id.message_chat_menu_expand_emoji_layout_indicator_view).apply {
                selectTo(oldPosition, newPosition)
            }
        }

        override fun onGroupPagePostionChangedTo(position: Int) {
            findViewById<EaseEmojiconIndicatorView>(R.id.message_chat_menu_expand_emoji_layout_indicator_view).apply {
                selectTo(position)
            }
        }

        override fun onGroupMaxPageSizeChanged(maxCount: Int) {
            findViewById<EaseEmojiconIndicatorView>(R.id.message_chat_menu_expand_emoji_layout_indicator_view).apply {
                updateIndicator(maxCount)
            }
        }

        override fun onDeleteImageClicked() {
            // With no listener set, emoji and delete clicks are dropped.
            listener?.onDeleteImageClicked()
        }

        override fun onExpressionClicked(emojicon: Emojicon) {
            listener?.onExpressionClicked(emojicon)
        }
    }
}
