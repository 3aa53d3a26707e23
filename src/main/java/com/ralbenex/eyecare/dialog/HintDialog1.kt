/*
 * Shows a dialog from the random-hint layout, whose content text is the hint stored in the
 * fragment arguments; cancel and confirm both simply dismiss it. onCreateDialog assigns the
 * lateinit views and only then calls bindButtons, which needs them. Outside touches do not close
 * the dialog, but back still cancels it.
 */
package com.ralbenex.eyecare.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralbenex.eyecare.R

class HintDialog1 : DialogFragment() {
    /**
     * Calling this before onCreateDialog throws UninitializedPropertyAccessException, because
     * cancel and confirm are not yet assigned.
     */
    fun bindButtons() {
        cancel.setOnClickListener(this::onCancelClick)
        confirm.setOnClickListener(this::onConfirmClick)
    }

    private fun onCancelClick(it: View?) {
        dismiss()

    }

    private fun onConfirmClick(it: View?) {
        dismiss()
    }

    lateinit var cancel : TextView

    lateinit var confirm: TextView

    lateinit var content: TextView
    // Kept in the arguments so a re-created dialog shows the same text; empty until set.
    var hint: String
        get() = arguments?.getString("hint").orEmpty()
        set(value) { arguments = Bundle().apply { putString("hint", value) } }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = activity?.layoutInflater?.inflate(R.layout.dialog_hint_random, null)

        val builder = Dialog(requireActivity())
        builder.setContentView(dialogView!!)
        builder.setCanceledOnTouchOutside(false)
        cancel = dialogView.findViewById(R.id.go_cancel)
        confirm = dialogView.findViewById(R.id.go_confirm)
        content = dialogView.findViewById(R.id.content_hint)
        // The getter reads the arguments on each access, so the text shown is whatever was last
        // set before the dialog was built.
        content.text = hint
        bindButtons()

        builder.window!!.setBackgroundDrawableResource(android.R.color.transparent)




        val window = builder.window!!
        // requireActivity throws when the fragment is detached; the activity is used only for its
        // window manager.
        val display = requireActivity().windowManager.defaultDisplay
        val lp  = window.attributes
        // Example: a display 1080 pixels wide gives a window 756 pixels wide; the height stays at
        // the window's default.
        lp.width = (display.width*0.7).toInt()
        window.attributes =  lp

        return  builder
    }
}
