/*
 * Shows a dialog pinned to the top of the screen that explains why the given permissions are
 * requested, either at once or after a delay. showAfterDelay starts a coroutine in the dialog's
 * lifecycle scope that waits and then shows the dialog, unless the activity is finishing or
 * destroyed. dismiss cancels that pending job. onCreate makes the window untitled, transparent and
 * top-aligned, then setupContent inflates the layout, sizes the window and fills in colours from
 * PermissionDescriber.UIConfig and text from the describer.
 */
package com.ralbenex.permissions

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.ComponentDialog
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class PermissionTopDialog(private val activity: Activity,
                          vararg val permissions: String) : ComponentDialog(activity) {
    /**
     * Built on first use from the dialog context and the requested permissions.
     */
    private val rationale by lazy { PermissionDescriber(context, *permissions) }

    /**
     * Pending delayed show; each call to showAfterDelay replaces it.
     */
    private var showJob: Job? = null
    private lateinit var content: TextView
    private lateinit var title: TextView

    override fun dismiss() {
        if (showJob?.isActive == true) {
            showJob?.cancel()
        }
        super.dismiss()
    }

    fun getRationale(): PermissionDescriber = rationale

    private fun setupContent() {
        val theme = PermissionDescriber.UIConfig
        // The layout resource passed here is theme.maxRetries.
        setContentView(theme.maxRetries)
        val window = window
        if (window != null) {
            val dm = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(dm)
            // Width is 95% of the display: a 1080 px wide display gives a 1026 px wide window.
            window.setLayout((dm.widthPixels * 0.95f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }

        content = findViewById(R.id.content)
        title = findViewById(R.id.title)

        // Tapping outside or pressing back does not close the dialog; it has to be dismissed in
        // code.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // A value of 0 leaves the layout's own card colour; the text colour check below works the
        // same way.
        if (theme.requestCode != 0) {
            findViewById<CardView>(R.id.card).setCardBackgroundColor(theme.requestCode)
        }
        if (theme.resultCode != 0) {
            content.setTextColor(theme.resultCode)
            title.setTextColor(theme.resultCode)
        }
        title.setText(theme.titleRes)
        content.setText(getRationale().buildMessage())
    }

    fun showAfterDelay(ms: Long) {
        // Cancels any earlier pending show, so only the latest delay takes effect.
        showJob?.let { if (it.isActive) it.cancel() }
        showJob = lifecycleScope.launch(Dispatchers.Main) {
            try {
                delay(ms)
                // Stops here if the job was cancelled just as the delay ended.
                ensureActive()
                // The activity may have finished during the delay; its window is gone then.
                if (!activity.isFinishing && !activity.isDestroyed) show()
            }
            catch (e: CancellationException) {
                // Cancellation from dismiss or from a newer showAfterDelay call lands here and is
                // only logged.
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        if (window != null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.TOP)
        }

        // Runs after requestWindowFeature, because window features must be requested before
        // content is set.
        setupContent()
    }
}
