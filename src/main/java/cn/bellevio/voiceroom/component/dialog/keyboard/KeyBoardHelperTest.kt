/*
 * Relays keyboard state from a KeyBoardStatePopuWindowTest to a single bound
 * KeyBoardStateChangeTest. Calls go in the order init, then bindRootLayout, which creates the
 * popup, then bindInputView. The relay looks up inputView only when an event arrives. Because it
 * uses ?., events before binding are dropped. onDestroy dismisses and drops the popup and notifies
 * the input view.
 */
package cn.bellevio.voiceroom.component.dialog.keyboard

import android.content.Context
import android.view.ViewGroup

class KeyBoardHelperTest {

        private var context: Context? =  null
        private var boardStatePopuWindow: KeyBoardStatePopuWindowTest? =  null
        private var inputView: KeyBoardStateChangeTest? = null
        /**
         * Most recent height passed to open.
         */
        private var keyBoardHeight:Int = 0

        /**
         * 初始化helper，必须优于所有helper中其他方法的调用
         * 可链式调用
         *
         * @param context
         */
        fun init(context: Context): KeyBoardHelperTest {
            this.context = context
            return this
        }

        /**
         * 必须调用的方法，绑定内容根布局
         * 可链式调用
         *
         * @param rootLayout
         */
        fun bindRootLayout(rootLayout: ViewGroup): KeyBoardHelperTest {
            // Throws if init was not called first. The anonymous callback forwards each event to
            // whichever input view is bound at that moment.
            boardStatePopuWindow = KeyBoardStatePopuWindowTest(context!!,rootLayout,object :
                KeyBoardStateChangeTest{
                override fun destroyed() {
                    inputView?.destroyed()
                }

                override fun open(keyBoardHeight: Int) {
                    this@KeyBoardHelperTest.keyBoardHeight = keyBoardHeight
                    inputView?.open(keyBoardHeight)
                }

                override fun close() {
                    inputView?.close()
                }
            })
            return this
        }

        /**
         * Returns Unit, not the helper, so it has to be the last call of a chain.
         */
        fun bindInputView(view: KeyBoardStateChangeTest) {
            inputView = view
        }

        /**
         * onDestroy()时调用，防止内存泄漏
         */
        fun onDestroy() {
            boardStatePopuWindow?.onDestroy()
            boardStatePopuWindow = null
            inputView?.destroyed()
        }
}
