/*
 * An expanded bottom sheet that offers an update, with a download progress area that replaces the
 * buttons once a download may begin. Tapping update asks canStartDownload, and only a true answer
 * hides the buttons and shows the progress views that updateProgress then fills. When forceUpdate
 * is set, the skip button exits the process; otherwise it runs onConfirmCallback and dismisses.
 */
package com.ralbenex.accountservices.logic.view.dialog

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralbenex.accountservices.logic.R
import com.blankj.utilcode.util.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.progressindicator.LinearProgressIndicator
import listener.UpdateListener

class UpdateDialog : BottomSheetDialogFragment() {

    /**
     * It does nothing while there is no view; a value of 42 sets the bar to 42 and the label to
     * 42%.
     */
    fun updateProgress(progress: Int) {
        view?.findViewById<LinearProgressIndicator>(R.id.progress_indicator)?.progress = progress
        view?.findViewById<TextView>(R.id.tv_progress)?.text = "$progress%"
    }

    var listener: UpdateListener? = null
    /**
     * The skip label reads this once at view creation, while the skip click reads it at the moment
     * it is tapped.
     */
    var forceUpdate = false
    /**
     * An unset checker counts as false, and in that case the update button does nothing.
     */
    var canStartDownload: (() -> Boolean)? = null

    var onConfirmCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.UpdateDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment's root sits inside the bottom sheet container, whose behavior is set to
        // fully expanded rather than its peek height.
        val bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        view.findViewById<View>(R.id.btn_update).setOnClickListener {

            val canDownload = canStartDownload?.invoke() ?: false

            if (!canDownload) {
                return@setOnClickListener
            }

            view.findViewById<View>(R.id.progress_indicator).visibility = View.VISIBLE
            view.findViewById<View>(R.id.download_label).visibility = View.VISIBLE
            view.findViewById<View>(R.id.tv_progress).visibility = View.VISIBLE
            view.findViewById<View>(R.id.btn_update).visibility = View.GONE
            view.findViewById<View>(R.id.btn_skip).visibility = View.GONE

        }
        view.findViewById<TextView>(R.id.btn_skip).apply {

            val text = getText(if (forceUpdate) R.string.exit_text else R.string.skip_text)
            setText(text)

            setOnClickListener {

                if (forceUpdate) {
                    // exit ends the process, so in this case the callback and dismiss below are
                    // not reached.
                    System.exit(0)
                }

                onConfirmCallback?.invoke()
                dismiss()
            }
        }

        view.findViewById<TextView>(R.id.tv_update_content).apply {
            movementMethod = ScrollingMovementMethod()
            // The update notes view starts empty and scrolls within its own bounds.
            text = null
        }

        AppUtils.getAppIcon()?.let {
            view.findViewById<ImageView>(R.id.iv_app_icon).setImageDrawable(it)
        }

        // The progress views start hidden, and the update button's handler is what shows them.
        view.findViewById<View>(R.id.progress_indicator).visibility = View.GONE
        view.findViewById<View>(R.id.download_label).visibility = View.GONE
        view.findViewById<View>(R.id.tv_progress).visibility = View.GONE
    }
}
