package com.ralbenex.accountservices.proxy

/**
 * What a purchase through the store ended in.
 */
class ProxyResult(val paid: Boolean, val message: String)
