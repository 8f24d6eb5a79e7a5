/*
 * Chip type codes; each value picks a chip drawable in SaiziObject.
 */
package cn.bellevio.voiceroom.component.game.dice.gambling.saizi

const val SAIZI_TYPE_10 = 10

const val SAIZI_TYPE_300 = 300

const val SAIZI_TYPE_600 = 600

const val SAIZI_TYPE_1K = 1000

const val SAIZI_TYPE_6K = 6000
