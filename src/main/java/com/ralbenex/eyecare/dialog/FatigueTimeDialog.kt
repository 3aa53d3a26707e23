/*
 * A dialog fragment that shows a hint layout sized to 70% of the screen width and that cannot be
 * cancelled by back or an outside tap. Its button only notifies the optional listener. showClock
 * opens a SettingDialog; on confirm it checks the alarm permission. Only on a granted result does
 * it call clock, which sends a set-alarm intent for roughly a minute ahead.
 */
package com.ralbenex.eyecare.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.AlarmClock
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import com.ralbenex.commont.permissions.PermissionsDispatcher
import com.ralbenex.eyecare.BaseDialogFragment
import com.ralbenex.eyecare.R

import java.util.Calendar

@Deprecated("废弃")
class FatigueTimeDialog : BaseDialogFragment() {

    /**
     * When null, pressing the button has no effect.
     */
    private var mlistener: OnDialogListener? = null

    interface OnDialogListener {
        fun cancelOver(dialog: FatigueTimeDialog)
    }

    /**
     * Returns the same fragment so the call can be chained before showing.
     */
    fun setOnDialogListener(dialogListener: OnDialogListener?): FatigueTimeDialog {
        mlistener = dialogListener
        return this@FatigueTimeDialog
    }

    /**
     * Needs an attached activity: without one, layout stays null and the !! on the next use
     * throws.
     */
    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var layout: View? = null
        activity?.let {
            val inflater = it.layoutInflater
            if (inflater != null) {
                layout = inflater.inflate(R.layout.dialog_fatigue_time, null, false)
            }
        }
        val mDialog = Dialog(requireActivity())
        mDialog.setContentView(layout!!)
        // Back and outside taps are both disabled. Since the button does not dismiss by itself,
        // cancelOver must close the dialog.
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.setCancelable(false)
        layout!!.findViewById<TextView>(R.id.i_know).setOnClickListener {
           mlistener?.cancelOver(this)
        }
        // A transparent window background lets the layout's own background and shape show.
        mDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val content = SpannableStringBuilder()
        content.append(resources.getString(R.string.hint1))

        // Dialog takes 70% of the screen width
        val win = mDialog.window
        val width = (context as Activity).windowManager.defaultDisplay.width
        val params = win!!.attributes
        // For example, a display 1080 pixels wide gives a dialog width of 756.
        params.width = (width * 0.7).toInt()
        win.attributes = params
        return mDialog
    }


    @Suppress("DEPRECATION")
    internal fun clock() {
        val calendar = Calendar.getInstance()
        // The alarm time is now + 10 s + 1 min, carried into the hour: at 14:59:55 this gives
        // 15:01:05, so the alarm is set for 15:01.
        calendar.add(Calendar.SECOND, 10)
        calendar.add(Calendar.MINUTE, 1)

        // 构建闹钟Intent，设置闹钟提醒的标题与内容
        val intent = Intent(AlarmClock.ACTION_SET_ALARM)

        // 设置闹钟时间
        intent.putExtra(AlarmClock.EXTRA_MESSAGE, "提醒消息")
        // HOUR_OF_DAY is the 24-hour value, so 15:01 is sent as hour 15, minute 1.
        intent.putExtra(AlarmClock.EXTRA_HOUR, calendar[Calendar.HOUR_OF_DAY])
        intent.putExtra(AlarmClock.EXTRA_MINUTES, calendar[Calendar.MINUTE])
        // Asks the clock app to set the alarm without opening its own screen.
        intent.putExtra(AlarmClock.EXTRA_SKIP_UI, true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Throws ActivityNotFoundException if no installed app handles ACTION_SET_ALARM.
        startActivity(intent)
    }

    fun showClock() {
        val dialog = SettingDialog(getString(R.string.clock_speak))
            .setDialogListener(object : SettingDialog.SettingListener {
                // Cancel only closes the confirmation dialog. The confirm path below does not
                // dismiss it.
                override fun onCancel(dialog: SettingDialog) {
                    dialog.dismiss()
                }

                override fun onConfirm(dialog: SettingDialog) {
                    PermissionsDispatcher.checkAndObtainPermission(arrayOf("com.android.alarm.permission.SET_ALARM")) {
                        // A denied result does nothing, so no alarm is set.
                        if (it) {
                            this@FatigueTimeDialog.clock()
                        }
                    }
                }
            })
        // Shown with an empty tag, so findFragmentByTag cannot tell repeated instances apart.
        dialog.show(parentFragmentManager, "")
    }


}
