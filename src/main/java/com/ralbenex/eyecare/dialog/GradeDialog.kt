/*
 * Presents a bottom sheet with two choices and a close button, forwarding each tap to an optional
 * listener. Its callbacks take no arguments, so the listener must keep its own reference to the
 * sheet in order to dismiss it. Back and outside touches cannot close the sheet, which leaves
 * those three buttons as the only way out. show first removes the fragment from the given manager,
 * then shows it again, and catches any exception from either step.
 */
package com.ralbenex.eyecare.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.ralbenex.eyecare.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class GradeDialog: BottomSheetDialogFragment() {

    /**
     * While null, all three taps do nothing, and none of them dismisses the sheet.
     */
    var listener: GradeDialogListener? = null

    fun setListener(dialogListener: GradeDialogListener) : GradeDialog {
        this.listener = dialogListener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The two-argument inflate attaches the layout to container when one is given and returns
        // container; the lookups below work in both cases.
        val rootView = inflater.inflate(R.layout.bottom_root_layout_grade, container)
        val firstOptionView = rootView.findViewById<AppCompatTextView>(R.id.grade_first_option_root)

        val secondOptionView = rootView.findViewById<AppCompatTextView>(R.id.grade_second_option_root)

        val closeView = rootView.findViewById<AppCompatImageButton>(R.id.grade_close_option)

        closeView.setOnClickListener(this::onCloseClick)
        secondOptionView.setOnClickListener(this::onSecondClick)
        firstOptionView.setOnClickListener(this::onFirstClick)
        return rootView
    }

    private fun onFirstClick(it: View?) {
        listener?.onFirstOption()
    }

    private fun onSecondClick(it: View?) {
        listener?.onSecondOption()
    }

    private fun onCloseClick(it: View?) {
        listener?.onClose()
    }

    interface GradeDialogListener {
        fun onClose()

        fun onSecondOption()

        fun onFirstOption()
    }

    override fun show(manager: FragmentManager, tag: String?) {
       // An exception from commit or show, for example once the host has saved its state, is only
       // printed, so the sheet then fails to appear without the caller being told.
       try {
           // Remove this fragment from the manager before showing it again
           manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
       } catch (e: Exception) {
           e.printStackTrace()
       }

    }
}
