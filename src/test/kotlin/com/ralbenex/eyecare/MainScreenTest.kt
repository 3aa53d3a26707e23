package com.ralbenex.eyecare

import android.app.AppOpsManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.widget.FrameLayout
import cache.TouchPointCache
import com.ralbenex.accountservices.ui.mem.MemActivity
import com.ralbenex.eyecare.dialog.EyeCareModeDialog
import com.ralbenex.eyecare.dialog.MyDialog
import com.ralbenex.eyecare.dialog.SettingDialog
import com.ralbenex.eyecare.service.EyeCareService2
import com.ralbenex.eyecare.utils.LiveEventBusPath
import com.ralbenex.eyecare.utils.ShareUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val services = SystemServices()

    private fun brightness() = Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS)

    private fun preset(main: com.ralbenex.eyecare.activity.MainActivity, position: Int): android.view.View {
        main.binding.modelRecycle.scrollToPosition(position)
        awaitIdle()
        return main.binding.modelRecycle.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun cover(): Int = (services.get<EyeCareService2>()!!.coverLayout.background as ColorDrawable).color

    /** The main screen, as launchMain opens it, that the test can take through a rotation. */
    private fun mainScreen() = Robolectric.buildActivity(com.ralbenex.eyecare.activity.MainActivity::class.java).setup().also { awaitIdle() }

    @Test
    fun switchAsksForPermissionsFirst() {
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED
        )
        val screen = mainScreen()
        val main = screen.get()
        tap(main.binding.nightModeSwitch)
        assertFalse(main.binding.nightModeSwitch.isChecked)
        assertNotNull(shownDialog(main, SettingDialog::class.java))
        assertNotNull(shownDialog(main, EyeCareModeDialog::class.java))
        // a rotation closes them, as their listeners are gone
        val again = screen.recreate().get()
        assertNull(shownDialog(again, SettingDialog::class.java))
        assertNull(shownDialog(again, EyeCareModeDialog::class.java))
    }

    @Test
    fun switchBarsAndOverlay() {
        grantFilterPermissions()
        RuntimeEnvironment.setQualifiers("+land")
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
        val screen = mainScreen()
        val main = screen.get()
        tap(main.binding.nightModeSwitch)
        services.sync()
        assertTrue(main.binding.nightModeSwitch.isChecked)
        val overlay = services.get<EyeCareService2>()!!.coverLayout
        assertTrue(overlay in overlays())
        // the cover reaches past the landscape screen's width
        val size = android.graphics.Point().also { main.windowManager.defaultDisplay.getRealSize(it) }
        assertTrue(size.x > size.y && overlay.layoutParams.width >= size.x && overlay.layoutParams.height >= size.y)
        // the user leaves and comes back while the filter is on
        screen.pause().stop().restart().start().resume()

        main.binding.filterSeekBar.progress = 50
        assertEquals(255 * 50 / 100, brightness())

        main.binding.brightnessSeekBar.progress = 60
        services.sync()
        assertEquals(Color.argb(153, 200, 160, 80), cover())

        tap(main.binding.nightModeSwitch)
        services.sync()
        assertFalse(overlay in overlays())
        // the stopped filter's report, which LiveEventBus carries as a broadcast
        LiveEventBusPath.STATUS_SWITCH.post(false)
        awaitIdle()
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE))
        // the stopped filter no longer follows colour changes
        val depth = TouchPointCache.getPath()
        LiveEventBusPath.UP_COLOR_DATA.post(LiveEventBusPath.ColorBean(depth + 1, 0, 0, 0))
        awaitIdle()
        assertEquals(depth, TouchPointCache.getPath())

        // with the filter off, dragging the brightness bar starts it as the switch does and keeps the bar's value
        drag(main.binding.filterSeekBar, 30)
        services.sync()
        assertTrue(main.binding.nightModeSwitch.isChecked)
        assertEquals(30, main.binding.filterSeekBar.progress)
        assertEquals(255 * 30 / 100, brightness())
        assertTrue(services.get<EyeCareService2>()!!.coverLayout in overlays())
        assertEquals(Color.argb(15 * 255 / 100, 200, 160, 80), cover())
    }

    @Test
    fun presetsOpenTheMembershipPageForANonMember() {
        grantFilterPermissions()
        val main = launchMain()
        tap(preset(main, 0))
        assertEquals(MemActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertFalse(main.binding.nightModeSwitch.isChecked)
    }

    @Test
    fun presetsApplyTheirValuesForAMember() {
        grantFilterPermissions()
        ShareUtils.setToken("member-token")
        ShareUtils.setIsVip(true)
        val screen = mainScreen()
        val main = screen.get()
        // read, sleep, outdoor, game: brightness in percent and depth
        for ((position, values) in listOf(0 to (100 to 70), 1 to (15 to 65), 3 to (100 to 40), 2 to (100 to 10))) {
            tap(preset(main, position))
            services.sync()
            assertEquals(255 * values.first / 100, brightness())
            assertEquals(values.second, main.binding.brightnessSeekBar.progress)
        }
        assertTrue(services.running.isEmpty())

        tap(preset(main, 4))
        services.sync()
        val custom = shownDialog(main, MyDialog::class.java)!!
        custom.binding.depthBar.progress = 80
        services.sync()
        assertEquals(80 * 255 / 100, Color.alpha(cover()))
        assertEquals(80, TouchPointCache.getDepth())

        custom.binding.eraserProgressBar.progress = 40
        assertEquals(255 * 40 / 100, brightness())
        custom.binding.eraserProgressBar.progress = 100
        assertEquals(255, brightness())

        val ring = custom.binding.colorSelectView
        val before = cover()
        // drag the thumb from the top of the ring (its middle line: 40 px in from the edge) to just past its bottom
        val middle = ring.width / 2f - 40
        val now = SystemClock.uptimeMillis()
        fun touch(vararg events: Triple<Int, Float, Float>) = events.forEach { (action, x, y) ->
            ring.dispatchTouchEvent(MotionEvent.obtain(now, now, action, ring.width / 2f + x, ring.height / 2f + y, 0))
        }
        touch(Triple(MotionEvent.ACTION_DOWN, 0f, -middle), Triple(MotionEvent.ACTION_MOVE, 0f, middle + 30), Triple(MotionEvent.ACTION_UP, 0f, middle + 30))
        services.sync()
        assertNotEquals(before, cover())
        assertEquals(TouchPointCache.getColor() and 0xFFFFFF, cover() and 0xFFFFFF)
        // the thumb lands on the ring at full value: the hue at the bottom, 90 degrees
        assertEquals(Color.HSVToColor(floatArrayOf(90f, 1f, 1f)) and 0xFFFFFF, cover() and 0xFFFFFF)
        // a cancelled drag ends it: a later gesture off the thumb moves nothing
        val picked = cover()
        touch(Triple(MotionEvent.ACTION_DOWN, 0f, middle), Triple(MotionEvent.ACTION_CANCEL, 0f, middle))
        touch(Triple(MotionEvent.ACTION_DOWN, middle, 0f), Triple(MotionEvent.ACTION_MOVE, -middle, 0f))
        services.sync()
        assertEquals(picked, cover())

        // the depth moved after the pick keeps the picked colour
        custom.binding.depthBar.progress = 30
        services.sync()
        assertEquals(30 * 255 / 100, Color.alpha(cover()))
        assertEquals(TouchPointCache.getColor() and 0xFFFFFF, cover() and 0xFFFFFF)
        // a rotation closes the sheet, as its listener is gone
        assertNull(shownDialog(screen.recreate().get(), MyDialog::class.java))
    }
}
