/*
 * A plain dialog with cancel and confirm buttons, where only confirm runs the callback given to
 * setCallBack before dismissing.
 */
package com.ralbenex.accountservices.logic.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.ralbenex.accountservices.logic.R

class ToOtherAppDialog(context: Context) : AppCompatDialog(context) {

    private var callBack: (() -> Unit)? = null

    /**
     * It stays null until onCreate inflates the layout, which happens when the dialog is first
     * created or shown.
     */
    var dialogView: View? = null

    fun setCallBack(callback: () -> Unit): ToOtherAppDialog {
        callBack = callback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_to_other_app, null, false)
        setContentView(dialogView!!)
        dialogView!!.findViewById<View>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }

        // Because of the ?. call, a layout without this button leaves confirm unwired.
        dialogView!!.findViewById<View>(R.id.btn_confirm)?.setOnClickListener {
            callBack?.invoke()
            dismiss()
        }
    }
}
