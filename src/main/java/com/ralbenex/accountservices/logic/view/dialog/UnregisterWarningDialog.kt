/*
 * A warning dialog with cancel and confirm buttons that notify the host activity, if it implements
 * UnregisterListener, before dismissing. Its message text can be replaced through setContent.
 */
package com.ralbenex.accountservices.logic.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralbenex.accountservices.logic.R
import listener.UnregisterListener

class UnregisterWarningDialog : DialogFragment() {

    // Kept in the arguments so a re-created dialog shows the same text.
    private var content: String
        get() = arguments?.getString("content").orEmpty()
        set(value) { arguments = Bundle().apply { putString("content", value) } }

    fun setContent(content: String): UnregisterWarningDialog {
        this.content = content
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_unregister_warning, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener {
            // The activity is looked up on each click; a host that doesn't implement the interface
            // gets no callback, and the dialog just closes.
            val listener = activity as? UnregisterListener
            listener?.onCancel()
            dismiss()
        }
        view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            val listener = activity as? UnregisterListener
            listener?.onConfirm()
            dismiss()
        }

        // Empty content, including content that was never set, leaves the layout's own text in
        // place.
        if (content.isNotEmpty()) {
            view.findViewById<TextView>(R.id.tv_content).text = content
        }

        this.dialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
    }

}
