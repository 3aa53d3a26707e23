package com.ralbenex.commonbase.base.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isVisible

/**
 * The loading indicator of a screen: a spinner over the screen, dimmed when it shows a mask, with
 * a message under it when it has one.
 */
open class LoadDialog(activity: Activity) : AppCompatDialog(activity) {

    var isShowMask = true
    private val messageView = TextView(activity)

    var message: CharSequence?
        get() = messageView.text
        set(value) {
            messageView.text = value
            messageView.isVisible = !value.isNullOrEmpty()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(ProgressBar(context))
            addView(messageView)
        })
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        window?.setDimAmount(if (isShowMask) 0.5f else 0f)
        setCancelable(!isShowMask)
    }
}
