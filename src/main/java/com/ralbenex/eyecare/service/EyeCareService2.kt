/*
 * Runs the same colour cover as a started foreground service instead of an accessibility service.
 * onCreate makes the notification channel, marks TouchPointCache as running and started, and adds
 * a full-screen, non-touchable overlay tinted from the cache's stored path and cover colour at 80%
 * window opacity. Each onStartCommand re-subscribes to UP_COLOR_DATA, applies an optional
 * "eyeCare" depth and then promotes the service to the foreground. applyColor writes each new path
 * and colour into TouchPointCache before repainting, so the next onCreate starts from the latest
 * values. onDestroy removes the window and observer, posts the off state, clears the running flag
 * and drops the notification.
 */
package com.ralbenex.eyecare.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import cache.TouchPointCache
import color.ColorAdjuster
import com.ralbenex.eyecare.R
import com.ralbenex.eyecare.utils.LiveEventBusPath
import com.ralbenex.eyecare.utils.LiveEventBusPath.ColorBean
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils

class EyeCareService2 : Service() {

    /**
     * Held from onCreate so onDestroy can remove coverLayout through the same manager.
     */
    lateinit var windowManager: WindowManager
    /**
     * Created in onCreate, which runs before any start command, so applyColor from the observer or
     * the intent finds it set.
     */
    lateinit var coverLayout: FrameLayout
    // One observer for the cover colour, so each start replaces it and onDestroy removes it.
    private val colorObserver = Observer<ColorBean> { applyColor(this, it) }
    private var alpha = 50

    override fun onCreate() {
        super.onCreate()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
        // Both flags are set here, but onDestroy clears only the running flag, so started stays
        // true after the service stops.
        TouchPointCache.setServiceRunning(true)
        TouchPointCache.setServiceStarted(true)

        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // Same window setup as the accessibility variant: overlay type, pass-through flags and,
        // from API 31, drawing into the cutout.
        val params = WindowManager.LayoutParams().apply {
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY

            flags = (
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL// 不阻拦事件穿透
                            or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE// 不获取焦点
                            or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE//不可点击
                            or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN//布满屏幕
                            or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
            }

            format = PixelFormat.TRANSLUCENT//透明


        }
        LogUtils.d(params.flags)
        val display = windowManager.defaultDisplay

        params.gravity = Gravity.START or Gravity.TOP
        val point = Point()
        display.getRealSize(point)
        // A square of the display's longer side covers the screen in either orientation.
        params.height = maxOf(point.x, point.y)
        params.width = maxOf(point.x, point.y)

        coverLayout = FrameLayout(this)

        // Pane titles exist from API 28, hence the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            coverLayout.accessibilityPaneTitle = "dddd"
        }
        //设置半透明

        val color: Int = TouchPointCache.getPath()
        val cache = TouchPointCache
        LogUtils.d("AAAA ", color, ((cache.getCoverColor() shr 16) and 0xFF), ((cache.getCoverColor() shr 8) and 0xFF), (cache.getCoverColor() and 0xFF))
        coverLayout.setBackgroundColor(
            ColorAdjuster.computeColor(
                TouchPointCache.getPath(), ((cache.getCoverColor() shr 16) and 0xFF), ((cache.getCoverColor() shr 8) and 0xFF),
                (cache.getCoverColor() and 0xFF)

            )
        )
        coverLayout.isEnabled = false// 不可点击
        // Window-level alpha scales the whole layer, including whatever alpha computeColor yields:
        // a background alpha of 200 shows as 160.
        params.alpha = 0.8f

        LogUtils.d("test_path", TouchPointCache.getPath())

        // Attached before any start command runs, so the immediate sticky replay in onStartCommand
        // has a view to repaint.
        windowManager.addView(coverLayout, params)
        LiveEventBusPath.STATUS_SWITCH.postAcrossProcess(true)

    }

    override fun onDestroy() {
        LogUtils.d("Service 2 onDestroy")
        // The window goes first, then the observer, so no later colour event reaches the removed
        // view.
        windowManager.removeViewImmediate(coverLayout)
        LiveEventBusPath.UP_COLOR_DATA.removeObserver(colorObserver)
        LiveEventBusPath.STATUS_SWITCH.postAcrossProcess(false)
        TouchPointCache.setServiceRunning(false)
        stopForegroundNotification()

        super.onDestroy()
    }

    /**
     * Start-only service; binding returns no interface.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun stopForegroundNotification() {
        // REMOVE takes the notification away with the foreground state, as true does before API
        // 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            stopForeground(STOP_FOREGROUND_REMOVE)
        else
            stopForeground(true)
    }

    /**
     * Notification id for startForeground; it must not be 0, which the platform rejects.
     */
    private val serviceId = 1
    /**
     * Must match the id the notification builder uses, or the notification has no channel on API
     * 26+.
     */
    private val notificationChannelId = "NOTIFICATION_ID_0"

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            notificationChannelId,
            "Front desk service notice",
            NotificationManager.IMPORTANCE_LOW // 低重要性级别
        )
        // 获取通知管理器
        val notificationManager = getSystemService(NotificationManager::class.java)
        // 创建通知渠道
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Builds the ongoing notification and enters the foreground; the API branch picks the
     * startForeground overload: above 33 with the special-use type, 29 to 33 with type 0, below 29
     * without a type.
     */
    private fun startForegroundNotification() {

        try {
            val notification: Notification = NotificationCompat.Builder(this, notificationChannelId)
                .setContentTitle(AppUtils.getAppName()).setContentText(StringUtils.getString(R.string.eye_care_service_notice)).setSmallIcon(AppUtils.getAppIconId())
                .setPriority(NotificationCompat.PRIORITY_LOW) // PRIORITY_LOW 静默通知，直接隐藏

                .build()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //启动前台服务
                LogUtils.d("startForeground(SERVICE_ID,notification) sdk > 9")
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    LogUtils.d(" ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK  ")
                    startForeground(
                        serviceId,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                    )
                } else {
                    LogUtils.d(" 0 ")
                    startForeground(serviceId, notification,0)
                }
            } else {
                LogUtils.d("startForeground(SERVICE_ID,notification) sdk< 9")
                startForeground(serviceId, notification)
            }
        } catch (e: Exception) {
            // Any failure, such as the platform refusing a foreground start, is printed and
            // swallowed, leaving the service started but not in the foreground.
            e.printStackTrace()

        }
    }

    /**
     * Called on every startService; the observer swap avoids a second subscription, and
     * observeStickyForever replays the last UP_COLOR_DATA at once. The depth extra is wrapped by
     * coverColorBean, with 50 as fallback.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LiveEventBusPath.UP_COLOR_DATA.removeObserver(colorObserver)
        LiveEventBusPath.UP_COLOR_DATA.observeStickyForever(colorObserver)
        // Version B's main screen sends the depth as "eyeCare".
        if (intent?.hasExtra("eyeCare") == true) {
            applyColor(this, LiveEventBusPath.coverColorBean(intent.getIntExtra("eyeCare", 50)))
        }
        // Foreground promotion happens on each start command, after the colour is applied.
        startForegroundNotification()
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        /**
         * Persists path and Color.rgb(r, g, b) in TouchPointCache, then paints from the cache:
         * r=51, g=102, b=153 packs to 0xFF336699, which the shifts split back into 51, 102 and 153
         * for computeColor.
         */
        fun Service.applyColor(service: EyeCareService2, bean: ColorBean) {
            val (path, r, g, b) = bean
            LogUtils.d("path= $path red=$r green=$g blue=$b")
            TouchPointCache
                .apply {
                    setPath(path)
                    setCoverColor(Color.rgb(r, g, b))
                }
            service.coverLayout.setBackgroundColor(
                ColorAdjuster.computeColor(
                    TouchPointCache.getPath(), ((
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
