package cn.bellevio

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import cn.bellevio.testing.AppTest
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: starts the server stand-in and its MQTT broker on loopback, boots the
 * Application and the launcher activity from the manifest, follows the screens the app opens, and
 * shows what the last one holds (texts and controls) with a PNG screenshot in target/.
 * Run: mvn -q test -Dtest=StartApp  (add -Dstart.signedIn=true to start with a stored session)
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        if (System.getProperty("start.signedIn") == "true") signedInUser("guest")
        println("server stand-in: ${server.apiUrl}  mqtt: ${server.mqttUrl}")
        var screen = launchApp()
        println("started ${screen.javaClass.name}")
        screen = next()
        Thread.sleep(1000)
        idle()
        println("now showing ${screen.javaClass.name}")
        val root = screen.window.decorView
        fun walk(v: View, depth: Int) {
            if (v.visibility != View.VISIBLE) return
            val text = (v as? android.widget.TextView)?.text?.takeIf { it.isNotBlank() }
            if (text != null || v.isClickable) println("  ".repeat(depth) + v.javaClass.simpleName + (text?.let { " \"$it\"" } ?: "") + if (v.isClickable) " [tap]" else "")
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
        }
        walk(root, 0)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
    }
}
