/*
 * Checks the rating prompt against GradeServer replies, and checks that each settings row opens
 * its page. mainAskingRating starts a grade server with the given open flag and probability 100,
 * and points the rating config URL at it. It then launches the main screen and waits until the
 * server has been asked and the reply has been handled on the main thread. The @After method stops
 * the last server started. A hand-written socket reply checks that an answer arriving while the
 * screen is stopped waits until the screen returns.
 */
package com.ralbenex.eyecare

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import cache.GradeFlag
import com.ralbenex.eyecare.activity.AboutActivity
import com.ralbenex.eyecare.activity.BackstageActivity
import com.ralbenex.eyecare.activity.ConnectActivity
import com.ralbenex.eyecare.activity.PrivacyActivity
import com.ralbenex.eyecare.activity.SettingsActivity
import com.ralbenex.eyecare.activity.UserAgreeActivity
import com.ralbenex.eyecare.activity.WebActivity
import com.ralbenex.eyecare.dialog.GradeDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.GradeServer

@RunWith(RobolectricTestRunner::class)
class RatingAndSettingsTest {
    private var gradeServer: GradeServer? = null

    @After
    fun stop() {
        gradeServer?.stop()
    }

    private fun mainAskingRating(open: Boolean): com.ralbenex.eyecare.activity.MainActivity {
        gradeServer = GradeServer.start(open, probability = 100).also { MMKVUtils.gradeConfigUrl = it.url }
        val main = launchMain()
        // After the request is counted, the short sleep gives the reply time to arrive, and idling
        // then runs its main-thread callback.
        awaitUntil("rating config") { gradeServer!!.asked > 0 }
        Thread.sleep(100)
        awaitIdle()
        return main
    }

    @Test
    fun ratingPromptFollowsTheServerAndOpensTheStore() {
        // A closed config shows no prompt.
        assertNull(shownDialog(mainAskingRating(open = false), GradeDialog::class.java))

        val main = mainAskingRating(open = true)
        // The close option dismisses the prompt.
        tap(shownDialog(main, GradeDialog::class.java)!!.requireView().findViewById(R.id.grade_close_option))
        assertNull(shownDialog(main, GradeDialog::class.java))

        val again = mainAskingRating(open = true)
        // The first option marks the app as graded and opens the app's market page.
        tap(shownDialog(again, GradeDialog::class.java)!!.requireView().findViewById(R.id.grade_first_option_root))
        awaitUntil("store page") { GradeFlag.isGraded }
        assertEquals(Uri.parse("market://details?id=com.ralbenex.eyecare"), shadowOf(again).nextStartedActivity.data)

        // a reply that comes while the user is away waits until the screen is back
        java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { socket ->
            MMKVUtils.gradeConfigUrl = "http://localhost:${socket.localPort}/goodReputationGui/findJson"
            // Listening on port 0 gives a free port, and the screen's request goes there instead
            // of to a GradeServer.
            val screen = Robolectric.buildActivity(com.ralbenex.eyecare.activity.MainActivity::class.java).setup()
            // accept blocks until the screen sends its request.
            socket.accept().use { call ->
                val request = call.getInputStream().bufferedReader()
                // This reads the header lines up to the blank line, or up to the end of the
                // stream.
                while (!request.readLine().isNullOrEmpty()) Unit
                // The screen is stopped before the reply is written, so the reply arrives while
                // the user is away.
                screen.pause().stop()
                val body = """{"data":{"main":{"open":true,"probability":100}}}"""
                // The body is ASCII, so its character count equals its byte count in
                // Content-Length.
                call.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: ${body.length}\r\nConnection: close\r\n\r\n$body".toByteArray())
                var waited = 0
                // Waits up to 500 × 10 ms, about five seconds, for the reply to queue work on the
                // main looper.
                while (shadowOf(android.os.Looper.getMainLooper()).isIdle && waited++ < 500) Thread.sleep(10)
            }
            awaitIdle()
            // While the screen is stopped, the reply is handled but no prompt is shown.
            assertNull(shownDialog(screen.get(), GradeDialog::class.java))
            // Bringing the screen back through restart, start and resume shows the prompt that was
            // held back.
            screen.restart().start().resume()
            awaitIdle()
            assertNotNull(shownDialog(screen.get(), GradeDialog::class.java))
        }
    }

    @Test
    fun settingsRowsOpenTheirPagesAndBackClosesThem() {
        val main = launchMain()
        tap(main.binding.presetIcon)
        val settings: SettingsActivity = next(main)
        val rows = mapOf(
            settings.binding.privacyItem to PrivacyActivity::class.java,
            settings.binding.userAgreementItem to UserAgreeActivity::class.java,
            settings.binding.backstageItem to BackstageActivity::class.java,
            settings.binding.connectItem to ConnectActivity::class.java,
            settings.binding.aboutItem to AboutActivity::class.java
        )
        // Each row opens its own page class, and that page's back_button finishes it.
        for ((row, page) in rows) {
            tap(row)
            val opened: Activity = next(settings)
            assertEquals(page, opened.javaClass)
            tap(opened.findViewById(R.id.back_button))
            assertTrue(opened.isFinishing)
        }
        // The app settings row opens the system details screen for this package.
        tap(settings.binding.appSettingsItem)
        val details = shadowOf(settings).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.action)
        assertEquals("package:com.ralbenex.eyecare", details.dataString)

        tap(settings.binding.toastItem)
        // The toast row shows the settings_toast string.
        assertEquals(app.getString(R.string.settings_toast), toast())
        tap(settings.binding.backButton)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun pagesShowTheirContent() {
        val main = launchMain()
        tap(main.binding.presetIcon)
        val settings: SettingsActivity = next(main)
        tap(settings.binding.privacyItem)
        val privacy: PrivacyActivity = next(settings)
        assertEquals("Privacy Policy", privacy.findViewById<TextView>(R.id.title_text).text.toString())
        // The privacy page loads the English URL, which follows from the test's default locale.
        assertEquals(
            "https://privacy.ralbenex.cn/app/privacy?name=eyecare&os=android&language=en",
            shadowOf(privacy.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        )

        tap(settings.binding.aboutItem)
        val about: AboutActivity = next(settings)
        assertEquals("Eye Care", about.binding.appNameText.text.toString())
        // The record row opens WebActivity with the title and page checked below.
        tap(about.binding.beianItem)
        val record: WebActivity = next(about)
        assertEquals("APP备案号", record.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals("https://beian.miit.gov.cn", shadowOf(record.binding.webView).lastLoadedUrl)
    }
}
