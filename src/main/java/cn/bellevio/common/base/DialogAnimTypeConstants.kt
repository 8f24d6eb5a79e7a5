package cn.bellevio.common.base

/**
 * Window animations of BaseDialogFragment. The type also places the window: BOTTOM_ANIM at the
 * bottom, START_ANIM at the left edge, END_ANIM at the right edge and NO_ANIM in the centre.
 */
class DialogAnimTypeConstants {
    companion object {
        const val NO_ANIM = 0
        const val BOTTOM_ANIM = 1
        const val START_ANIM = 2
        const val END_ANIM = 3
    }
}
