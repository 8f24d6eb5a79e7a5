/*
 * Shows the gift_play_test_activity layout on creation and adds no behaviour of its own.
 */
package cn.bellevio.voiceroom.component.animationDisplay

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cn.bellevio.voiceroom.R

class GiftPlayTestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gift_play_test_activity)
    }


}
