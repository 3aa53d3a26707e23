package tips

import android.content.Context
import util.ToastUtil

object TipsUtil {
    fun showTips(context: Context, msgRes: Int, duration: Int) = ToastUtil.showRes(context, msgRes, duration)
}
