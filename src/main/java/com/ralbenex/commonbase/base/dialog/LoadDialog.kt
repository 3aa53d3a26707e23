package com.ralbenex.commonbase.base.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialog

/**
 * The loading indicator of a screen: a spinner over the screen, dimmed when it shows a mask.
 */
class LoadDialog(activity: Activity) : AppCompatDialog(activity) {

    var isShowMask = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        window?.setDimAmount(if (isShowMask) 0.5f else 0f)
        setCancelable(!isShowMask)
    }
}
