package loading

import ui.LoadingHost

object LoadingHelper {
    fun show(host: LoadingHost, isShowMask: Boolean) = host.showLoading(isShowMask, 0)
}
