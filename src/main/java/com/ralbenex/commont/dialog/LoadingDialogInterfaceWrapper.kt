/*
 * Supplies default loading-dialog methods that forward each call to the owner's loadDialog. When
 * loadDialog is null, every call does nothing.
 */
package com.ralbenex.commont.dialog

import androidx.annotation.StringRes

interface LoadingDialogInterfaceWrapper: OnLoadDialogOwner, LoadingDialogInterface {
    override fun showLoad() {
        loadDialog?.showLoad()
    }

    override fun showLoad(@StringRes tagRes: Int?, isShowMask: Boolean) {
        loadDialog?.showLoad(tagRes, isShowMask = isShowMask)
    }

    override fun showLoad(tag: String?, isShowMask: Boolean) {
        loadDialog?.showLoad(tag, isShowMask = isShowMask)
    }

    override fun showLoad(isShowMask: Boolean) {
        loadDialog?.showLoad(isShowMask)
    }

    override fun hideLoad() {
        loadDialog?.hideLoad()
    }


}
