/*
 * A bottom sheet where the user sets screen brightness, an eye-protection depth and a color. Each
 * change is saved to TouchPointCache and broadcast. When the view is created, the saved values are
 * restored into the sliders and color wheel. The current brightness and depth are then posted to
 * the shared MainViewModel, and a ColorBean is posted on UP_COLOR_DATA. The brightness slider
 * writes the system brightness only when WRITE_SETTINGS is granted. The depth slider acts only
 * when overlay permission is granted. Color changes refresh the red, green and blue fields, and
 * every ColorBean reads them through the getters.
 */
package com.ralbenex.eyecare.dialog

import colorwheel.OnColorChangeListener
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.ralbenex.eyecare.MainViewModel
import com.ralbenex.eyecare.databinding.DialogMyBinding
import com.ralbenex.eyecare.utils.LiveEventBusPath
import com.ralbenex.eyecare.view.RoundColorSelectView
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cache.TouchPointCache

/**
 * Constructor argument lightLevel is the base level for the brightness slider; slider progress, a
 * percentage, is scaled to lightLevel before it is written as the screen brightness.
 */
class MyDialog(private val lightLevel: Int = 0) : BottomSheetDialogFragment(), OnColorChangeListener {
    lateinit var binding: DialogMyBinding
    private val viewModel: MainViewModel by activityViewModels()
    var listener: DialogListener? = null
    /**
     * Read once from the cache and used only to tint the card when the view is created.
     */
    private var color =  TouchPointCache.getColor()
    /**
     * Stays at this default until the first onColorChanged, so updateRgbFromColor must not run
     * before a color has been picked.
     */
    private var selectedColor = Color.rgb(127,0,254)
    /**
     * The components are unpacked from the packed ARGB int: for 0xFF7F00FE, shifting by 16 and
     * masking gives red 127, shifting by 8 gives green 0, and masking alone gives blue 254.
     */
    private var red = TouchPointCache.getColor().shr(16).and(0xFF)
    private var green = TouchPointCache.getColor().shr(8).and(0xFF)
    private var blue = TouchPointCache.getColor().and(0xFF)
    /**
     * These are slider progress values, restored into the seek bars and their text views when the
     * view is created.
     */
    private   var brightness = TouchPointCache.getBrightness()
    private var depth =  TouchPointCache.getDepth()
    private var hue =  TouchPointCache.getHue()
    /**
     * Each ColorBean post reads the components through these getters, so they log every time a
     * color is broadcast.
     */
    fun getBlue(): Int {
        LogUtils.d("test_get",blue)
        return blue
    }

    /**
     * Re-derives the three components from selectedColor; onColorChanged calls it before posting,
     * so the ColorBean carries the new color instead of the cached one.
     */
    fun updateRgbFromColor() {
        val colorInfo = selectedColor
        red = colorInfo.shr(16).and(0xFF)
        blue = colorInfo.and(0xFF)
        green = colorInfo.shr(8).and(0xFF)
    }
    fun getGreen(): Int {
        LogUtils.d("test_get",green)

        return green
    }



    fun getRed(): Int {
        LogUtils.d("test_get",red)
        return red


    }
    /**
     * A sheet the system re-creates, after a rotation say, has lost its base level and listener,
     * so it closes; the screen opens it again when asked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet starts non-cancelable; only onDragEnd switches back-press and outside-touch
        // dismissal on.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogMyBinding.inflate(inflater, container, false)

        // 获取eraserProgressBar和screenRightnessSize
        val eraserProgressBar = binding.eraserProgressBar
        val screenRightnessSize = binding.screenRightnessSize
        // The listeners are attached before the progress values are restored below. Restoring a
        // value that differs from the layout default therefore fires onProgressChanged and writes
        // it out as if the user had moved the slider.
        setupBrightnessSlider(lightLevel,eraserProgressBar, screenRightnessSize )
        val depthBar = binding.depthBar
        val eyeProtectionDepthSize = binding.eyeProtectionDepthSize
        setupDepthSlider(depthBar, eyeProtectionDepthSize)
        binding.colorSelectView.setOnColorChangeListener(this)
        binding.cardView.setCardBackgroundColor(color)
        binding.screenRightnessSize.setText(brightness.toString())
        binding.eraserProgressBar.progress = brightness
        binding.eyeProtectionDepthSize.setText(depth.toString())
        binding.depthBar.progress = depth
        // Neither button dismisses the sheet; the listener has to. With no listener set, both
        // clicks do nothing.
        binding.closeButton.setOnClickListener { dispatchCancel(this,it) }
        binding.titleText.setOnClickListener { dispatchConfirm(this,it) }
        LogUtils.d("MainActivity   mainViewModel.screen.postValue(binding.eraserProgressBar.progress)" )

        binding.colorSelectView.setHue(TouchPointCache.getHue() )
        // Posting the starting values lets observers see the current state even if the user
        // touches nothing. postValue delivers them later on the main thread.
        viewModel.screen.postValue(binding.eraserProgressBar.progress)
        viewModel.color.postValue(binding.depthBar.progress)
        // No color has been picked yet, so this bean carries the components unpacked from the
        // cached color.
        LiveEventBusPath. UP_COLOR_DATA.post(LiveEventBusPath.ColorBean(binding.depthBar.progress, getRed(), getGreen(), getBlue()));
        return binding.root
    }
    /**
     * Set through setDialogListener before the sheet is shown; a re-created sheet closes itself in
     * onCreate, because the listener is not restored.
     */
    interface DialogListener {
        fun onConfirm(dialog: MyDialog)
        fun onCancel(dialog: MyDialog)
    }

    fun setDialogListener(dialogListener: DialogListener): MyDialog {
        this.listener = dialogListener
        return this
    }

    private fun dispatchConfirm(dialog: MyDialog, v: View) {
        listener?.onConfirm(dialog)
    }
    private fun dispatchCancel(dialog: MyDialog, v: View) {
        listener?.onCancel(dialog)
    }
    fun setupDepthSlider(depthBar: SeekBar, depthTextView: TextView) {
        depthBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Without overlay permission the slider still moves, but nothing is posted or
                // saved and the text keeps its old value.
                if (!Settings.canDrawOverlays(context)) {
                    // 没有悬浮窗权限时，可提供其他操作或提示用户授予权限
                } else {
                    // The progress is read from seekBar rather than from the parameter; if seekBar
                    // is null, the bean falls back to depth 50 and the cache is left unchanged.
                    val depthProgress = seekBar?.progress
                    LiveEventBusPath. UP_COLOR_DATA.post(LiveEventBusPath.ColorBean(depthProgress?:50, getRed(), getGreen(), getBlue()));
                    viewModel.color.postValue(depthProgress)
                    depthProgress?.let {
                        TouchPointCache.setDepth(it)
                    }
                    LogUtils.d("onProgressChanged",depthProgress)
                    depthTextView.setText(depthProgress.toString())

                }
            }


            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // This repeats the work of the last onProgressChanged, so the final value is posted a
            // second time.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (!Settings.canDrawOverlays(context)) {
                    // 没有悬浮窗权限时，可提供其他操作或提示用户授予权限
                } else {
                    val depthProgress = seekBar?.progress
                    viewModel.color.postValue(depthProgress)
                    depthProgress?.let {
                        TouchPointCache.setDepth(it)
                    }
                    LiveEventBusPath. UP_COLOR_DATA.post(LiveEventBusPath.ColorBean(depthProgress?:50, getRed(), getGreen(), getBlue()));

                    depthTextView.setText(depthProgress.toString())

                }

            }
        })
    }
    /**
     * 根据给定的亮度滑块和文本视图来设置亮度调节功能
     * 该函数通过监听亮度滑块的值变化来调整屏幕亮度，并更新对应的文本视图显示
     *
     * @param baseLevel 基础亮度等级，用于计算实际屏幕亮度
     * @param brightnessSeekBar 亮度滑块视图，用于接收用户对亮度的调整
     * @param brightnessTextView 文本视图，用于显示当前的亮度值
     */
    fun setupBrightnessSlider(baseLevel: Int, brightnessSeekBar: SeekBar, brightnessTextView: TextView) {
        // 设置亮度滑块的进度变化监听器
        brightnessSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            /**
             * 当亮度滑块的进度发生变化时调用此方法
             * @param seekBar 发生变化的滑块
             * @param progress 滑块当前的进度值
             * @param fromUser 是否由用户触发的进度变化
             */
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // 检查是否有权限写系统设置
                if (!Settings.System.canWrite(context)) {
                    // 没有写系统设置的权限时，可提供其他操作或提示用户授予权限
                } else {
                    // 获取滑块当前的进度值
                    val brightnessProgress = seekBar?.progress
                    LogUtils.d("MainActivity  myLight mainViewModel.screen.postValue(b) $brightnessProgress")
                    // 将进度值发布到 ViewModel 中，以供后续操作使用
                    viewModel.screen.postValue(brightnessProgress)
                    // The percentage is scaled with float division and then truncated: with
                    // baseLevel 255 and progress 40, 255 * 40 / 100f = 102.0, which is written as
                    // 102. With the default baseLevel of 0, every position writes 0.
                    brightnessProgress?.let {
                        // 更新触点缓存中的亮度值
                        TouchPointCache.setBrightness(it)
                        // 设置屏幕亮度
                        context?.let { context ->
                            setBrightness(context,(baseLevel * it / 100f).toInt() )
                        }

                        LogUtils.d("test_temp",(baseLevel * it / 100f).toInt() )
                        // 更新亮度值显示
                        brightnessTextView.setText(brightnessProgress.toString())
                    }
                }
            }

            /**
             * 当用户开始拖动亮度滑块时调用此方法
             * @param seekBar 发生变化的滑块
             */
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // 此处可以添加用户开始拖动滑块时的逻辑
            }

            /**
             * 当用户停止拖动亮度滑块时调用此方法
             * @param seekBar 发生变化的滑块
             */
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // 检查是否有权限写系统设置
                if (!Settings.System.canWrite(context)) {
                    // 没有写系统设置的权限时，可提供其他操作或提示用户授予权限
                } else {
                    // 获取滑块当前的进度值
                    val brightnessProgress = seekBar?.progress
                    LogUtils.d("MainActivity onStopTrackingTouch mainViewModel.screen.postValue(b) $brightnessProgress")

                    // 将进度值发布到 ViewModel 中，以供后续操作使用
                    viewModel.screen.postValue(brightnessProgress)
                    // Same scaling as in onProgressChanged, so releasing the slider writes the
                    // same brightness again.
                    brightnessProgress?.let {
                        // 更新触点缓存中的亮度值
                        TouchPointCache.setBrightness(it)
                        // 设置屏幕亮度
                        context?.let { context -> setBrightness(context,(baseLevel * it / 100f).toInt() ) }
                        LogUtils.d("test_temp",(baseLevel * it / 100f).toInt() )
                        // 更新亮度值显示
                        brightnessTextView.setText(brightnessProgress.toString())
                    }
                }
            }
        })
    }

    /**
     * Locks dismissal while the wheel is dragged, so a drag that strays outside the sheet does not
     * close it.
     */
    override fun onDragStart(roundColorSelectView: RoundColorSelectView) {
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onDragEnd(roundColorSelectView:RoundColorSelectView) {

        // From here on, the sheet stays cancelable by back and outside touch until another drag
        // starts.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)

    }

    override fun onColorChanged(
        roundColorSelectView: RoundColorSelectView,
        color: Int,
        fromUser: Boolean
    ) {
        // The order matters: selectedColor must be set before updateRgbFromColor, and the
        // components must be refreshed before the bean is posted. The wheel's hue is saved with
        // the color so onCreateView can restore the wheel position.
        selectedColor = color
        binding.cardView.setCardBackgroundColor(selectedColor)
        updateRgbFromColor()
        TouchPointCache.setColor(selectedColor)
        TouchPointCache.setHue(binding.colorSelectView.getHue() )
        LiveEventBusPath. UP_COLOR_DATA.post(LiveEventBusPath.ColorBean(binding.depthBar.progress, getRed(), getGreen(), getBlue()));

    }
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removes this instance from the manager first, so showing the same instance again
            // does not fail as already added. Any exception is only printed, and the sheet is then
            // not shown.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /** 修改屏幕的亮度 */
    private fun setBrightness(context: Context, brightnessValue: Int) {

        // 首先需要设置成手动模式，否则调整亮度是不生效的
        disableAutoBrightness(context)
        // The mode switch comes first because, as the existing comment notes, the written value
        // has no effect while automatic brightness is on.
        Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightnessValue)

    }



    /*** 关闭亮度自动调节 */
    private fun disableAutoBrightness(context: Context) {
        val resolver = context.contentResolver
        try {
            // getInt without a default throws SettingNotFoundException when the key is absent; it
            // is caught, so setBrightness still writes the brightness value.
            if (Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
            }
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
    }
}
