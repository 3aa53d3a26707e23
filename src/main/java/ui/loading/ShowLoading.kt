package ui.loading

import ui.LoadingHost

/**
 * Shows the host's loading dialog; one that can't be cancelled keeps its mask over the screen.
 */
fun LoadingHost.showLoading(isCancel: Boolean) {
    showLoading(!isCancel, 0)
}
