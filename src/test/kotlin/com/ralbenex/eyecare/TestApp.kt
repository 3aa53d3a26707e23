package com.ralbenex.eyecare

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

val app: Application get() = RuntimeEnvironment.getApplication()

/** Opens the activity that intent starts, as the system would. */
@Suppress("UNCHECKED_CAST")
fun <A : Activity> open(intent: Intent): A {
    val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()
    awaitIdle()
    return activity
}

/** The next activity that activity started. */
fun <A : Activity> next(activity: Activity): A = open(shadowOf(activity).nextStartedActivity)

fun awaitIdle() = shadowOf(android.os.Looper.getMainLooper()).idle()

/** The app's start from the launcher, once the user agreed to the privacy terms: the main screen. */
fun launchMain(): com.ralbenex.eyecare.activity.MainActivity {
    MMKVUtils.privacy = true
    val start: Activity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    return next(start)
}

/** The user allows drawing over other apps (writing system settings is allowed until denied). */
fun grantFilterPermissions() = ShadowSettings.setCanDrawOverlays(true)

fun <D : DialogFragment> shownDialog(activity: FragmentActivity, type: Class<D>): D? {
    activity.supportFragmentManager.executePendingTransactions()
    return activity.supportFragmentManager.fragments.filterIsInstance(type).firstOrNull { it.dialog?.isShowing == true }
}

/** The windows the app laid over the screen. */
fun overlays(): List<View> = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views

/** Plays the system's part for the app's services: runs those started, ends those stopped. */
class SystemServices {
    val running = mutableMapOf<String, ServiceController<out Service>>()

    @Suppress("UNCHECKED_CAST")
    fun sync() {
        val shadow = shadowOf(app)
        while (true) {
            val intent = shadow.nextStartedService ?: break
            val type = Class.forName(intent.component!!.className) as Class<Service>
            running.getOrPut(type.name) { Robolectric.buildService(type, intent).create() }.withIntent(intent).startCommand(0, 1)
        }
        while (true) {
            val intent = shadow.nextStoppedService ?: break
            running.remove(intent.component!!.className)?.destroy()
        }
        awaitIdle()
    }

    inline fun <reified S : Service> get() = running[S::class.java.name]?.get() as S?
}
