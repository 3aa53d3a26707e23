/*
 * Covers ProtocolActivity and the consent text that PrivacyTipsHelper builds. ConsentApp counts
 * onPrivacyAgreed calls, and @Config makes the second test run with it as the application.
 * openedPage starts the page from the application and then builds it from the recorded intent. The
 * first test checks each page type's title, its web URL and the back button. The second test reads
 * the clickable spans in the consent sentence, clicks each one, and then checks that confirming
 * stores consent.
 */
package com.ralbenex.base.core

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.ralbenex.base.databinding.ActivityProtocolBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Counts how often consent is reported, so a test can tell that confirming reports it exactly
 * once.
 */
class ConsentApp : BaseApplication() {
    var agreed = 0
    override fun getAppName() = "eyecare"
    override fun onPrivacyAgreed() {
        agreed++
    }
}

@RunWith(RobolectricTestRunner::class)
class AgreementTest {

    private fun openedPage(type: String): ProtocolActivity {
        val app = RuntimeEnvironment.getApplication()
        ProtocolActivity.start(app, type)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(ProtocolActivity::class.java, intent).setup().get()
    }

    @Test
    fun agreementPagesTitleAndLoadTheirTypeAndBackCloses() {
        for ((type, title) in listOf("privacy" to "Privacy Policy", "userAgreement" to "User Agreement")) {
            val page = openedPage(type)
            val binding = page.binding as ActivityProtocolBinding
            assertEquals(title, binding.tvTitle.text.toString())
            val url = shadowOf(binding.webView).lastLoadedUrl
            // The check stops at "language=", so the locale value is not fixed by the test. The
            // prefix holds the type and the app name.
            assertTrue(url, url.startsWith("https://privacy.vendor.example/app/$type?name=eyecare&os=android&language="))
            binding.btnBack.performClick()
            assertTrue(page.isFinishing)
        }
    }

    @Test
    @Config(application = ConsentApp::class)
    fun consentSentenceLinksEachPageAndConfirmSavesConsent() {
        val app = RuntimeEnvironment.getApplication() as ConsentApp
        val helper = PrivacyTipsHelper()
        val text = TextView(app)
        helper.setPrivacyText(text)
        val spanned = text.text as Spanned
        // Sorting by start position puts the links in reading order, so they can be compared with
        // a fixed list.
        val links = spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
            .sortedBy { spanned.getSpanStart(it) }
        assertEquals(listOf("User Agreement", "Privacy Policy"),
            links.map { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() })
        val opened = links.map {
            it.onClick(text)
            // Each click starts ProtocolActivity. The "type" extra is read right after that click,
            // before the next one.
            shadowOf(app).nextStartedActivity.getStringExtra("type")
        }
        assertEquals(listOf("userAgreement", "privacy"), opened)
        // a caller's own callbacks run for their own links
        val shown = mutableListOf<String>()
        // A caller's own callbacks replace the default of opening the page. The null arguments
        // still give a sentence with both links.
        val own = PrivacyTipsHelper(app, { shown += "userAgreement" }, { shown += "privacy" }).buildPrivacyText(null, null, null, null)
        own.getSpans(0, own.length, ClickableSpan::class.java).sortedBy { own.getSpanStart(it) }.forEach { it.onClick(text) }
        assertEquals(opened, shown)

        assertTrue(!PrivacyTipsHelper.isAccepted())
        helper.onConfirm()
        // onConfirm makes isAccepted true and calls onPrivacyAgreed once.
        assertTrue(PrivacyTipsHelper.isAccepted())
        assertEquals(1, app.agreed)
    }
}
