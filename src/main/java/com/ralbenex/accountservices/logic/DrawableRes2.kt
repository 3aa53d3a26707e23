package com.ralbenex.accountservices.logic

object DrawableRes2 {
    const val dialogBackground = R.drawable.bgas_dialog_background
}
