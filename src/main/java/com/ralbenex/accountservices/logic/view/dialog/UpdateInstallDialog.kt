/*
 * A dialog that asks to install an update, where forced mode makes it non-cancelable, hides cancel
 * and keeps it open after confirm.
 */
package com.ralbenex.accountservices.logic.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ralbenex.accountservices.logic.R

class UpdateInstallDialog : DialogFragment() {

    private var installCallback: (() -> Unit)? = null

    fun setForceUpdate(forceUpdate: Boolean): UpdateInstallDialog {
        // isCancelable is the only record of forced mode, and onViewCreated reads it, so this must
        // be set before the view is created.
        isCancelable = !forceUpdate
        return this
    }

    fun setInstallCallback(installNow: () -> Unit): UpdateInstallDialog {
        installCallback = installNow
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_update_install, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }

        view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            installCallback?.invoke()
            // In forced mode, confirm runs the install callback but leaves the dialog showing, so
            // it can be tapped again.
            if (isCancelable) {
                dismiss()
            }
        }

        view.findViewById<View>(R.id.btn_cancel)?.visibility =
            if (isCancelable) View.VISIBLE else View.GONE


        // Clearing the window background leaves the layout's own background as what shows.
        dialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
    }

}
