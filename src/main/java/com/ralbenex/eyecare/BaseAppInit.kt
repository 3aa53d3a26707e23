/*
 * Declares two startup hooks: one takes the BaseApp and one takes a plain Context.
 */
package com.ralbenex.eyecare

import android.content.Context

interface BaseAppInit {

    fun init(app: BaseApp)

    fun initAfterPrivacy(app: Context)

}
