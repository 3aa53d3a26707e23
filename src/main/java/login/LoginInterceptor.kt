package login

import android.content.Context
import com.ralbenex.accountservices.logic.Login
import com.ralbenex.eyecare.utils.ShareUtils

/**
 * The gate before a member's feature: it runs onProceed for a signed-in member, and onIntercept
 * for anyone else.
 */
object LoginInterceptor {
    fun loginInterceptOrRun(context: Context, onIntercept: () -> Unit, onProceed: () -> Unit) {
        if (Login.getInstance().isLogin() && ShareUtils.getIsVip()) onProceed() else onIntercept()
    }
}
