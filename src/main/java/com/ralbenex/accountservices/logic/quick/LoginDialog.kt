/*
 * Shows a login confirmation that outside touches and back presses cannot close; confirm reports
 * true and cancel reports false through callback, and then the dialog dismisses itself. Clicks for
 * which FastClick.isFastClick() returns true do nothing.
 */
package com.ralbenex.accountservices.logic.quick

import android.content.Context
import android.os.Bundle
import click.FastClick
import com.ralbenex.accountservices.logic.databinding.BgasDialogHwLoginBinding
import com.ralbenex.commonbase.base.dialog.BaseVBDialog

class LoginDialog(context: Context) : BaseVBDialog<BgasDialogHwLoginBinding>(context) {

    var callback: ((LoginDialog, Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun bindListeners() {
        binding.btnConfirm.setOnClickListener {
            if (!FastClick.isFastClick()) {
                // The callback runs before dismiss, so it receives the dialog while it is still
                // showing.
                callback?.invoke(this, true)
                dismiss()
            }
        }
        binding.btnCancel.setOnClickListener {
            if (!FastClick.isFastClick()) {
                callback?.invoke(this, false)
                dismiss()
            }
        }
    }
}
