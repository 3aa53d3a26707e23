/*
 * Runs as an accessibility service that lays a full-screen, non-touchable, translucent colour
 * layer over every app. Once the system connects the service, addCoverView builds the overlay
 * window, tints it through ColorAdjuster.computeColor from the current depth and the RGB channels
 * of TouchPointCache's cover colour, and posts the on state over STATUS_SWITCH. Each
 * onStartCommand re-subscribes to UP_COLOR_DATA and may take a new depth from the intent; both
 * paths end in applyColor repainting coverLayout. onCreate registers a listener that reports the
 * off state when accessibility changes, and onDestroy undoes the window, observer and listener and
 * posts off.
 */
package com.ralbenex.eyecare.service

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import cache.TouchPointCache
import color.ColorAdjuster
import com.ralbenex.eyecare.utils.LiveEventBusPath
import com.ralbenex.eyecare.utils.LiveEventBusPath.ColorBean
import com.blankj.utilcode.util.LogUtils

class EyeCareService : AccessibilityService() {


    /**
     * Set in addCoverView; onDestroy removes the cover through this same manager.
     */
    lateinit var windowManager: WindowManager
    /**
     * The overlay view; applyColor reads it, so addCoverView must have run before any colour
     * change arrives.
     */
    lateinit var coverLayout: FrameLayout
    // One observer for the cover colour, so each start replaces it and onDestroy removes it.
    private val colorObserver = Observer<ColorBean> { applyColor(this, it) }
    /**
     * Set in onCreate; onServicesStateChanged queries it for the enabled service list, and
     * onDestroy removes the listener from it.
     */
    lateinit var accessibilityManager: AccessibilityManager
    /**
     * Depth passed as the first argument of computeColor when the cover is built; starts at 50 and
     * is replaced by the "eyeCare" extra.
     */
    private var alpha = 50
    // Kept so onDestroy can remove them.
    private val stateListener = AccessibilityManager.AccessibilityStateChangeListener { enabled -> onAccessibilityStateChanged(enabled) }
    /**
     * Lazy, so the listener object is only created on API 33+, where onCreate and onDestroy use
     * it; both calls get the same instance, which removal needs.
     */
    private val servicesStateListener by lazy {
        AccessibilityManager.AccessibilityServicesStateChangeListener { onServicesStateChanged(this, it) }
    }

    /**
     * Builds the overlay window and attaches it; called from onServiceConnected.
     */
    private fun addCoverView() {
        LogUtils.d("无障碍")
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val params = WindowManager.LayoutParams().apply {


            // TYPE_APPLICATION_OVERLAY is the overlay type from API 26; older releases get
            // TYPE_SYSTEM_OVERLAY.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY

            // Together these flags keep the window from taking touches or focus and let it extend
            // past the screen bounds, so input reaches the apps underneath.
            flags = (
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL// 不阻拦事件穿透
                            or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE// 不获取焦点
                            or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE//不可点击
                            or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN//布满屏幕
                            or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

            // Strictly above R, so drawing into the cutout is only requested from API 31; earlier
            // releases keep the default cutout mode.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
            }

            format = PixelFormat.TRANSLUCENT//透明


        }
        LogUtils.d(params.flags)
        val display = windowManager.defaultDisplay

        // The size comes from getRealSize, the full display without system decorations subtracted:
        // a square of its longer side covers the screen in either orientation.
        params.gravity = Gravity.START or Gravity.TOP
        val point = Point()
        display.getRealSize(point)
        // For a 1080×2400 display both sides become 2400.
        params.height = maxOf(point.x, point.y)
        params.width = maxOf(point.x, point.y)
        coverLayout = FrameLayout(this)

        //设置半透明
        val color: Int = alpha
        val cache = TouchPointCache
        LogUtils.d("AAAA ", color, ((cache.getCoverColor() shr 16) and 0xFF), ((cache.getCoverColor() shr 8) and 0xFF), (cache.getCoverColor() and 0xFF))
        // Channels are pulled from the packed cover colour by shift and mask: for 0xFF336699, shr
        // 16 and 0xFF gives red 51, shr 8 gives green 102 and the low byte blue 153; the colour's
        // own alpha byte is dropped and the depth comes from alpha instead.
        coverLayout.setBackgroundColor(
            ColorAdjuster.computeColor(
                color, ((cache.getCoverColor() shr 16) and 0xFF), ((cache.getCoverColor() shr 8) and 0xFF),
                (cache.getCoverColor() and 0xFF)

            )
        )

        coverLayout.isEnabled = false// 不可点击

        LogUtils.d("test_path", alpha)
        windowManager.addView(coverLayout, params)
        // Posted across processes once the view is attached, after onServiceConnected has already
        // posted true.
        LiveEventBusPath.STATUS_SWITCH.postAcrossProcess(true)

    }

    override fun onCreate() {
        super.onCreate()

        accessibilityManager =
            getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // API 33+ watches the list of enabled services; older releases only learn whether
        // accessibility as a whole is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            accessibilityManager.addAccessibilityServicesStateChangeListener(servicesStateListener)
        else
            accessibilityManager.addAccessibilityStateChangeListener(stateListener)

    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {

    }

    override fun onInterrupt() {

    }

    override fun onDestroy() {
        LogUtils.d("Service 2 onDestroy")
        // Relies on addCoverView having attached coverLayout.
        windowManager.removeViewImmediate(coverLayout)
        LiveEventBusPath.UP_COLOR_DATA.removeObserver(colorObserver)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            accessibilityManager.removeAccessibilityServicesStateChangeListener(servicesStateListener)
        else
            accessibilityManager.removeAccessibilityStateChangeListener(stateListener)
        LiveEventBusPath.STATUS_SWITCH.postAcrossProcess(false)
        super.onDestroy()
    }

    /**
     * The system calls this once it has bound the service; only then is the cover created, so
     * coverLayout exists from here on.
     */
    override fun onServiceConnected() {
        super.onServiceConnected()
        LogUtils.d("test_999", "来了")
        LiveEventBusPath.STATUS_SWITCH.postAcrossProcess(true)
        addCoverView()// 添加遮罩层

    }

    /**
     * Each start swaps the sticky observer, so the latest UP_COLOR_DATA value is replayed at once
     * into applyColor; an "eyeCare" extra then sets alpha, with the old alpha as fallback, and
     * repaints.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {


        LiveEventBusPath.UP_COLOR_DATA.removeObserver(colorObserver)
        LiveEventBusPath.UP_COLOR_DATA.observeStickyForever(colorObserver)
        // Version B's main screen sends the depth as "eyeCare".
        if (intent?.hasExtra("eyeCare") == true) {
            alpha = intent.getIntExtra("eyeCare", alpha)
            applyColor(this, ColorBean(alpha))
        }
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        /**
         * manager is not read; the list comes from service.accessibilityManager. Off is posted
         * unless an enabled service belongs to this package: with an empty list, or with only
         * other apps' services, STATUS_SWITCH gets false, while a match returns early and posts
         * nothing.
         */
        fun AccessibilityService.onServicesStateChanged(
            service: EyeCareService,
            manager: AccessibilityManager
        ) {
            service.accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
                .let { enabledAccessibilityService ->
                    if (enabledAccessibilityService.isNotEmpty()) {
                        enabledAccessibilityService.forEach {
                            if (it.resolveInfo.serviceInfo.packageName == service.packageName){
                                return
                            }
                        }
                        LiveEventBusPath.STATUS_SWITCH.postAcrossProcess(false)
                    } else {
                        LiveEventBusPath.STATUS_SWITCH.postAcrossProcess(false)
                    }
                }
        }

        /**
         * Only the disabled case is reported; the on state is posted by onServiceConnected
         * instead.
         */
        fun AccessibilityService.onAccessibilityStateChanged(
            enabled: Boolean
        ) {
            if (!enabled) {
                LiveEventBusPath.STATUS_SWITCH.postAcrossProcess(false)
            }
        }

        /**
         * Only path from the bean affects the colour; r, g and b are logged, while the channels
         * come from TouchPointCache's cover colour, split as in addCoverView.
         */
        fun AccessibilityService.applyColor(
            service: EyeCareService,bean: ColorBean
        ) {
            val (path, r, g, b) = bean
            LogUtils.d("path= $path red=$r green=$g blue=$b")
            service.coverLayout.setBackgroundColor(
                ColorAdjuster.computeColor(
                    path, ((
                            TouchPointCache
                                .getCoverColor()) shr 16) and 0xFF, (
                            TouchPointCache
                                .getCoverColor() shr 8) and 0xFF,
                    (TouchPointCache
                        .getCoverColor()) and 0xFF
                )
            )

        }
    }


}
