/*
 * Runs the app as a phone would. It starts AccountServer on the port taken from the app's account
 * URL, prints each SMS code so a person can sign in, and starts a GradeServer whose URL replaces
 * the rating config. It then launches the launcher activity and keeps building whichever activity
 * the current one started, until one starts nothing. Finally it prints the visible view tree of
 * the last screen and of any dialog still showing, then stops both servers.
 */
package com.ralbenex.eyecare

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.AccountServer
import server.GradeServer

/**
 * The README's start command (not a test): starts the stand-in servers where the app's settings
 * point, then the manifest's launcher activity as a phone would, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Only the port is taken from the configured URL, so the app's own requests reach this
        // in-process server.
        val accountServer = AccountServer.start(Uri.parse(app.getString(R.string.account_server_url)).port)
        accountServer.onCodeSent = { mobile, code -> println("SMS to $mobile: $code") }
        // The grade server is started open with probability 30.
        val gradeServer = GradeServer.start(open = true, probability = 30)
        MMKVUtils.gradeConfigUrl = gradeServer.url
        // The !! fails if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        var activity: Activity = Robolectric.buildActivity(launcher, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // follow the screens the launcher opens by itself
        while (true) {
            // Robolectric does not launch started activities itself, so each recorded intent is
            // built here by hand. The loop ends when a screen starts nothing.
            val next = shadowOf(activity).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(cls, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val out = StringBuilder("\n=== screen: ${activity.javaClass.name}\n")
        describe(activity.window.decorView, out, "  ")
        // Only the latest platform dialog is checked, and only while it is showing.
        // DialogFragments are found separately below.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            out.append("=== open dialog: ${it.javaClass.name}\n")
            describe(it.window!!.decorView, out, "  ")
        }
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<DialogFragment>()?.filter { it.dialog?.isShowing == true }?.forEach {
                out.append("=== open dialog: ${it.javaClass.name}\n")
                describe(it.dialog!!.window!!.decorView, out, "  ")
            }
        println(out)
        accountServer.stop()
        gradeServer.stop()
    }

    /**
     * Prints one line per visible view, indented by depth. An invisible view returns early, so its
     * whole subtree is skipped too.
     */
    private fun describe(view: View, out: StringBuilder, indent: String) {
        if (view.visibility != View.VISIBLE) return
        // An id gets its name only if it belongs to the app's package, so framework ids and NO_ID
        // are skipped.
        val name = if (view.id > 0 && view.resources.getResourcePackageName(view.id) == view.context.packageName) {
            view.resources.getResourceEntryName(view.id)
        } else null
        val parts = mutableListOf<String>()
        if (view is TextView && view.text.isNotEmpty()) parts += "\"${view.text}\""
        if (view is Checkable) parts += if (view.isChecked) "on" else "off"
        if (view is ProgressBar && !view.isIndeterminate) parts += "${view.progress}/${view.max}"
        if (!view.isEnabled) parts += "disabled"
        // A view is printed only if it has a name or some state. Its children are still walked
        // either way. For example, a checked CheckBox named auto_box with text "Auto" prints
        // CheckBox #auto_box: "Auto", on.
        if (parts.isNotEmpty() || name != null) {
            out.append(indent).append(view.javaClass.simpleName)
            name?.let { out.append(" #").append(it) }
            if (parts.isNotEmpty()) out.append(": ").append(parts.joinToString(", "))
            out.append('\n')
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), out, "$indent  ")
    }
}
