/*
 * Callback contract that lets a wheel component be told to resync its wheel state.
 */
package cn.bellevio.voiceroom.component.game.wheel.iterface

interface WheelGameInit {
    fun syncInitWheel()
}
