package cn.bellevio.voiceroom.extras

import android.view.Window
import androidx.fragment.app.DialogFragment

/**
 * Tells a window that it shows, as the device's window manager does: the host leaves windows hidden,
 * so without this the Lottie animations in it never run.
 */
fun showWindow(window: Window) {
    val root = window.decorView.parent
    root.javaClass.getMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root, true)
}

fun showWindow(dialog: DialogFragment) = showWindow(dialog.dialog!!.window!!)
