/*
 * Drives the account screens under Robolectric against the server rule. Each test signs in or
 * registers a number on that server, opens a screen, taps and types through it, and waits with
 * awaitUntil for the asynchronous replies. The checks read both the screen's views and the
 * server's own account data through AccountApi, so a test passes only when screen and server
 * agree. Each test uses its own phone number.
 */
package com.ralbenex.accountservices

import account.api.AccountApi
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.logic.Login
import com.ralbenex.accountservices.logic.quick.QuickLoginAct
import com.ralbenex.accountservices.logic.startBindPhone
import com.ralbenex.accountservices.logic.startSettingActivity
import com.ralbenex.accountservices.manager.AccountManager
import com.ralbenex.accountservices.ui.LoginTemplateActivity
import com.ralbenex.accountservices.ui.SettingActivity
import com.ralbenex.accountservices.ui.usercenter.BindPhoneActivity
import com.ralbenex.accountservices.ui.usercenter.UserCenterActivity
import com.ralbenex.eyecare.R
import com.ralbenex.eyecare.StandInServer
import com.ralbenex.eyecare.app
import com.ralbenex.eyecare.awaitUntil
import com.ralbenex.eyecare.next
import com.ralbenex.eyecare.open
import com.ralbenex.eyecare.tap
import com.ralbenex.eyecare.tapInDialog
import com.ralbenex.eyecare.toast
import com.ralbenex.eyecare.type
import login.LoginInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    @get:Rule
    val server = StandInServer()

    /**
     * A bare activity serves as the caller that starts screens, since the start helpers are
     * extensions on an activity.
     */
    private fun host() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun text(view: View) = (view as TextView).text.toString()

    /**
     * Reads the bound mobile straight from the server, so a check does not rely on what a screen
     * shows.
     */
    private fun boundMobile() = AccountManager.get().api(AccountApi::class.java).authInfo().blockingFirst().data?.mobile

    @Test
    fun userCentreOffersSignInThenShowsTheUser() {
        val centre: UserCenterActivity = open(Intent(app, UserCenterActivity::class.java))
        val views = centre.binding
        assertEquals(View.VISIBLE, views.bgasClLogin.visibility)
        tap(views.bgasClLogin)
        // The sign-in row must start the sign-in template for a result, which the test answers
        // below.
        val signIn = shadowOf(centre).nextStartedActivityForResult
        assertEquals(LoginTemplateActivity::class.java.name, signIn.intent.component!!.className)

        server.signIn("13800000031", "Ann")
        server.server.grantMembership("13800000031")
        // Result code 888 is what the sign-in screens finish with, as the bind phone and one-tap
        // tests also assert. After it arrives, the centre must show the server's name and
        // membership level.
        shadowOf(centre).receiveResult(signIn.intent, 888, null)
        awaitUntil("user") { text(views.bgasTvUserName) == "Ann" && text(views.bgasTvUserMemLevel) == "Member" }
        assertEquals(View.GONE, views.bgasClLogin.visibility)
    }

    private fun openSettings(): SettingActivity {
        val host = host()
        host.startSettingActivity()
        val settings: SettingActivity = next(host)
        // The Huawei status turning visible marks the bind info as loaded, and tests touch the
        // rows only after that.
        awaitUntil("bind info") { settings.binding.tvHuaweiStatus.visibility == View.VISIBLE }
        return settings
    }

    @Test
    fun bindRowsBindThroughTheirSignInAndShowBound() {
        server.signIn("13800000032")
        val settings = openSettings()
        val views = settings.binding
        // Only the Huawei and Xiaomi rows are offered. Each starts as Not bound and must read
        // Bound after its tap.
        assertEquals(View.GONE, views.bindQq.visibility)
        assertEquals(View.GONE, views.bindWechat.visibility)
        for ((row, status) in listOf(views.bindHuawei to views.tvHuaweiStatus, views.bindXiaomi to views.tvXiaomiStatus)) {
            assertEquals("Not bound", text(status))
            tap(row)
            awaitUntil("bound") { text(status) == "Bound" }
        }
        // The server's auth info must agree: Huawei and Xiaomi are bound, and QQ is untouched.
        val bound = AccountManager.get().api(AccountApi::class.java).authInfo().blockingFirst().data!!
        assertTrue(bound.isBindHuawei && bound.isBindXiaomi && !bound.isBindQQ)
    }

    @Test
    fun bindAndChangePhoneWithSmsCodes() {
        server.signIn("13800000033")
        val host = host()
        host.startBindPhone(false)
        val bindPhone: BindPhoneActivity = next(host)
        type(bindPhone.findViewById(R.id.bgas_et_phone), "13800000034")
        tap(bindPhone.findViewById(R.id.bgas_tv_get_code))
        awaitUntil("code sent") { toast() == "Verification code sent" }
        type(bindPhone.findViewById(R.id.bgas_et_code), server.codeFor("13800000034"))
        tap(bindPhone.findViewById(R.id.bgas_btn_submit))
        awaitUntil("bound") { bindPhone.isFinishing }
        // Binding finishes the screen with 888 and stores the new number on the server.
        assertEquals(888, shadowOf(bindPhone).resultCode)
        assertEquals("13800000034", boundMobile())

        val settings = openSettings()
        assertEquals("13800000034", text(settings.binding.tvPhone))
        // Changing the phone happens inside the settings screen itself, so its fields are looked
        // up there.
        tap(settings.binding.updatePhone)
        type(settings.findViewById(R.id.bgas_et_phone), "13800000035")
        tap(settings.findViewById(R.id.bgas_tv_get_code))
        awaitUntil("code sent") { toast() == "Verification code sent" }
        val code = server.codeFor("13800000035")
        // Picks a code sure to differ from the real one: if the server sent 111111 the test types
        // 222222, otherwise it types 111111.
        type(settings.findViewById(R.id.bgas_et_code), if (code == "111111") "222222" else "111111")
        tap(settings.findViewById(R.id.bgas_btn_submit))
        awaitUntil("refusal") { toast() == "Wrong verification code" }
        // A refused code must leave the screen open, and the correct code is then typed into the
        // same field.
        assertFalse(settings.isFinishing)

        type(settings.findViewById(R.id.bgas_et_code), code)
        tap(settings.findViewById(R.id.bgas_btn_submit))
        awaitUntil("changed") { settings.isFinishing }
        assertEquals("13800000035", boundMobile())
    }

    @Test
    fun logoutSignsOut() {
        server.signIn("13800000036")
        tap(openSettings().binding.logout)
        // No wait is used, so logout must clear the sign-in before the tap returns.
        assertFalse(Login.getInstance().isLogin())
    }

    @Test
    fun unregisterAfterTheWarningDeletesTheAccountAndCancelKeepsIt() {
        server.signIn("13800000037")
        val host = host()
        host.startSettingActivity()
        // Building SettingActivity through a controller from the started intent lets the test
        // recreate it below.
        val screen = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        awaitUntil("bind info") { screen.get().binding.tvHuaweiStatus.visibility == View.VISIBLE }
        tap(screen.get().binding.unregister)
        // a rotation keeps the warning's text
        val settings = screen.recreate().get()
        // The recreated activity must have restored the dialog fragment under the same tag.
        val warning = settings.supportFragmentManager.findFragmentByTag("UnregisterWarningDialog") as androidx.fragment.app.DialogFragment
        assertEquals(settings.getString(R.string.bgas_unregister_warning_bind), text(warning.requireDialog().findViewById(R.id.tv_content)))
        tapInDialog(settings, "UnregisterWarningDialog", R.id.btn_cancel)
        // Cancel must leave the account signed in.
        assertTrue(Login.getInstance().isLogin())

        tap(settings.binding.unregister)
        tapInDialog(settings, "UnregisterWarningDialog", R.id.btn_confirm)
        awaitUntil("deleted") { settings.isFinishing }
        assertFalse(Login.getInstance().isLogin())
        assertEquals("Account deleted", toast())
        // the account is gone from the server
        server.register("13800000037", "Again")
    }

    @Test
    fun oneTapSignInReturns888AndReadsTheMembership() {
        server.register("13800000038", "Dan")
        server.server.grantMembership("13800000038")
        // One-tap sign-in reads the device's line number, set here with a +86 country prefix.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number("+86 13800000038")
        val quick: QuickLoginAct = open(Intent(app, QuickLoginAct::class.java))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm))
        awaitUntil("signed in") { quick.isFinishing }
        assertEquals(888, shadowOf(quick).resultCode)
        assertTrue(Login.getInstance().isLogin())
        val ran = mutableListOf<String>()
        // Proceeding needs both a sign-in and the stored membership flag, so only preset running
        // shows the membership was read after sign-in.
        LoginInterceptor.loginInterceptOrRun(quick, { ran += "intercept" }, { ran += "preset" })
        assertEquals(listOf("preset"), ran)
    }
}
