/*
 * Runs the app end to end under Robolectric as a program rather than a check. It serves the remote
 * files from a local folder, starts the launcher activity, and follows each activity that the
 * current one starts. It then prints the visible text and saves a PNG of the last screen. main
 * runs the one test through JUnit and turns its result into the process exit code.
 */
package com.pelnetec.upu

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.StubServer
import java.io.File
import kotlin.system.exitProcess

/**
 * The app's start (not a test): Robolectric launches the launcher activity that the manifest names,
 * with the stand-in server answering from stubs/remote, lets it settle, and prints what the screen
 * shows; target/screen.png is a picture of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        StubServer(File("stubs/remote")).use {
            val context = RuntimeEnvironment.getApplication()
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            var activity = open(launch)
            // Sixty rounds of idling with 100 ms sleeps give background work about six seconds in
            // all. An intent without a component, such as a browser view intent, is not followed.
            repeat(60) {
                shadowOf(Looper.getMainLooper()).idle()
                val next = shadowOf(activity).nextStartedActivity
                if (next?.component != null) activity = open(next)
                Thread.sleep(100)
            }
            val root = activity.window.decorView
            println("Screen: ${activity.javaClass.simpleName}")
            texts(root).forEach { println("  $it") }
            // The bitmap takes the decor view's laid-out size, and drawing into it relies on the
            // NATIVE graphics mode set on the class.
            val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(picture))
            File("target/screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /** Creates, starts and resumes the activity that the intent names. */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Collects the non-blank TextView texts depth-first in child order. A view that is not shown
     * is skipped along with its whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            exitProcess(if (JUnitCore.runClasses(AppStart::class.java).wasSuccessful()) 0 else 1)
        }
    }
}
