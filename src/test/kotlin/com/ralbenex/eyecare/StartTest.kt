/*
 * Drives the app's launcher entry through the privacy consent dialog under Robolectric. A first
 * launch must stop at the dialog until the user agrees, and then the start screen finishes and
 * starts MainActivity. A second launch skips the dialog. The exit button must end the process
 * without recording consent.
 */
package com.ralbenex.eyecare

import com.ralbenex.base.core.PrivacyTipsHelper
import com.ralbenex.eyecare.activity.MainActivity
import com.ralbenex.eyecare.activity.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Uses the launcher intent, so the activity tested is the one the manifest names for the
     * launcher, cast to StartActivity.
     */
    private fun launch(): StartActivity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    @Test
    fun firstStartAsksConsentThenLaterStartsGoStraightToMain() {
        val start = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // No activity may start before the user answers the dialog.
        assertNull(shadowOf(start).nextStartedActivity)

        tap(dialog.findViewById(R.id.agree_button))
        assertTrue(PrivacyTipsHelper.isAccepted())
        assertTrue(start.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)

        // Consent from the tap above is still stored, so this launch must go straight on to
        // MainActivity.
        val later = launch()
        assertFalse(later.privacyPolicyDialog.isShowing)
        assertEquals(MainActivity::class.java.name, shadowOf(later).nextStartedActivity.component!!.className)
    }

    private class Exited : SecurityException()

    @Test
    @Suppress("DEPRECATION")
    fun exitEndsTheApp() {
        launch()
        /**
         * checkExit throws Exited, so the System.exit call behind the exit button unwinds out of
         * tap instead of stopping the test JVM. checkPermission is emptied so every other check
         * passes, including the setSecurityManager(null) in finally.
         */
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw Exited()
            override fun checkPermission(perm: java.security.Permission?) = Unit
        })
        try {
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.exit_button))
            // Reached only when the tap returns without calling System.exit.
            throw AssertionError("the app went on")
        } catch (exited: Exited) {
        } finally {
            System.setSecurityManager(null)
        }
        assertFalse(PrivacyTipsHelper.isAccepted())
    }
}
