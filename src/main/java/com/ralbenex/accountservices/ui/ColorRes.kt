package com.ralbenex.accountservices.ui

/**
 * The membership page's layout and colours.
 */
object ColorRes {
    val memPage = R.layout.bgas_activity_mem
    val defaultTextColor = R.color.bgas_product_price
    val textColorStateList = R.color.bgas_product_title
}
