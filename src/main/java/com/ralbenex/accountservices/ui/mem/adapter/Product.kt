/*
 * Lets adapter code refer to ProductDataV2 as Product; both names are one type.
 */
package com.ralbenex.accountservices.ui.mem.adapter

import com.ralbenex.accountservices.moudle.v2.ProductDataV2

typealias Product = ProductDataV2
