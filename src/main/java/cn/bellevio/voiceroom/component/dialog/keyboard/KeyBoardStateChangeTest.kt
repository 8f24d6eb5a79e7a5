/*
 * Keyboard callbacks: open with height (default 0), close, teardown.
 */
package cn.bellevio.voiceroom.component.dialog.keyboard

interface KeyBoardStateChangeTest {
    fun open(keyBoardHeight:Int = 0)
    fun close()
    fun destroyed()
}
