package com.ralbenex.accountservices.logic

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.ralbenex.accountservices.logic.view.dialog.UpdateDialog
import com.ralbenex.accountservices.moudle.CheckAppInfoData

/**
 * Downloads the update in the app when the url points to aliyuncs, otherwise opens the url
 * in a browser. Returns whether the download was started in the app.
 */
internal class UpdateDelegateStartDownload(
    private val info: CheckAppInfoData,
    private val delegate: UpdateDelegate,
    private val activity: FragmentActivity,
    private val dialog: UpdateDialog
) : () -> Boolean {

    override fun invoke(): Boolean {
        return if (info.updateUrl?.contains("aliyuncs") == true) {
            if (delegate.notificationManager == null) {
                delegate.initNotificationManager()
            }
            delegate.attachActivity(activity)
            delegate.onDismiss = { dialog.dismiss() }
            delegate.download(info.updateUrl!!, { dialog.updateProgress(it) }, {
                dialog.dismiss()
            })
            true
        } else {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(info.updateUrl)
            ).also { activity.startActivity(it) }
            false
        }
    }
}
