package cn.bellevio.voiceroom.extras

import androidx.fragment.app.DialogFragment

/**
 * Tells a dialog's window that it shows, as the device's window manager does: the host shows only
 * activity windows, so without this a dialog's animations never start.
 */
fun showWindow(dialog: DialogFragment) {
    val root = dialog.dialog!!.window!!.decorView.parent
    root.javaClass.getMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root, true)
}
