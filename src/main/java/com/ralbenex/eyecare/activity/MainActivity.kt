/*
 * Runs the main eye-care screen: a preset row, a brightness bar, a depth bar and a switch that
 * turns the overlay filter on or off. Brightness is written into system settings, which needs the
 * write-settings permission, while the filter runs in EyeCareService2, which needs the overlay
 * permission. The two bars, the preset clicks and the switch all report into mainViewModel.screen
 * (brightness percent) and mainViewModel.color (depth value), whose observers move the bars and
 * labels back into step. TouchPointCache keeps the colour and depth for the service, and
 * LiveEventBusPath carries the on/off state and depth changes. A background request may also show
 * a rating dialog.
 */
package com.ralbenex.eyecare.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.provider.Settings.SettingNotFoundException
import android.util.Log
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cache.GradeFlag
import cache.TouchPointCache
import com.ralbenex.accountservices.logic.MarketHelper
import com.ralbenex.accountservices.logic.startMemPage
import com.ralbenex.commonbase.base.act.BaseVBActivity
import com.ralbenex.commonbase.recyclerview.SpaceItemDecoration
import com.ralbenex.eyecare.MMKVUtils
import com.ralbenex.eyecare.MainViewModel
import com.ralbenex.eyecare.R
import com.ralbenex.eyecare.adapter.ModelsAdapter
import com.ralbenex.eyecare.databinding.ActivityMainBinding
import com.ralbenex.eyecare.dialog.EyeCareModeDialog
import com.ralbenex.eyecare.dialog.GradeDialog
import com.ralbenex.eyecare.dialog.MyDialog
import com.ralbenex.eyecare.dialog.SettingDialog
import com.ralbenex.eyecare.service.EyeCareService2
import com.ralbenex.eyecare.utils.LiveEventBusPath
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.launch
import login.LoginInterceptor
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.Random

/**
 * The base class supplies binding and calls onInitViews; everything below reads and writes views
 * through that binding.
 */
class MainActivity : BaseVBActivity<ActivityMainBinding>() {

    /**
     * The switch listener treats currentModelIndex -1 as no preset selected; preset clicks store
     * the tapped position here before it is applied.
     */
    val mainViewModel by viewModels<MainViewModel>()
    /**
     * Holds whether system auto-brightness was on when the filter was off. Set in onCreate and
     * onResume, and read when STATUS_SWITCH posts false to turn automatic mode back on.
     */
    private var autoBrightness = false
    /**
     * Matched in onActivityResult to recognise the return from the write-settings page opened by
     * showWriteSettingsDialog.
     */
    private val writeSettingsRequestCode = 1000
    // 请求权限
    private val overlayRequestCode = 1001

    /**
     * Hook from the base class; all view wiring is done in initViews.
     */
    override fun onInitViews() {
        initViews()
    }

    /**
     * Sets the mode label, starts the rating-config fetch, clears the first-run tip, reads the
     * device's brightness ceiling, and then wires the preset row, both bars and the switch. Every
     * listener captures that same ceiling.
     */
    fun initViews() {
        binding.modeText.setText(R.string.common_use) //常用模式

        // 后台请求评分弹窗配置
        dialogGrade(this)

        //显示引导页
        if (TouchPointCache.getStartTipShown() == false) {
            // The flag is stored as true, so later launches skip this block.
            TouchPointCache.setStartTipShown(true)
            binding.statusText.visibility = View.GONE
        }

        // All percentages are scaled against this raw ceiling. For example, with a ceiling of 255,
        // 80% becomes 255 * 80 / 100 = 204.
        val maxBrightness = getMaxBrightness()
        LogUtils.d("test_temp1", maxBrightness)
        setupModelRecycler(maxBrightness)
        setupBrightnessBar(maxBrightness)
        setupBrightnessSeekBar(maxBrightness)

        // Turning the switch on needs both permissions; without them it asks for them and flips
        // itself back off. Turning it off stops the service and shows the preset name instead of
        // the values.
        binding.nightModeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (!android.provider.Settings.System.canWrite(this) || !Settings.canDrawOverlays(this)) {
                    //没有修改系统设置和悬浮窗权限
                    requestPermissions()
                    // Setting isChecked inside its own listener calls the listener again with
                    // false, so the off branch below also runs and stops the service.
                    binding.nightModeSwitch.isChecked = false
                } else if (binding.valueText.visibility != View.VISIBLE) {
                    // The depth bar or the dialog that turned the switch on has shown its own
                    // values, which stay. With no preset selected, brightness 80% and value 15 are applied.
                    if (mainViewModel.currentModelIndex == -1) {
                        applyEyeCareMode(80, 15, maxBrightness)
                        binding.valueText.visibility = View.VISIBLE
                        binding.presetNameText.visibility = View.GONE
                    } else {

                        // Preset index to action: 0 is 100% brightness with depth 70; 1 is 15%
                        // with depth 65; 2 is full brightness with no overlay; 3 is 100% with
                        // depth 40; 4 opens the custom dialog. Any other index does nothing.
                        when (mainViewModel.currentModelIndex) {

                            0 -> {
                                TouchPointCache.setColor(Color.rgb(200, 160, 80))
                                applyEyeCareMode(100, 70, maxBrightness)
                            }
                            1 -> {
                                TouchPointCache.setColor(Color.rgb(200, 160, 80))
                                applyEyeCareMode(15, 65, maxBrightness)
                            }
                            2 -> {
                                // Preset 2 writes the raw ceiling directly. Setting the bar
                                // progress fires the bar listeners (fromUser false) when the value
                                // differs. That posts the values and writes brightness again, and
                                // the service is stopped last.
                                setScreenBrightnessValue(this, maxBrightness)//设置亮度

                                binding.presetHintText.text = "100"
                                binding.filterSeekBar.progress = 100

                                binding.timerValueText.text = "10"
                                binding.brightnessSeekBar.progress = 10
                                stopService(Intent(this, EyeCareService2::class.java))
                            }
                            3 -> {
                                TouchPointCache.setColor(Color.rgb(200, 160, 80))
                                applyEyeCareMode(100, 40, maxBrightness)
                            }
                            4 -> {
                                showMyDialog()
                            }
                        }
                    }
                }
            } else {
                // Only the service is stopped here; the brightness already written to system
                // settings is left as it is.
                stopService(Intent(this, EyeCareService2::class.java))
                binding.presetNameText.visibility = View.VISIBLE
                binding.valueText.visibility = View.GONE
            }

        }
        // Tapping the preset icon opens SettingsActivity.
        binding.presetIcon.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
    }

    /**
     * Assigned in setupModelRecycler, so initViews must have run before any use.
     */
    lateinit var modelsAdapter: ModelsAdapter

    /**
     * Builds a single horizontal row of presets from two parallel resource arrays. Item i pairs
     * icon i with text i. Tapping an item goes through LoginInterceptor and then either applies
     * the preset or asks for the missing permissions.
     */
    private fun setupModelRecycler(maxBrightness: Int) {

        val presetList = binding.modelRecycle
        modelsAdapter = ModelsAdapter()
        presetList.adapter = modelsAdapter
        // A span count of 1 in horizontal orientation gives one scrolling row.
        presetList.layoutManager = GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false)
        presetList.addItemDecoration(SpaceItemDecoration(12))
        presetList.scrollTo(5, 5)


        val textList = resources.obtainTypedArray(R.array.text_list)
        val iconList = resources.obtainTypedArray(R.array.icon_list)
        val list = arrayListOf<ModelsAdapter.Bean>()

        // The item count comes from the text array. If the icon array is shorter, getResourceId
        // returns the default launcher icon for the missing entries.
        val count: Int = textList.length()
        val start = 0
        for (i in start until count) {
            val iconId: Int = iconList.getResourceId(i, R.mipmap.ic_launcher)
            val textId: Int = textList.getResourceId(i, R.string.eye_care_mode_1) //护眼模式
            list.add(ModelsAdapter.Bean(iconId, textId))
        }
        modelsAdapter.setList(list)

        // The typed arrays are recycled only after their ids have been copied into the list; they
        // must not be read after this.
        textList.recycle()
        iconList.recycle()

        modelsAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            if (position >= 0) {
                // LoginInterceptor decides which lambda runs. The first opens the member page; the
                // second applies the tapped preset.
                LoginInterceptor.loginInterceptOrRun(this, {
                    startMemPage()
                }, //拦截回调
                    {
                        // When a permission is missing, the index is not stored, but
                        // selectPosition below still moves the highlight.
                        if (!Settings.System.canWrite(this) || !Settings.canDrawOverlays(this)) {
                            //没有修改系统设置和悬浮窗权限
                            requestPermissions()

                        } else {
                            mainViewModel.currentModelIndex = position

                            // If the switch is already on, the preset is applied here. Otherwise
                            // checking the switch fires its listener, which applies the stored
                            // index when the value label is hidden.
                            if (binding.nightModeSwitch.isChecked) {
                                when (mainViewModel.currentModelIndex) {

                                    0 -> {
                                        TouchPointCache.setColor(Color.rgb(200, 160, 80))
                                        applyEyeCareMode(100, 70, maxBrightness)
                                    }
                                    1 -> {
                                        TouchPointCache.setColor(Color.rgb(200, 160, 80))
                                        applyEyeCareMode(15, 65, maxBrightness)
                                    }
                                    2 -> {
                                        setScreenBrightnessValue(this, maxBrightness)//设置亮度

                                        binding.presetHintText.text = "100"
                                        binding.filterSeekBar.progress = 100

                                        binding.timerValueText.text = "10"
                                        binding.brightnessSeekBar.progress = 10
                                        stopService(Intent(this, EyeCareService2::class.java))
                                    }
                                    3 -> {
                                        TouchPointCache.setColor(Color.rgb(200, 160, 80))
                                        applyEyeCareMode(100, 40, maxBrightness)
                                    }
                                    4 -> {
                                        showMyDialog()
                                    }
                                }
                            } else {
                                binding.nightModeSwitch.isChecked = true
                            }
                        }
                        modelsAdapter.selectPosition(position)

                    }
                )

            }
        }

    }

    /**
     * Wires the brightness bar, whose progress is a percentage of the ceiling. For example, with a
     * ceiling of 255 and progress 40, (255 * 40 / 100f).toInt() gives 102 written to system
     * settings.
     */
    private fun setupBrightnessBar(maxBrightness: Int) {
        binding.filterSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val barProgress = seekBar?.progress
                LogUtils.d("MainActivity  mainViewModel.screen.postValue(b) $barProgress")
                // With the filter off, the switch's own on path starts it first; the bar's value,
                // posted and written below, then stays.
                if (!binding.nightModeSwitch.isChecked && Settings.System.canWrite(this@MainActivity) && Settings.canDrawOverlays(this@MainActivity)) {
                    binding.nightModeSwitch.isChecked = true
                }
                // postValue delivers later on the main thread. The screen observer then sets the
                // same progress again, and a SeekBar does not call onProgressChanged when the
                // progress is unchanged, so this does not loop.
                mainViewModel.screen.postValue(barProgress)

                if (Settings.System.canWrite(this@MainActivity)) {
                    if (barProgress != null) {
                        LogUtils.d("test_temp", maxBrightness)
                        setScreenBrightnessValue(this@MainActivity, (maxBrightness * barProgress / 100f).toInt())
                        LogUtils.d("test_temp", (maxBrightness * barProgress / 100f).toInt())
                    }

                    binding.valueText.visibility = View.VISIBLE
                    binding.presetNameText.visibility = View.GONE
                    binding.nightModeSwitch.isChecked = true
                } else {
                    binding.valueText.visibility = View.GONE
                    binding.presetNameText.visibility = View.VISIBLE
                    binding.nightModeSwitch.isChecked = false
                }

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Touching the bar without write permission shows the explanation dialog, which
                // can lead to the system page.
                if (!Settings.System.canWrite(this@MainActivity)) {
                    showWriteSettingsDialog()
                }
            }

            // Repeats the post and the write with the final progress when the finger lifts; it
            // does nothing without write permission.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {

                if (Settings.System.canWrite(this@MainActivity)) {

                    val barProgress = seekBar?.progress
                    LogUtils.d("MainActivity onStopTrackingTouch  mainViewModel.screen.postValue(b) $barProgress")
                    mainViewModel.screen.postValue(barProgress)

                    if (barProgress != null) {
                        LogUtils.d("test_temp", maxBrightness)
                        setScreenBrightnessValue(this@MainActivity, (maxBrightness * barProgress / 100f).toInt())
                        LogUtils.d("test_temp", (maxBrightness * barProgress / 100f).toInt())
                        binding.valueText.visibility = View.VISIBLE
                        binding.presetNameText.visibility = View.GONE
                        binding.nightModeSwitch.isChecked = true
                    } else {
                        binding.valueText.visibility = View.GONE
                        binding.presetNameText.visibility = View.VISIBLE
                        binding.nightModeSwitch.isChecked = false
                    }
                }
            }
        })
    }

    /**
     * Wires the depth bar. Each change is posted to mainViewModel.color and sent over
     * UP_COLOR_DATA to whatever draws the cover. This needs the overlay permission; without it the
     * view shows the off state.
     */
    private fun setupBrightnessSeekBar(maxBrightness: Int) {

        binding.brightnessSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val barProgress = seekBar?.progress
                mainViewModel.color.postValue(barProgress)
                if (Settings.canDrawOverlays(this@MainActivity)) {
                    // 15 is used when the listener gets no SeekBar. The depth keeps the cover's colour.
                    LiveEventBusPath.UP_COLOR_DATA.post(LiveEventBusPath.coverColorBean(barProgress ?: 15))
                    binding.valueText.visibility = View.VISIBLE
                    binding.presetNameText.visibility = View.GONE
                    binding.nightModeSwitch.isChecked = true
                    LogUtils.d("test_path", barProgress)
                } else {
                    binding.valueText.visibility = View.GONE
                    binding.presetNameText.visibility = View.VISIBLE
                    binding.nightModeSwitch.isChecked = false
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // The service is started at the start of a touch only if isServiceRunning does not
                // find it, so a drag does not start it a second time.
                if (Settings.canDrawOverlays(this@MainActivity)) {
                    if (!isServiceRunning(this@MainActivity, EyeCareService2::class.java)) {
                        LogUtils.d("startService EyeCareService")
                        val serviceIntent = Intent(this@MainActivity, EyeCareService2::class.java)
                        startService(serviceIntent)
                    }

                    binding.valueText.visibility = View.VISIBLE
                    binding.presetNameText.visibility = View.GONE
                    binding.nightModeSwitch.isChecked = true
                } else {
                    // The permission dialog is shown and the switch is set off, so the filter
                    // stays off until the permission is granted.
                    showOverlayPermissionDialog()
                    binding.valueText.visibility = View.GONE
                    binding.presetNameText.visibility = View.VISIBLE
                    binding.nightModeSwitch.isChecked = false
                }

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (Settings.canDrawOverlays(this@MainActivity)) {
                    val barProgress = seekBar?.progress
                    mainViewModel.color.postValue(barProgress)

                    // The final depth is sent again on release, with 15 used if no SeekBar was
                    // passed.
                    LiveEventBusPath.UP_COLOR_DATA.post(LiveEventBusPath.coverColorBean(barProgress ?: 15))

                    LogUtils.d("test_path", barProgress)
                    binding.valueText.visibility = View.VISIBLE
                    binding.presetNameText.visibility = View.GONE
                    binding.nightModeSwitch.isChecked = true
                } else {
                    binding.valueText.visibility = View.GONE
                    binding.presetNameText.visibility = View.VISIBLE
                    binding.nightModeSwitch.isChecked = false
                }
            }
        })
    }

    @SuppressLint("MissingPermission")
    private fun getMaxBrightness(): Int {
        val resources = resources
        val maxBrightness = resources.getInteger(resources.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android"))
        return maxBrightness
    }

    /**
     * Moves the system to manual mode only when it is in automatic mode, so that a written
     * SCREEN_BRIGHTNESS value is not overridden by the sensor. A missing setting is only printed.
     */
    private fun disableAutoBrightnessMode(context: Context) {
        val contentResolver = context.contentResolver
        try {
            val mode = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
            }
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Makes sure the service runs, then posts STATUS_SWITCH true, whose observer loads the
     * view-model values into the bars and checks the switch. After that it shows MyDialog with the
     * brightness ceiling; both of its buttons only dismiss it.
     */
    private fun showMyDialog() {
        if (!isServiceRunning(this, EyeCareService2::class.java)) {
            val serviceIntent = Intent(this, EyeCareService2::class.java)
            startService(serviceIntent)
        }
        LiveEventBusPath.STATUS_SWITCH.post(true)

        val dialog =
            MyDialog(getMaxBrightness()).setDialogListener(object : MyDialog.DialogListener {
                override fun onCancel(dialog: MyDialog) {
                    //点击取消
                    dialog.dismiss()
                }

                override fun onConfirm(dialog: MyDialog) {
                    //点击确定
                    dialog.dismiss()
                }
            })
        dialog.show(supportFragmentManager, "")
        LogUtils.d("test_myDialog", "myDialog")
    }

    /**
     * Opens the overlay-permission page for this package. The String input and result are ignored
     * and the callback is empty, so nothing is rechecked on return; later taps test the permission
     * again. It must be registered as a field so that it exists before the activity starts.
     */
    private val overlayPermissionLauncher =
        registerForActivityResult(object : ActivityResultContract<String, String>() {
            override fun createIntent(context: Context, input: String): Intent {
                return Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:$packageName")
                )
            }

            override fun parseResult(resultCode: Int, intent: Intent?): String {
                return ""
            }
        }) {
        }

    /**
     * Shows one explanation dialog for each missing permission, so with both missing the user gets
     * two dialogs.
     */
    private fun requestPermissions() {
        if (!Settings.System.canWrite(this) && !Settings.canDrawOverlays(this)) {
            showWriteSettingsDialog()
            showOverlayPermissionDialog() //提示 跳转悬浮窗权限页面授权
        } else {
            if (!Settings.System.canWrite(this)) {
                showWriteSettingsDialog()
            }

            if (!Settings.canDrawOverlays(this)) {
                showOverlayPermissionDialog() //提示 跳转悬浮窗权限页面授权
            }
        }
    }

    /**
     * The value is in the device's raw brightness units, from 0 up to the ceiling, not a
     * percentage. Writing SCREEN_BRIGHTNESS needs the write-settings permission; without it putInt
     * throws SecurityException, which is why callers test canWrite first.
     */
    private fun setScreenBrightnessValue(context: Context, birghtessValue: Int) {
        // 禁用自动调整亮度模式
        disableAutoBrightnessMode(context)

        val contentResolver = context.contentResolver
        // 设置屏幕亮度值
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, birghtessValue)
    }

    /**
     * Sends the user to the home screen instead of calling super, so this activity is not finished
     * and the filter service keeps running.
     */
    override fun onBackPressed() {
        val home = Intent(Intent.ACTION_MAIN)
        home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        home.addCategory(Intent.CATEGORY_HOME)
        startActivity(home)
    }

    /**
     * Fetches the rating config on a plain thread, because a blocking OkHttp execute on the main
     * thread would throw. It POSTs an empty form, reads data.main.open and data.main.probability,
     * and shows the dialog when open is true and a draw from 0 to 99 is below probability. For
     * example, probability 30 passes for draws 0–29, about 30% of the time. Any failure (network,
     * missing key, null body) is only printed.
     */
    private fun dialogGrade(activity: Activity?) {
        Thread {
            try {
                LogUtils.d("test_grade")
                val client = OkHttpClient()
                val formBody = FormBody.Builder().build()
                val request = Request.Builder()
                    .url(MMKVUtils.gradeConfigUrl)
                    .post(formBody)
                    .build()
                LogUtils.d("test_grade2")
                val body = client.newCall(request).execute().body
                // The !! throws on a missing body; the catch below absorbs that failure along with
                // the others.
                val result = body!!.string()
                val json = JSONObject(result)
                Log.e("test==", "dialogGrade: $json")
                val main = json.getJSONObject("data").getJSONObject("main")
                val open = main.getBoolean("open")
                val probability = main.getInt("probability")
                // 按服务端配置的概率决定是否弹出评分
                val nextInt = Random().nextInt(100)
                LogUtils.d("test_grade3", open, nextInt < probability)
                if (open && nextInt < probability && activity != null) {
                    activity.runOnUiThread {
                        LogUtils.d("test_grade3")
                        // A dialog can't be shown once the screen has stopped: it waits until the
                        // screen is back, and is dropped if the screen is destroyed.
                        lifecycleScope.launch { withStarted { showGradeDialog() } }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * The dialog variable is captured by the listener and assigned before show, so every button
     * can dismiss it. Both options open the app market for a review and set GradeFlag.isGraded;
     * close only dismisses.
     */
    private fun showGradeDialog() {
        var dialog: DialogFragment? = null
        dialog = GradeDialog().setListener(object : GradeDialog.GradeDialogListener {
            override fun onFirstOption() {
                dialog?.dismiss()
                lifecycleScope.launch {
                    MarketHelper.openAppMarketForComment(this@MainActivity)
                    GradeFlag.isGraded = true
                }
            }

            override fun onClose() {
                dialog?.dismiss()
            }

            override fun onSecondOption() {
                dialog?.dismiss()
                lifecycleScope.launch {
                    MarketHelper.openAppMarketForComment(this@MainActivity)
                    GradeFlag.isGraded = true
                }
            }

        })

        dialog.show(supportFragmentManager, "")
    }

    /**
     * Confirming opens the system overlay page through overlayPermissionLauncher; cancelling shows
     * a toast. Nothing here turns the filter on.
     */
    private fun showOverlayPermissionDialog() {

        val eyeCareModeDialog = EyeCareModeDialog(getString(R.string.desc_permission_blink)).setListener(object : EyeCareModeDialog.EyeCareModeListener {
            override fun onConfirm(dialog: EyeCareModeDialog) {
                //点击确定
                overlayPermissionLauncher.launch("")
                dialog.dismiss()
            }

            override fun onCancel(dialog: EyeCareModeDialog) {
                //点击取消
                Toast.makeText(this@MainActivity, R.string.overlay_permission_denied, Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
        })
        eyeCareModeDialog.show(supportFragmentManager, "")
    }

    /**
     * Confirming opens the system write-settings page for this package with
     * writeSettingsRequestCode, and the outcome is read in onActivityResult.
     */
    private fun showWriteSettingsDialog() {
        val settingDialog = SettingDialog(getString(R.string.change_system_setting)).setDialogListener(object : SettingDialog.SettingListener {
            override fun onConfirm(dialog: SettingDialog) {
                //点击确定
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:$packageName"))
                startActivityForResult(intent, writeSettingsRequestCode)
                dialog.dismiss()
            }

            override fun onCancel(dialog: SettingDialog) {
                //点击取消
                Toast.makeText(this@MainActivity, R.string.permission_not_granted, Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
        })
        settingDialog.show(supportFragmentManager, "")

    }

    /**
     * The permission is checked with canWrite rather than resultCode, because the settings page's
     * result code does not show what the user chose.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == writeSettingsRequestCode) {
            // 检查用户是否授权修改系统设置
            if (Settings.System.canWrite(applicationContext)) {
                // 用户已授权，可以修改系统设置
                setScreenBrightnessValue(this, 50)//用户已经授权
            } else {
                // 用户未授权，执行相应的处理逻辑
                Toast.makeText(this, R.string.fail_change_system_setting, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Matches running services by class name. On Android 8.0 and later, getRunningServices returns
     * only the caller's own services, and the one checked here belongs to this app.
     */
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * brightness is a percentage and value is the depth. For example, preset 1 with a ceiling of
     * 255 writes 255 * 15 / 100 = 38 (integer division). It posts both to the view model so the
     * observers move the bars, stores the depth in TouchPointCache, and then starts the service;
     * startService on a running service only delivers another start command.
     */
    private fun applyEyeCareMode(brightness: Int, value: Int, maxBrightness: Int) {
        setScreenBrightnessValue(this, maxBrightness * brightness / 100)//设置亮度

        // The log stack depth is raised for this one line and then set back to 1.
        LogUtils.getConfig().setStackDeep(10)

        LogUtils.d("usuallyMode $brightness $value")
        LogUtils.getConfig().setStackDeep(1)

        mainViewModel.screen.postValue(brightness)//设置亮度
        mainViewModel.color.postValue(value) //色温
        TouchPointCache.setDepth(value)

        LogUtils.d("EyeCareService2  $brightness $value $maxBrightness")
        val serviceIntent = Intent(this, EyeCareService2::class.java)
        startService(serviceIntent)
    }

    /**
     * A missing setting counts as not automatic.
     */
    private fun isAutoBrightnessEnabled(): Boolean {
        try {
            val mode =
                Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
            return mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
        } catch (e: SettingNotFoundException) {
            e.printStackTrace()
        }
        return false
    }


    @SuppressLint("MissingPermission")
    private fun enableAutoBrightnessMode() {
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
    }

    /**
     * Clears the cached service-running flag, sets the default filter colour on one
     * LoginInterceptor path, and records the auto-brightness state. It then registers the
     * observers that keep the switch, bars and labels in step, and starts in the off state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtils.d("STATUS_SWITCH onCreate")
        super.onCreate(savedInstanceState)
        TouchPointCache.setServiceRunning(false)

        // Only the first lambda sets the colour; the second is empty.
        LoginInterceptor.loginInterceptOrRun(this, {
            TouchPointCache.setColor(Color.rgb(200, 160, 80))
        }, {
        })

        autoBrightness = isAutoBrightnessEnabled()

        //不显示引导页
        binding.statusText.visibility = View.GONE

        // On true, the posted screen and depth values are loaded into labels and bars. On false,
        // automatic brightness is turned back on if it was on when last recorded, and the preset
        // name is shown.
        LiveEventBusPath.STATUS_SWITCH.observe(this, Observer {
            // 40 percent, used only when no screen value has been posted yet.
            val defaultScreen = 40

            val screen = mainViewModel.screen.value
            val color = mainViewModel.color.value
            if (it) {
                LogUtils.d("STATUS_SWITCH $it $screen $color")
                // With no value posted yet, the label reads "null" and the bar uses the fallback
                // defaultScreen.
                binding.presetHintText.text = mainViewModel.screen.value.toString()
                binding.filterSeekBar.progress = mainViewModel.screen.value ?: defaultScreen
                binding.timerValueText.text = mainViewModel.color.value.toString()
                binding.brightnessSeekBar.progress = mainViewModel.color.value ?: 15
                binding.valueText.visibility = View.VISIBLE
                binding.presetNameText.visibility = View.GONE
            } else {
                if (autoBrightness) {
                    if (!isAutoBrightnessEnabled()) {
                        try {
                            enableAutoBrightnessMode()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                LogUtils.d("STATUS_SWITCH $it")
                binding.valueText.visibility = View.GONE
                binding.presetNameText.visibility = View.VISIBLE
            }
            // setChecked calls the change listener only when the state actually changes. When it
            // does, turning it on keeps the values just loaded into the bars and turning it off
            // stops the service.
            binding.nightModeSwitch.isChecked = it
        })

        // Posted after the observer above is registered, so the screen starts in the off state.
        LiveEventBusPath.STATUS_SWITCH.post(false)

        // Keeps the bars and labels equal to whatever was posted last, whether it came from a bar,
        // a preset or the dialog.
        mainViewModel.screen.observe(this, Observer {
            binding.filterSeekBar.progress = it
            binding.presetHintText.text = it.toString()
        })

        mainViewModel.color.observe(this, Observer {
            binding.brightnessSeekBar.progress = it
            binding.timerValueText.text = it.toString()
        })
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("STATUS_SWITCH onResume")
        // Read again on resume while the filter is off, so a change made in system settings while
        // away is picked up; while it is on, the app itself has set the mode to manual.
        if (!binding.nightModeSwitch.isChecked) autoBrightness = isAutoBrightnessEnabled()
    }

    /**
     * The service is stopped before super.onDestroy, and the cached flag is cleared so that other
     * readers of TouchPointCache see it as not running.
     */
    override fun onDestroy() {
        // 检查服务是否正在运行
        if (isServiceRunning(this, EyeCareService2::class.java)) {
            stopService(Intent(this, EyeCareService2::class.java))
        }

        LogUtils.d("STATUS_SWITCH onDestroy")
        TouchPointCache.setServiceRunning(false)
        super.onDestroy()
    }


    override fun onStart() {
        super.onStart()
        LogUtils.d("STATUS_SWITCH onStart")
    }


    /**
     * Only logs. The service is not stopped here; that happens when the switch is turned off, for
     * preset 2, or in onDestroy.
     */
    override fun onStop() {
        super.onStop()
        LogUtils.d("STATUS_SWITCH onStop")
    }
}
