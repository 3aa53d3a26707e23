/*
 * Main screen that drives the system screen brightness and an eye-protection filter. Two seek
 * bars, a switch and a horizontal list of presets all feed two actions.
 * modifySettimngsScreenBrightness writes the system brightness setting. An explicit start of
 * EyeCareService (SDK above R, and only while that service is already running) or EyeCareService2
 * (otherwise) passes the depth in the "eyeCare" extra. The write-settings and overlay permissions
 * are requested through dialogs that open system screens, and onActivityResult picks up the
 * outcome. Bar values reach the text views through the activity-scoped MainViewModel's LiveData,
 * and a network-configured rating prompt can open a store page.
 */
package com.ralbenex.eyecare.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.belroro.ads.AdsUtils
import com.ralbenex.codeutils.LogUtils
import com.ralbenex.codeutils.ToastUtils
import com.ralbenex.commont.base.BaseActivity
import com.ralbenex.commonbase.recyclerview.SpaceItemDecoration
import com.ralbenex.commont.permissions.PermissionUtils
import com.ralbenex.eyecare.BuildConfig
import com.ralbenex.eyecare.MMKVUtils
import com.ralbenex.eyecare.MainViewModel
import com.ralbenex.eyecare.R
import com.ralbenex.eyecare.SharePreUtils
import com.ralbenex.eyecare.databinding.ActivityMainBinding
import com.ralbenex.eyecare.dialog.EyeCareModeDialog
import com.ralbenex.eyecare.dialog.GradeDialog
import com.ralbenex.eyecare.dialog.MyDialog
import com.ralbenex.eyecare.dialog.SettingDialog
import com.ralbenex.eyecare.service.EyeCareService
import com.ralbenex.eyecare.service.EyeCareService2
import com.ralbenex.eyecare.utils.OsUtils
import java.util.Random
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Layout bindings come through the inherited dataBinding, typed by ActivityMainBinding. Most
 * listeners end by showing valueText, hiding presetNameText and checking nightModeSwitch. The
 * switch listener reads that visibility to decide whether values are already on screen.
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {
    /**
     * Request codes that let onActivityResult tell the write-settings screen apart from the
     * overlay-permission screen.
     */
    private val REQUEST_CODE_WRITE_SETTINGS = 1000
    private val OVERLAY_PERMISSION_REQ_CODE = 1001

    override fun getLayoutResId(): Int {
        return R.layout.activity_main
    }

    /**
     * The maximum brightness is read once here and handed to each setup function, so every
     * percentage on screen is scaled against the same value.
     */
    override fun onInitUI(savedInstanceState: Bundle?) {
        //设置标题
        dataBinding.modeText.setText(R.string.huawei_app_name)
        // getLight returns the device's top brightness value; with 255, a bar at 40 percent
        // becomes a raw brightness of 102.
        val light: Int = getLight()
        LogUtils.e("test_temp1", light)
        modelRecyclerView(light)
        screenBar(light)
        eyeBar(light)

        //护眼抽屉的开关
        dataBinding.nightModeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Both permissions are needed on this path. With either missing, only the
                // permission dialogs appear and no service is started here, while the switch
                // itself stays checked.
                if (!Settings.System.canWrite(this@MainActivity) || !Settings.canDrawOverlays(
                        this@MainActivity
                    )
                ) {
                    permissionPopup()
                } else if (dataBinding.valueText.visibility != View.VISIBLE) {
                    // A bar or a mode that turned the switch on has shown its own values, which
                    // stay. Else the screen value is 40 percent and the depth 15.
                    usuallyMode(40, 15, light)
                    dataBinding.valueText.visibility = View.VISIBLE
                    dataBinding.presetNameText.visibility = View.GONE
                }
            } else {
                // Turning off stops the same service class that usuallyMode would have started for
                // this SDK level; above R means API 31 or later.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    stopService(Intent(this@MainActivity, EyeCareService::class.java))
                } else {
                    stopService(Intent(this@MainActivity, EyeCareService2::class.java))
                }
                // presetNameText comes back and valueText hides, so the next turn-on through the
                // switch falls into its default branch again.
                dataBinding.presetNameText.visibility = View.VISIBLE
                dataBinding.valueText.visibility = View.GONE
            }
        }


        // ViewModelProvider with this activity as owner returns one shared MainViewModel. That is
        // why the bars' postValue calls, made on their own lookups, reach these observers.
        val viewModel: MainViewModel = ViewModelProvider(this@MainActivity)[MainViewModel::class.java]
        val screen: MutableLiveData<Int> = viewModel.screen
        // The observer runs on the main thread after each postValue and shows the screen
        // percentage.
        screen.observe(this) { integer -> dataBinding.presetHintText.setText(integer.toString()) }


        // Same instance as viewModel above; color carries the depth value to timerValueText.
        val viewModel1: MainViewModel = ViewModelProvider(this@MainActivity)[MainViewModel::class.java]
        val protection: MutableLiveData<Int> = viewModel1.color
        protection.observe(this) { integer -> dataBinding.timerValueText.setText(integer.toString()) }


        dataBinding.presetIcon.setOnClickListener {
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)
        }
        // Only a log; the code paths that act on overlay access call Settings.canDrawOverlays
        // instead.
        LogUtils.e(
            "test_SYSTEM_ALERT_WINDOW",
            PermissionUtils.hasSelfPermissions(this, Manifest.permission.SYSTEM_ALERT_WINDOW)
        )
    }

    /**
     * dialog is declared first so the listener can reach it; it is assigned from setListener's
     * return before any callback can run. Both options behave alike. Each dismisses, opens the
     * store page if any app handles market links or shows a toast otherwise, and then records the
     * prompt as shown. Closing only dismisses and records nothing.
     */
    private fun grade() {
        var dialog: GradeDialog? = null
        dialog = GradeDialog().setListener(object :
            GradeDialog.GradeDialogListener {
            override fun onFirstOption() {
                dialog?.dismiss()
                if (hasAnyMarketInstalled(this@MainActivity)) {
                    toGrade(this@MainActivity, packageName, BuildConfig.FLAVOR == "huawei")
                } else {
                    Toast.makeText(this@MainActivity, getString(R.string.no_market), Toast.LENGTH_SHORT)
                        .show()
                }
                // Recorded whether or not a store app was found.
                SharePreUtils.setGradeShowed(true)
            }

            override fun onSecondOption() {
                dialog?.dismiss()
                if (hasAnyMarketInstalled(this@MainActivity)) {
                    toGrade(this@MainActivity, packageName, BuildConfig.FLAVOR == "huawei")
                } else {
                    Toast.makeText(this@MainActivity, getString(R.string.no_market), Toast.LENGTH_SHORT)
                        .show()
                }
                SharePreUtils.setGradeShowed(true)
            }

            override fun onClose() {
                dialog?.dismiss()
            }
        })
        dialog?.show(supportFragmentManager, "")
    }

    /**
     * 跳转到应用市场的实际操作
     */
    fun toGrade(activity: Activity?, packageName: String, isHuaweiChannel: Boolean) {
        if (null == activity) return
        SharePreUtils.setComment(true)
        val uri = Uri.parse("market://details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // When the build-flavor check is true, setPackage limits the view intent to that one
            // store app.
            if (isHuaweiChannel) {
                intent.setPackage("com.huawei.appmarket")
            }
            activity.startActivity(intent)
        } catch (e: java.lang.Exception) {
            activity.startActivity(intent)
        }
    }


    /**
     * Runs on its own thread because OkHttp's execute() blocks and the main thread must not do
     * network I/O. It posts an empty form to the configured URL and reads data.main.open and
     * data.main.probability. grade() is shown on the UI thread only when open is true and the
     * random draw passes. Any failure, such as a network error, a null body hitting !! or a
     * missing JSON key, is caught and printed, and no dialog appears. A null activity also means
     * no dialog.
     */
    private fun dialogGrade(activity: Activity?) {
        val thread = Thread {
            try {
                LogUtils.e("test_grade")
                val client = OkHttpClient()
                val body: RequestBody = FormBody.Builder().build()

                val request: Request = Request.Builder()
                    .url(MMKVUtils.gradeConfigUrl).post(
                        body
                    ).build()
                LogUtils.e("test_grade2")

                val response: Response = client.newCall(request).execute()

                val result: String? = response.body?.string()
                val json = JSONObject(result!!)

                Log.e("test==", "dialogGrade: $json")

                val data = json.getJSONObject("data")
                val main = data.getJSONObject("main")
                val open: Boolean = main.getBoolean("open")
                val probability: Int = main.getInt("probability")

                // nextInt(100) yields 0 to 99, so probability acts as a percentage. With 30, draws
                // 0 through 29 pass, about three times in ten; 0 never passes, and 100 or more
                // always does.
                val shouldShow: Boolean = Random().nextInt(100) < probability
                LogUtils.e("test_grade3", open, shouldShow)
                if (open && shouldShow) {
                    activity?.runOnUiThread {
                        LogUtils.e("test_grade3")
                        grade()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        thread.start()
    }

    /**
     * 是否有能打开 market:// 链接的应用市场
     */
    fun hasAnyMarketInstalled(context: Context): Boolean {
        val intent = Intent()
        LogUtils.e("test_grade4")
        intent.setData(Uri.parse("market://details?id=android.browser"))
        val resolveInfoList =
            context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return !resolveInfoList.isEmpty()
    }


    /**
     * Positions in the preset list, compared against the clicked adapter position in
     * modelRecyclerView. They hold only while R.array.models keeps its entries in this order.
     */
    annotation class ModeType {
        companion object {
            const val READ: Int = 0
            const val SLEEP: Int = 1
            const val OUTDOOR: Int = 2
            const val GAME: Int = 3
            const val CUSTOMISE: Int = 4
        }
    }


    /**
     * Sets up a one-row horizontal grid of presets. A click applies the preset only when both the
     * write-settings and overlay permissions are granted, and otherwise shows the permission
     * dialogs.
     */
    private fun modelRecyclerView(maxBrightness: Int) {
        val modelRecycle = dataBinding.modelRecycle
        val adapter: ModelsAdapter2 = ModelsAdapter2()
        modelRecycle.setAdapter(adapter)
        modelRecycle.setLayoutManager(GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false))
        modelRecycle.addItemDecoration(SpaceItemDecoration(12))

        modelRecycle.scrollTo(5, 5)

        adapter.setOnItemClickListener { _, _, position ->
            if (Settings.System.canWrite(this@MainActivity) && Settings.canDrawOverlays(
                    this@MainActivity
                )
            ) {
                // Each usuallyMode call passes a screen percentage and a depth. With maxBrightness
                // 255, SLEEP writes (255 * 15 / 100f).toInt() = 38, since 38.25 is truncated.
                when (position) {
                    ModeType.READ -> usuallyMode(100, 70, maxBrightness)
                    ModeType.SLEEP -> usuallyMode(15, 65, maxBrightness)
                    // Here maxBrightness is written unscaled. Each setProgress below reports a
                    // changed value to its bar's listener with fromUser false. Those listeners
                    // therefore run, and may start the filter, before the stopService call at the
                    // end of this branch.
                    ModeType.OUTDOOR -> {
                        // 户外模式：最大亮度并关闭护眼服务
                        modifySettimngsScreenBrightness(this@MainActivity, maxBrightness)
                        dataBinding.presetHintText.setText("100")
                        dataBinding.filterSeekBar.setProgress(100)
                        dataBinding.timerValueText.setText("10")
                        dataBinding.brightnessSeekBar.setProgress(10)
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                            stopService(Intent(this@MainActivity, EyeCareService::class.java))
                        } else {
                            stopService(Intent(this@MainActivity, EyeCareService2::class.java))
                        }
                    }
                    ModeType.GAME -> usuallyMode(100, 40, maxBrightness)
                    // The custom preset opens MyDialog and writes nothing here.
                    ModeType.CUSTOMISE -> {
                        myDialog()
                    }

                    else -> {

                    }
                }
            } else {
                permissionPopup()
            }
            // Runs for every click, including ones that only showed permission dialogs.
            adapter.setPos(position)
        }

        // Two parallel arrays are read by index: string ids from models and drawable ids from
        // models_image. The count comes from models, and an index missing from images falls back
        // to R.mipmap.read. Both TypedArrays are recycled once the beans are built, as TypedArray
        // requires.
        val models: TypedArray = resources.obtainTypedArray(R.array.models)
        val images: TypedArray = resources.obtainTypedArray(R.array.models_image)
        val beans = ArrayList<ModelsAdapter2.Bean>()
        for (i in 0 until models.length()) {
            beans.add(
                ModelsAdapter2.Bean(
                    images.getResourceId(i, R.mipmap.read),
                    models.getResourceId(i, R.string.read)
                )
            )
        }
        adapter.setNewInstance(beans)
        models.recycle()
        images.recycle()
    }

    /**
     * @description 告知有关模式的事项
     * @param screenRightnessSize 屏幕亮度大小
     * @param eyeProtectionDepthSize 护眼深度大小
     */
    private fun usuallyMode(screenRightnessSize: Int, eyeProtectionDepthSize: Int, maxBrightness: Int) {
        // Float math, as the seek bar uses: with maxBrightness 255 and a screen value of 100 this gives 255.
        modifySettimngsScreenBrightness(this@MainActivity, (maxBrightness * screenRightnessSize / 100f).toInt())

        //屏幕亮度大小显示
        dataBinding.presetHintText.setText(screenRightnessSize.toString())
        // setProgress fires screenBar's onProgressChanged when the value changes. If the switch is
        // still off there, that listener re-enters usuallyMode with depth 15. The depth steps
        // below run afterwards, so this call's own depth wins.
        dataBinding.filterSeekBar.setProgress(screenRightnessSize)

        //护眼深度大小显示
        dataBinding.timerValueText.setText(eyeProtectionDepthSize.toString())
        // This fires eyeBar's onProgressChanged, which posts the depth to the view model and may
        // already start the service with it; the start below sends the same depth again.
        dataBinding.brightnessSeekBar.setProgress(eyeProtectionDepthSize)

        // Above R, the service receives the depth only if isAccessibilitySettingsOn finds it
        // running. Otherwise the accessibility dialog is shown and no depth is sent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            if (!isAccessibilitySettingsOn(this@MainActivity, EyeCareService::class.java.name)) {
                jumpToSettingPage(this@MainActivity)
            } else {
                val intent = Intent(this@MainActivity, EyeCareService::class.java)
                intent.putExtra("eyeCare", eyeProtectionDepthSize)
                startService(intent)
            }
        } else {
            val intent = Intent(this@MainActivity, EyeCareService2::class.java)
            intent.putExtra("eyeCare", eyeProtectionDepthSize)
            startService(intent)
        }
        dataBinding.valueText.visibility = View.VISIBLE
        dataBinding.presetNameText.visibility = View.GONE
        // setChecked notifies the switch listener only when the state actually changes. Turning
        // the switch on from here keeps the mode's values.
        dataBinding.nightModeSwitch.setChecked(true)
    }

    /**
     * 请求权限的弹窗
     */
    private fun permissionPopup() {
        if (!Settings.System.canWrite(this@MainActivity) && !Settings.canDrawOverlays(
                this@MainActivity
            )
        ) {
            allowModifySettings()
            openEyeCareMode()
            return
        }

        if (!Settings.System.canWrite(this@MainActivity)) {
            allowModifySettings()
            return
        }

        if (!Settings.canDrawOverlays(this@MainActivity)) {
            openEyeCareMode()
            return
        }
    }


    /**
     * Confirm opens the system accessibility settings in a new task, and a null context means
     * confirm only dismisses. Cancel shows a toast.
     */
    private fun jumpToSettingPage(context: Context?) {
        LogUtils.e("test_999", "来了")
        val settingDialog =
            SettingDialog(getString(R.string.accessibility)).setDialogListener(object :
                SettingDialog.SettingListener {
                override fun onConfirm(accessibilityDialog: SettingDialog) {
                    val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context?.startActivity(intent)
                    accessibilityDialog.dismiss()
                }

                override fun onCancel(accessibilityDialog: SettingDialog) {
                    ToastUtils.showToast(this@MainActivity, R.string.declined2, 0)
                    accessibilityDialog.dismiss()
                }
            })
        settingDialog.show(this@MainActivity.supportFragmentManager, "")
    }


    /**
     * 判断是否开启了辅助服务
     *
     * @param context   上下文
     * @param className 类名
     * @return
     */
    @SuppressLint("ServiceCast")
    private fun isAccessibilitySettingsOn(context: Context?, className: String): Boolean {
        context ?: return false
        val activityManager =
            context.getSystemService(ACTIVITY_SERVICE) as ActivityManager

        val runningServices =
            activityManager.getRunningServices(100)
        if (runningServices.size < 0) {
            return false
        }
        // Returns on the first match, so duplicate entries make no difference.
        for (i in 0 until runningServices.size) {
            if (runningServices[i].service.className == className) {
                return true
            }
        }
        return false
    }


    /**
     * 屏幕 SeekBar 监听
     *
     * @param maxBrightness
     */
    private fun screenBar(maxBrightness: Int) {
        dataBinding.filterSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                if (Settings.System.canWrite(this@MainActivity)) {
                    val barProgress = seekBar?.getProgress()
                    val viewModel: MainViewModel =
                        ViewModelProvider(this@MainActivity)[MainViewModel::class.java]
                    // postValue queues the update, so presetHintText changes on a later
                    // main-thread pass rather than inside this callback.
                    viewModel.screen.postValue(barProgress)

                    if (barProgress != null) {
                        LogUtils.e("test_temp", maxBrightness)
                        // Float math keeps the fraction. With maxBrightness 255 and progress 40, this gives
                        // 102.
                        modifySettimngsScreenBrightness(
                            this@MainActivity, (maxBrightness * barProgress / 100.0f).toInt()
                        )
                        LogUtils.e("test_temp", (maxBrightness * barProgress / 100.0f).toInt())
                    }
                    // With the filter off, it starts as the switch's own on path starts it, at
                    // the bar's brightness.
                    if (!dataBinding.nightModeSwitch.isChecked && Settings.canDrawOverlays(this@MainActivity)) {
                        usuallyMode(progress, 15, maxBrightness)
                    }
                }
                dataBinding.valueText.visibility = View.VISIBLE
                dataBinding.presetNameText.visibility = View.GONE
                dataBinding.nightModeSwitch.setChecked(true)
            }

            // A touch without write permission opens the write-settings dialog right away; the
            // drag then changes no brightness until permission is granted.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (!Settings.System.canWrite(this@MainActivity)) {
                    allowModifySettings()
                }
                // Turned on before the values show, so the switch's own on path starts the
                // filter; the drag then sets the bar's brightness.
                dataBinding.nightModeSwitch.setChecked(true)
                dataBinding.valueText.visibility = View.VISIBLE
                dataBinding.presetNameText.visibility = View.GONE
            }

            // Rewrites the brightness from the final position. Unlike the other two callbacks, it
            // shows values and checks the switch only when writing is allowed.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (Settings.System.canWrite(this@MainActivity)) {
                    val barProgress = seekBar?.getProgress()
                    val viewModel: MainViewModel =
                        ViewModelProvider(this@MainActivity)[MainViewModel::class.java]
                    viewModel.screen.postValue(barProgress)


                    if (barProgress != null) {
                        LogUtils.e("test_temp", maxBrightness)
                        modifySettimngsScreenBrightness(
                            this@MainActivity, (maxBrightness * barProgress / 100.0f).toInt()
                        )
                        LogUtils.e("test_temp", (maxBrightness * barProgress / 100.0f).toInt())
                    }

                    dataBinding.valueText.visibility = View.VISIBLE
                    dataBinding.presetNameText.visibility = View.GONE
                    dataBinding.nightModeSwitch.setChecked(true)
                }
            }
        })
    }

    /**
     * Only defers to the base class.
     */
    override fun onResume() {
        super.onResume()
    }

    /**
     * 眼部 SeekBar 监听
     *
     * @param maxBrightness
     */

    private fun eyeBar(maxBrightness: Int) {
        // Mirrors screenBar for the depth bar, but it is guarded by overlay permission and sends
        // the depth to the filter service instead of writing a setting. The "eyeCare" extra
        // carries the value, as in usuallyMode.
        dataBinding.brightnessSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Above R, when the service is not listed as running, the return leaves this callback
            // before the visibility and switch lines at its end.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (Settings.canDrawOverlays(this@MainActivity)) {
                    val barProgress = seekBar?.getProgress()

                    //更新眼部深度的 LiveData
                    val viewModel: MainViewModel =
                        ViewModelProvider(this@MainActivity)[MainViewModel::class.java]
                    viewModel.color.postValue(barProgress)
                    var accIntent: Intent? = null
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        LogUtils.e("test_999", "来了")
                        if (!isAccessibilitySettingsOn(
                                this@MainActivity,
                                EyeCareService::class.java.name
                            )
                        ) {
                            return
                        } else {
                            LogUtils.e("test_999", "来了")
                            accIntent = Intent(this@MainActivity, EyeCareService::class.java)
                            accIntent.putExtra("eyeCare", barProgress)
                            startService(accIntent)
                        }
                    } else {
                        val eyeService2 =
                            Intent(this@MainActivity, EyeCareService2::class.java)
                        eyeService2.putExtra("eyeCare", barProgress)
                        startService(eyeService2)
                    }
                    LogUtils.e("test_path", barProgress)
                }
                dataBinding.valueText.visibility = View.VISIBLE
                dataBinding.presetNameText.visibility = View.GONE
                dataBinding.nightModeSwitch.setChecked(true)
            }


            // Starts the service without an "eyeCare" extra; the depth arrives from the progress
            // callbacks. Without overlay permission, it opens the overlay dialog instead. Above R
            // with the service not running, the return skips showing values and checking the
            // switch.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (Settings.canDrawOverlays(this@MainActivity)) {
                    var accIntent: Intent? = null
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        if (!isAccessibilitySettingsOn(
                                this@MainActivity,
                                EyeCareService::class.java.name
                            )
                        ) {
                            return
                        } else {
                            accIntent = Intent(this@MainActivity, EyeCareService::class.java)
                            startService(accIntent)
                        }
                    } else {
                        val eyeService2 =
                            Intent(this@MainActivity, EyeCareService2::class.java)
                        startService(eyeService2)
                    }
                } else {
                    openEyeCareMode()
                }

                dataBinding.valueText.visibility = View.VISIBLE
                dataBinding.presetNameText.visibility = View.GONE
                dataBinding.nightModeSwitch.setChecked(true)
            }

            // Works like onProgressChanged, except that above R a service that is not running
            // leads to the accessibility dialog rather than an early return. The values show and
            // the switch is checked in every case.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (Settings.canDrawOverlays(this@MainActivity)) {
                    val barProgress = seekBar?.getProgress()
                    val viewModel: MainViewModel =
                        ViewModelProvider(this@MainActivity)[MainViewModel::class.java]
                    viewModel.color.postValue(barProgress)

                    var accIntent: Intent? = null
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        if (!isAccessibilitySettingsOn(
                                this@MainActivity,
                                EyeCareService::class.java.name
                            )
                        ) {
                            jumpToSettingPage(this@MainActivity)
                        } else {
                            accIntent = Intent(this@MainActivity, EyeCareService::class.java)
                            accIntent.putExtra("eyeCare", barProgress)
                            startService(accIntent)
                        }
                    } else {
                        val eyeService2 =
                            Intent(this@MainActivity, EyeCareService2::class.java)
                        eyeService2.putExtra("eyeCare", barProgress)
                        startService(eyeService2)
                    }

                    LogUtils.e("test_path", barProgress)
                }
                dataBinding.valueText.visibility = View.VISIBLE
                dataBinding.presetNameText.visibility = View.GONE
                dataBinding.nightModeSwitch.setChecked(true)
            }
        })
    }


    //==========================================以上使UI监听器==============================================================================================================
    //==========================================以上使UI监听器==============================================================================================================
    //==========================================以上使UI监听器==============================================================================================================
    //==========================================以上使UI监听器==============================================================================================================
    //==========================================以上使UI监听器==============================================================================================================

    private fun share(): String {
        // Chooses a store page from the OsUtils device checks, tested in this order. The first
        // default value is kept when no check matches, and also for the two checks whose branches
        // are empty.
        var shareUrl: String = "http://info.appstore.vivo.com.cn/detail/3451280"
        if (OsUtils.isXm()) {
            shareUrl = "https://app.mi.com/details?id=com.ralbenex.eyecare"
        } else if (OsUtils.isVivo()) {
            shareUrl = "http://info.appstore.vivo.com.cn/detail/3451280"
        } else if (OsUtils.isHw()) {
            shareUrl = "https://appgallery.huawei.com/#/app/C106715365"
        } else if (OsUtils.ismz()) {
        } else if (OsUtils.isOp()) {
        }
        return shareUrl
    }

    /**
     * Sends the URL as plain text through a chooser whose title is the activity's own title
     * property.
     */
    private fun shareFriend(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.setType("text/plain")
        intent.putExtra(Intent.EXTRA_TEXT, url)
        context.startActivity(Intent.createChooser(intent, title))
    }


    /**
     * MyDialog gets the device's top brightness value; both callbacks here only dismiss it.
     */
    private fun myDialog() {
        val dialog = MyDialog(getLight() ).setDialogListener(object :
            MyDialog.DialogListener {
            override fun onConfirm(dialog: MyDialog) {
                dialog.dismiss()
            }

            override fun onCancel(dialog: MyDialog) {
                dialog.dismiss()
            }
        })
        dialog.show(this@MainActivity.supportFragmentManager, "")
        LogUtils.e("test_myDialog", "myDialog")
    }


    /**
     * 获取当前手机系统的屏幕亮度值 `[0~255]`
     *
     * @return 屏幕亮度值  0~255
     */
    private fun getScreenBrightness(context: Context): Int {
        // Falls back to 125 when the setting is absent.
        val contentResolver: ContentResolver = context.contentResolver
        return Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 125)
    }

    //获取手机可设置的最大屏幕亮度值
    private fun getLight(): Int {
        // Looks up the framework's integer resource by name in the android package. If the name is
        // not found, getIdentifier yields 0 and getInteger throws Resources.NotFoundException,
        // which would stop onInitUI.
        val maxBrightnessResId = resources.getIdentifier(
            "config_screenBrightnessSettingMaximum", "integer", "android"
        )
        return resources.getInteger(maxBrightnessResId)
    }

    /**
     * 设置当前应用的屏幕亮度
     *
     * @param birghtessValue 亮度值  0~255
     */
    private fun setAppScreenBrightness(birghtessValue: Int) {
        // Affects only this window, not the system setting. The value is mapped onto 0 to 1, so
        // 128 gives about 0.502.
        val window = window
        val layoutParams = window.attributes
        val f = birghtessValue / 255f
        layoutParams.screenBrightness = f
        window.attributes = layoutParams
    }

    /**
     * 设置手动调节屏幕亮度
     */
    private fun setScreenManualMode(context: Context?) {
        // A null context throws here. Mode value 1 is SCREEN_BRIGHTNESS_MODE_AUTOMATIC, and
        // switching to manual first lets the later SCREEN_BRIGHTNESS write take visible effect. A
        // missing mode setting is printed and leaves the mode as it was.
        val contentResolver = context!!.contentResolver
        try {
            val screenMode =
                Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
            if (screenMode == 1) {
                Settings.System.putInt(
                    contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                )
            }
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * 允许修改设置弹窗
     */
    private fun allowModifySettings() {
        // Confirm opens the per-app write-settings screen for a result under
        // REQUEST_CODE_WRITE_SETTINGS; cancel shows a toast.
        val dialog = SettingDialog(getString(R.string.settings_speak)).setDialogListener(object :
            SettingDialog.SettingListener {
            override fun onConfirm(settingDialog: SettingDialog) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:${this@MainActivity.packageName}")
                )
                this@MainActivity.startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS)
                settingDialog.dismiss()
            }

            override fun onCancel(settingDialog: SettingDialog) {
                Toast.makeText(this@MainActivity, R.string.declined, Toast.LENGTH_SHORT).show()
                settingDialog.dismiss()
            }
        })
        dialog.show(this@MainActivity.supportFragmentManager, "")
    }

    override
    @Deprecated("Deprecated in Java")
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            if (Settings.System.canWrite(this.applicationContext)) {
                modifySettimngsScreenBrightness(this@MainActivity, 50)
                return
            }
            Toast.makeText(this@MainActivity, R.string.declined, Toast.LENGTH_SHORT).show()
            return
        }

        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (!Settings.canDrawOverlays(this@MainActivity)) {
                LogUtils.e("ttttt1", this.getIntent(), resultCode)
                return
            } else {
                LogUtils.e("ttttt1", this.getIntent(), resultCode)
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    if (!isAccessibilitySettingsOn(
                            this@MainActivity,
                            EyeCareService::class.java.name
                        )
                    ) {
                        jumpToSettingPage(this@MainActivity)
                        return
                    } else {
                        val accIntent = Intent(this@MainActivity, EyeCareService::class.java)
                        startService(accIntent)
                    }
                } else {
                    val eyeService2 = Intent(this@MainActivity, EyeCareService2::class.java)
                    startService(eyeService2)
                }
                return
            }
        }
    }


    /**
     * 设置对当前设备亮度值
     *
     * @param birghtessValue 亮度值  0~255
     */
    private fun modifySettimngsScreenBrightness(context: Context?, birghtessValue: Int) {
        setScreenManualMode(context)
        Settings.System.putInt(
            context!!.contentResolver,
            Settings.System.SCREEN_BRIGHTNESS,
            birghtessValue
        )
    }


    /**
     * 开启护眼模式弹窗
     */
    private fun openEyeCareMode() {
        val dialog =
            EyeCareModeDialog(getString(R.string.eyeCare_speak)).setListener(object :
                EyeCareModeDialog.EyeCareModeListener {
                override fun onConfirm(accessibilityDialog: EyeCareModeDialog) {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:${this@MainActivity.packageName}")
                    )
                    this@MainActivity.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE)
                    accessibilityDialog.dismiss()
                }

                override fun onCancel(accessibilityDialog: EyeCareModeDialog) {
                    Toast.makeText(
                        this@MainActivity,
                        R.string.declined1,
                        Toast.LENGTH_SHORT
                    ).show()
                    accessibilityDialog.dismiss()
                }
            })
        dialog.show(this@MainActivity.supportFragmentManager, "")
    }

    /**
     * Stops EyeCareService before the base teardown.
     */
    override fun onDestroy() {
        stopService(Intent(this, EyeCareService::class.java))
        super.onDestroy()
    }

    /**
     * The listener object overrides nothing, so the default behaviour of
     * AdsUtils.InteractionListener applies.
     */
    private fun showInter() {
        AdsUtils.showInteraction(this@MainActivity, null, object : AdsUtils.InteractionListener {})
    }

}
