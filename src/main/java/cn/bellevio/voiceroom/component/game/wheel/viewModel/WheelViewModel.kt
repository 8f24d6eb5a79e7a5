package cn.bellevio.voiceroom.component.game.wheel.viewModel

/**
 * INTERVAL equals GAME_RUNNING_TIME plus GAME_SPACE_TIME: 3000 + 3000 = 6000.
 */
const val INTERVAL: Long = 6000

const val GAME_RUNNING_TIME: Long = 3000

const val GAME_SPACE_TIME: Long = 3000
