package com.pelnetec.upu

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds, while worker threads get on with their work. */
fun await(condition: () -> Boolean) {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not met in time")
}

inline fun <reified T : Activity> launch(intent: Intent? = null): T {
    val activity = Robolectric.buildActivity(T::class.java, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

fun Activity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

/** Waits until the activity starts another, and gives that intent. */
fun Activity.awaitNextStarted(): Intent {
    var started: Intent? = null
    await { nextStarted()?.also { started = it } != null }
    return started!!
}

fun RecyclerView.itemAt(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView
