/*
 * Shows a confirm-or-cancel prompt titled with the hint given to the constructor, and reports each
 * button tap to an optional listener that receives the dialog itself. Callers build it with a
 * hint, chain setListener, then show it. The dialog comes from the base class with back and
 * outside-touch cancelling turned off, and its content is inflated in onCreateView. Neither button
 * closes the dialog itself, so the listener has to dismiss it.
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

class EyeCareModeDialog(val hint: String = ""): BaseDialogFragment() {
    /**
     * While null, taps on both buttons do nothing; the property is public, so callers may also
     * assign it directly.
     */
    var listener: EyeCareModeListener? = null

    fun setListener(dialogListener: EyeCareModeListener): EyeCareModeDialog {
        this.listener = dialogListener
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
        // The two-argument inflate attaches the layout to container when container is non-null and
        // then returns container; the findViewById calls below find the child views either way.
        val rootView = inflater.inflate(R.layout.dialog_hint_eye_care_root, container)

        val confirmView = rootView.findViewById<TextView>(R.id.go_confirm)

        val cancelView = rootView.findViewById<TextView>(R.id.go_cancel)

        val mTitleView = rootView.findViewById<TextView>(R.id.title_hint)

        mTitleView.text = hint

        cancelView.setOnClickListener(this::onCancelClick)
        confirmView.setOnClickListener(this::onConfirmClick)
        return rootView
    }

    /**
     * Passes the dialog so the listener can dismiss it; without a listener the tap is ignored and
     * the dialog stays open.
     */
    private fun onCancelClick(it: View?) {
        listener?.onCancel(this)
    }

    private fun onConfirmClick(it: View?) {
        listener?.onConfirm(this)
    }

    interface EyeCareModeListener {
        fun onConfirm(dialog: EyeCareModeDialog)
        fun onCancel(dialog: EyeCareModeDialog)
    }
}
