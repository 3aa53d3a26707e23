/*
 * Exercises the app under Robolectric along four user paths. These are the consent HintDialog on
 * StartActivity, the splash and banner paths with no ad to show and with membership, the main
 * screen driving EyeCareService's overlay cover and the system brightness setting, and the
 * settings page's rows. Where the dialog must not show, each test sets MMKVUtils.privacy first,
 * then reaches MainActivity by opening StartActivity and following what it starts. Between steps,
 * tap, next and SystemServices.sync advance the looper and play the system's part.
 */
package com.ralbenex.eyecare

import android.app.ActivityManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.belroro.ads.AdsUtils
import com.ralbenex.eyecare.activity.AboutActivity
import com.ralbenex.eyecare.activity.BackstageActivity
import com.ralbenex.eyecare.activity.ConnectActivity
import com.ralbenex.eyecare.activity.PrivacyActivity
import com.ralbenex.eyecare.activity.UserAgreeActivity
import com.ralbenex.eyecare.dialog.HintDialog
import com.ralbenex.eyecare.main.MainActivity
import com.ralbenex.eyecare.main.SettingsActivity
import com.ralbenex.eyecare.main.StartActivity
import com.ralbenex.eyecare.service.EyeCareService
import com.ralbenex.eyecare.utils.ShareUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VersionBTest {
    /**
     * JUnit builds a new test instance for each test method, so each test starts with no running
     * services.
     */
    private val services = SystemServices()

    private fun start(): StartActivity = open(Intent(app, StartActivity::class.java))

    private fun name(intent: Intent) = intent.component!!.className

    @Test
    fun hintDialogAgreesOpensLinksAndCancels() {
        val start = start()
        val hint = shownDialog(start, HintDialog::class.java)!!
        // A back press is sent first to prove the consent dialog cannot be dismissed that way.
        hint.requireDialog().onBackPressed()
        assertTrue(hint.requireDialog().isShowing)
        val text = hint.requireDialog().findViewById<TextView>(R.id.title_hint)
        // Sorted by start offset, so the clicks and the expected list follow the text's order: the
        // user agreement link comes before the privacy link.
        val links = (text.text as Spanned).let { s -> s.getSpans(0, s.length, ClickableSpan::class.java).sortedBy { s.getSpanStart(it) } }
        val opened = links.map {
            it.onClick(text)
            // Read right after each click, since nextStartedActivity takes the intent off the
            // shadow's queue; each entry of opened belongs to one link.
            name(shadowOf(start).nextStartedActivity)
        }
        assertEquals(listOf(UserAgreeActivity::class.java.name, PrivacyActivity::class.java.name), opened)

        tap(hint.requireDialog().findViewById(R.id.go_confirm))
        assertTrue(MMKVUtils.privacy == true)
        assertEquals(MainActivity::class.java.name, name(shadowOf(start).nextStartedActivity))
        assertTrue(start.isFinishing)

        // Consent is cleared so a second StartActivity shows the dialog again. Cancelling must
        // then finish it without starting anything.
        MMKVUtils.privacy = false
        val declined = start()
        tap(shownDialog(declined, HintDialog::class.java)!!.requireDialog().findViewById(R.id.go_cancel))
        assertTrue(declined.isFinishing)
        assertNull(shadowOf(declined).nextStartedActivity)
    }

    @Test
    fun splashWithoutAnAdGoesOnAndMembersSkipAds() {
        MMKVUtils.privacy = true
        val start = start()
        // Discards whatever the start screen has already started, so the check after showOs sees
        // only the activity showOs starts.
        shadowOf(start).nextStartedActivity
        start.showOs()
        assertEquals(MainActivity::class.java.name, name(shadowOf(start).nextStartedActivity))

        val failures = mutableListOf<String>()
        // A bare AppCompatActivity hosts the banner, so the ad call runs apart from the app's own
        // screens.
        val banner = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppInit.showBannerAd(0, banner, FrameLayout(banner), object : AdsUtils.BannerAdsListener {
            override fun onAdLoaded() = Unit
            override fun onAdLoadError(vararg error: Any) {
                failures += "banner"
            }
            override fun onAdShow() = Unit
            override fun onAdClick() = Unit
            override fun onAdClosed() = Unit
        })
        // Only onAdLoadError records anything, so this list proves that exactly one load error
        // reached the listener and that the app reports a missing ad through it.
        assertEquals(listOf("banner"), failures)
        assertTrue(AppInit.isSwitchAd())
        ShareUtils.setIsVip(true)
        assertFalse(AppInit.isSwitchAd())
    }

    @Test
    fun mainScreenRunsTheFilterAsAnAccessibilityService() {
        grantFilterPermissions()
        // Landscape, so the display is wider than tall, which the cover-width check below relies
        // on.
        org.robolectric.RuntimeEnvironment.setQualifiers("+land")
        MMKVUtils.privacy = true
        // Listing EyeCareService among the running services lets the app see its filter service as
        // active.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(app, EyeCareService::class.java)
        }))
        val main: MainActivity = next(start())
        // the system runs and connects the accessibility service the user turned on
        val filter = Robolectric.buildService(EyeCareService::class.java).create().also { services.running[EyeCareService::class.java.name] = it }.get()
        // onServiceConnected is protected on the framework's AccessibilityService, so the test
        // reaches it by reflection on the class loaded through Service's loader, playing the
        // system connecting the service.
        Service::class.java.classLoader!!.loadClass("android.accessibilityservice.AccessibilityService")
            .getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(filter)
        // The cover's opacity on 0 to 255: p percent gives p * 255 / 100 by integer division, so
        // 15 gives 38.
        fun alpha() = Color.alpha((filter.coverLayout.background as ColorDrawable).color)
        tap(main.dataBinding.nightModeSwitch)
        // The service was put in running under its class name, so sync sends any start intent from
        // the switch to this same instance through startCommand rather than building a second one.
        services.sync()
        assertTrue(filter.coverLayout in overlays())
        // the cover reaches past the landscape screen's width
        val size = android.graphics.Point().also { main.windowManager.defaultDisplay.getRealSize(it) }
        assertTrue(size.x > size.y && filter.coverLayout.layoutParams.width >= size.x)
        assertTrue(main.dataBinding.nightModeSwitch.isChecked)
        // The switch starts the cover at 15 percent (alpha 38) while filterSeekBar shows 40. The
        // bars act on different things: filterSeekBar on the system brightness setting and
        // brightnessSeekBar on the cover, as the next checks show.
        assertEquals(15 * 255 / 100, alpha())
        assertEquals(40, main.dataBinding.filterSeekBar.progress)

        main.dataBinding.filterSeekBar.progress = 50
        // Setting progress in code still reaches the bar's change listener, and 50 percent gives
        // 255 * 50 / 100 = 127.
        assertEquals(255 * 50 / 100, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
        main.dataBinding.brightnessSeekBar.progress = 40
        services.sync()
        assertEquals(40 * 255 / 100, alpha())
        // Row 0 of the mode list sets the bars to 100 and 70, and the cover follows the second:
        // alpha 70 * 255 / 100 = 178.
        main.dataBinding.modelRecycle.findViewHolderForAdapterPosition(0)!!.itemView.let(::tap)
        services.sync()
        assertEquals(100, main.dataBinding.filterSeekBar.progress)
        assertEquals(70, main.dataBinding.brightnessSeekBar.progress)
        assertEquals(70 * 255 / 100, alpha())

        // with the switch off, a mode turns it on with the mode's own values
        tap(main.dataBinding.nightModeSwitch)
        main.dataBinding.modelRecycle.findViewHolderForAdapterPosition(1)!!.itemView.let(::tap)
        assertTrue(main.dataBinding.nightModeSwitch.isChecked)
        assertEquals(15, main.dataBinding.filterSeekBar.progress)
        assertEquals(65, main.dataBinding.brightnessSeekBar.progress)

        // with the switch off, dragging the brightness bar starts the filter at depth 15 and keeps the bar's value
        tap(main.dataBinding.nightModeSwitch)
        // stopService leaves an accessibility service running
        while (shadowOf(app).nextStoppedService != null) Unit
        // A touch drag rather than a progress set, so the listener sees a change from the user.
        // The stopped-service queue was drained without destroying anything, so filter is still
        // the instance sync reuses. Thirty percent gives brightness 255 * 30 / 100 = 76.
        drag(main.dataBinding.filterSeekBar, 30)
        services.sync()
        assertTrue(main.dataBinding.nightModeSwitch.isChecked)
        assertEquals(30, main.dataBinding.filterSeekBar.progress)
        assertEquals(255 * 30 / 100, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
        assertTrue(filter.coverLayout in overlays())
        assertEquals(15 * 255 / 100, alpha())
    }

    @Test
    fun settingsRowsOpenTheirPages() {
        MMKVUtils.privacy = true
        val main: MainActivity = next(start())
        // The preset icon opens SettingsActivity, which next opens as the system would so its rows
        // can be tapped.
        tap(main.dataBinding.presetIcon)
        val settings: SettingsActivity = next(main)
        val rows = mapOf(
            settings.dataBinding.privacyItem to PrivacyActivity::class.java,
            settings.dataBinding.userAgreementItem to UserAgreeActivity::class.java,
            settings.dataBinding.backstageItem to BackstageActivity::class.java,
            settings.dataBinding.connectItem to ConnectActivity::class.java,
            settings.dataBinding.aboutItem to AboutActivity::class.java
        )
        // tap spaces each tap a second after the last, so the app's double-tap guard lets every
        // row through. Each start is taken off the queue right after its tap, so a row that starts
        // nothing fails in name.
        for ((row, page) in rows) {
            tap(row)
            assertEquals(page.name, name(shadowOf(settings).nextStartedActivity))
        }
        tap(settings.dataBinding.appSettingsItem)
        // App settings open the system's details page, which no app class handles, so the check is
        // on the intent's action.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(settings).nextStartedActivity.action)
        tap(settings.dataBinding.backButton)
        assertTrue(settings.isFinishing)
    }
}
