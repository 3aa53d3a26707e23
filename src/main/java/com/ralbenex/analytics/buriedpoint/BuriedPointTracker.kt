package com.ralbenex.analytics.buriedpoint

/**
 * Tracks what users do on a page; the app tracks nothing.
 */
interface BuriedPointTracker
