@file:JvmName("CheapAnimManagerKt")

package cn.bellevio.voiceroom.component.game.dice.gambling.cheap

/**
 * These keys are matched against the first of each pair passed to initRect.
 */
const val CHEAP_RECT_MY_BOTTOM = "CHEAP_RECT_MY_BOTTOM"

const val CHEAP_RECT_LARGE = "CHEAP_RECT_LARGE"

const val CHEAP_RECT_SMALL = "CHEAP_RECT_SMALL"

const val CHEAP_RECT_SAME = "CHEAP_RECT_SAME"

const val CHEAP_RECT_OTHER = "CHEAP_RECT_OTHER"

const val CHEAP_RECT_RESULT = "CHEAP_RECT_RESULT"

const val CHEAP_RECT_MY_TOP = "CHEAP_RECT_MY_TOP"
