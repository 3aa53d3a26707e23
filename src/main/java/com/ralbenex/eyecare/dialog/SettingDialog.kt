/*
 * A confirmation dialog that shows a hint text and forwards the confirm and cancel clicks to a
 * SettingListener. The dialog is non-cancelable, so the two buttons are the only way out, and
 * neither one dismisses it; the listener must call dismiss. The listener is set through
 * setDialogListener before showing. A re-created instance closes itself in onCreate, because
 * neither the hint nor the listener survives re-creation.
 */
package com.ralbenex.eyecare.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralbenex.eyecare.BaseDialogFragment
import com.ralbenex.eyecare.R

class SettingDialog (val hint:String = "") : BaseDialogFragment() {

    private var listener: SettingListener? = null

    fun setDialogListener(listener: SettingListener): SettingDialog {
        this.listener = listener
        return this
    }

    /**
     * A dialog the system re-creates, after a rotation say, has lost its hint and listener, so it
     * closes; the screen asks again when it needs to.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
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
        val view = inflater.inflate(R.layout.dialog_setting, container)
        val cancelTv = view.findViewById<TextView>(R.id.cancel_tv)
        val confirmTv = view.findViewById<TextView>(R.id.confirm_tv)
        val hintTv = view.findViewById<TextView>(R.id.hint_tv)
        hintTv.text = hint
        // Both clicks pass this dialog to the listener, so one listener can serve several dialogs
        // and dismiss the right one.
        confirmTv.setOnClickListener { v: View -> dispatchConfirm(this,v) }
        cancelTv.setOnClickListener { v: View -> dispatchCancel(this,v) }
        return view;
    }

    interface SettingListener {
        fun onConfirm(dialog: SettingDialog)
        fun onCancel(dialog: SettingDialog)
    }


    private fun dispatchCancel(dialog: SettingDialog, v: View) {
        listener?.onCancel(dialog)
    }

    private fun dispatchConfirm(dialog: SettingDialog, v: View) {
        listener?.onConfirm(dialog)
    }


}
