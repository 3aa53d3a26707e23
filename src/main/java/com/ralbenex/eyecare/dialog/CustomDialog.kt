/*
 * Builds a plain dialog from the second-option layout that the user cannot close by back or
 * outside touch, on a transparent window 80% of the display wide. Its close text is wired to
 * onCloseClick inside this class. All setup runs in onCreateDialog, so the views exist only once
 * the fragment framework asks for the dialog.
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

class CustomDialog: BaseDialogFragment() {



    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent, so the size comes from the window attributes set below; the !!
        // after it throws if the fragment has no activity.
        val dialogView = activity?.layoutInflater?.inflate(R.layout.layout_dialog_second_option, null, false)

        val builder = Dialog(requireActivity())
        builder.setContentView(dialogView!!)
        builder.setCanceledOnTouchOutside(false)
        builder.setCancelable(false)

        val secondView = dialogView.findViewById<TextView>(R.id.tv_second_option_on_close)
        secondView.setOnClickListener(this::onCloseClick)
        builder.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val info = SpannableStringBuilder()
        info.append(resources.getString(R.string.dialog_body_second_option))
        val window = builder.window!!
        val display = (getContext() as Activity).windowManager.defaultDisplay
        val lp  = window.attributes
        // Example: a display 1080 pixels wide gives a window 864 pixels wide, and toInt truncates
        // any fraction.
        lp.width = (display.width*0.8).toInt()
        window.attributes =  lp

        return  builder
    }

    private fun onCloseClick(it: View?) {

    }
}
