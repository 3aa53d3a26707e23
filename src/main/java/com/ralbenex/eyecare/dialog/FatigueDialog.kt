/*
 * Shows a two-button dialog from the first-option layout that back and outside touches cannot
 * close, 70% of the display wide on a transparent background. The primary text goes to the
 * listener's share callback and the second text to cancelOver, each with this dialog as argument.
 * Neither tap dismisses the dialog, so the listener closes it. The listener is chained on with
 * setOnDialogListener before show.
 */
package com.ralbenex.eyecare.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import com.ralbenex.eyecare.BaseDialogFragment
import com.ralbenex.eyecare.R

class FatigueDialog: BaseDialogFragment() {

    private var listener: OnDialogListener? = null

    interface OnDialogListener {
        fun cancelOver(dialog: FatigueDialog)
        fun share(dialog: FatigueDialog)
    }

    fun setOnDialogListener(dialogListener: OnDialogListener): FatigueDialog {
        listener = dialogListener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This uses the two-argument inflate; with a null root the result is the same unattached
        // view as in the other dialogs.
        val dialogView = activity?.layoutInflater?.inflate(R.layout.layout_dialog_first_option, null)

        val builder = Dialog(requireActivity())
        builder.setContentView(dialogView!!)
        builder.setCanceledOnTouchOutside(false)
        builder.setCancelable(false)

        val primaryView  = dialogView.findViewById<TextView>(R.id.tv_first_option_on_primary)
        val secondView = dialogView.findViewById<TextView>(R.id.tv_second_option_on_close)
        primaryView.setOnClickListener(this::onPrimaryClick)
        secondView.setOnClickListener(this::onSecondaryClick)
        builder.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val info = SpannableStringBuilder()
        info.append(resources.getString(R.string.dialog_illustrate_first_option))
        val window = builder.window!!
        val display = (getContext() as Activity).windowManager.defaultDisplay
        val lp  = window.attributes
        // Example: 1080 pixels times 0.7 is 756.0, stored as 756; a width of 1081 gives 756.7,
        // which truncates to 756.
        lp.width = (display.width*0.7).toInt()
        window.attributes =  lp

        return  builder
    }

    private fun onSecondaryClick(it: View?) {
        listener?.cancelOver(this)
    }

    private fun onPrimaryClick(it: View?) {
        listener?.share(this)
    }
}
