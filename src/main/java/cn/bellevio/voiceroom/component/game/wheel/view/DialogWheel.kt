package cn.bellevio.voiceroom.component.game.wheel.view

/**
 * 转盘音乐开关的键
 */
const val KEY_WHEEL_MUSIC_OPEN = "KEY_WHEEL_MUSIC_OPEN"
