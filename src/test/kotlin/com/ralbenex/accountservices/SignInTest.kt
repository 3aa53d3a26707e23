/*
 * Covers registration, SMS sign-in and password reset on LoginTemplateActivity, opened the way a
 * caller opens it through Login. openSignIn registers a result callback on a fresh
 * ComponentActivity, and that registration starts the sign-in screen straight away. The screen is
 * then built from the recorded intent. returnToCaller passes the finished screen's result code and
 * intent back through the caller's shadow, which fires the callback that appends to results. Each
 * flow types into views by id, taps, confirms the agreement dialog, and waits on a toast, on the
 * load dialog closing or on isFinishing. Success means result code 888 and isLogin true.
 */
package com.ralbenex.accountservices

import account.helper.AccountDataHelper
import android.app.Activity
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import com.ralbenex.accountservices.logic.Login
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.manager.AccountManager
import com.ralbenex.accountservices.ui.LoginTemplateActivity
import com.ralbenex.eyecare.R
import com.ralbenex.eyecare.StandInServer
import com.ralbenex.eyecare.awaitUntil
import com.ralbenex.eyecare.tap
import com.ralbenex.eyecare.tapInDialog
import com.ralbenex.eyecare.toast
import com.ralbenex.eyecare.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule
    val server = StandInServer()
    /**
     * openSignIn sets this. returnToCaller must not run before openSignIn, or reading the lateinit
     * property throws.
     */
    private lateinit var caller: ComponentActivity
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private val results = mutableListOf<ActivityResult>()

    /** The sign-in screen as a caller opens it through Login. */
    private fun openSignIn(): LoginTemplateActivity {
        caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The next line reads the started intent right away, so this registration itself starts
        // the sign-in screen.
        Login.getInstance().registerForLoginResult(caller, caller, caller.activityResultRegistry) { results += it }
        val intent = shadowOf(caller).nextStartedActivity
        // Idling the main looper runs work the screen posted during setup, before the test types
        // anything.
        return Robolectric.buildActivity(LoginTemplateActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Hands the finished sign-in screen's result back to its caller. */
    private fun returnToCaller(screen: Activity) {
        val shadow = shadowOf(screen)
        // Robolectric does not route results between activities. Passing the intent the caller
        // started for result lets the registered callback receive the screen's code and data.
        shadowOf(caller).receiveResult(shadowOf(caller).nextStartedActivityForResult.intent, shadow.resultCode, shadow.resultIntent)
    }

    /**
     * Returns a plain View because type and tap only take views.
     */
    private fun Activity.view(id: Int) = findViewById<android.view.View>(id)

    @Test
    fun registerWithPhoneCodeAndName() {
        val screen = openSignIn()
        tap(screen.view(R.id.bgas_tv_to_register))
        assertEquals("Register", (screen.view(R.id.bgas_tv_title) as android.widget.TextView).text.toString())
        val sendCode = screen.view(R.id.bgas_tv_get_code_register)
        // An empty number and a five-digit number get the same toast, and no code is requested for
        // either.
        for (phone in listOf("", "12345")) {
            type(screen.view(R.id.bgas_et_phone), phone)
            tap(sendCode)
            assertEquals("Please enter a valid phone number", toast())
        }
        type(screen.view(R.id.bgas_et_phone), "13800000001")
        tap(sendCode)
        awaitUntil("code sent") { toast() == "Verification code sent" }
        type(screen.view(R.id.bgas_et_name), "Ann")
        tap(screen.view(R.id.bgas_btn_register))
        // With a name but no code, registering is refused before anything is sent.
        assertEquals("Please enter the verification code", toast())

        val code = server.codeFor("13800000001")
        // This picks whichever of the two six-digit strings differs from the sent code, so the
        // code typed is always wrong. If the server sent "111111", the test types "222222".
        type(screen.view(R.id.bgas_et_code), if (code == "111111") "222222" else "111111")
        tap(screen.view(R.id.bgas_btn_register))
        // Registering first asks for the agreement in a dialog, and btn_confirm accepts it.
        tapInDialog(screen, "agreement", R.id.btn_confirm)
        // The load dialog closing marks the end of the refused request.
        awaitUntil("refusal") { !screen.getLoadDialog().isShowing }
        assertEquals("Wrong verification code", toast())
        assertFalse(screen.isFinishing)
        assertFalse(Login.getInstance().isLogin())

        // The same screen then accepts the code the server really sent.
        type(screen.view(R.id.bgas_et_code), code)
        tap(screen.view(R.id.bgas_btn_register))
        awaitUntil("signed in") { screen.isFinishing }
        returnToCaller(screen)
        // Exactly one result, with code 888, reached the caller.
        assertEquals(listOf(888), results.map { it.resultCode })
        assertTrue(Login.getInstance().isLogin())
    }

    @Test
    fun signInWithSmsCodeKeepsTheTokenAcrossRestarts() {
        // The number is registered first, so this flow signs in an existing user.
        server.register("13800000002", "Bob")
        val screen = openSignIn()
        type(screen.view(R.id.bgas_et_phone), "13800000002")
        tap(screen.view(R.id.bgas_tv_get_code))
        awaitUntil("code sent") { toast() == "Verification code sent" }
        type(screen.view(R.id.bgas_et_code), server.codeFor("13800000002"))
        tap(screen.view(R.id.bgas_btn_login))
        tapInDialog(screen, "agreement", R.id.btn_confirm)
        awaitUntil("signed in") { screen.isFinishing }
        returnToCaller(screen)
        assertEquals(listOf(888), results.map { it.resultCode })

        // a later start reads the kept token, which the server still accepts
        val token = AccountDataHelper.getToken()
        assertTrue(Login.getInstance().isLogin())
        val restarted = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val model = androidx.lifecycle.ViewModelProvider(restarted)[AccountViewModel::class.java]
        // Clearing the cached user means the name checked below can only come from a fresh fetch
        // made with the kept token.
        AccountManager.get().userInfo.value = null
        var answered = false
        model.refreshUserInfo { _, _ -> answered = true }
        awaitUntil("user info") { answered }
        // The refresh leaves the stored token unchanged.
        assertEquals(token, AccountDataHelper.getToken())
        assertEquals("Bob", AccountManager.get().userInfo.value?.userName)
    }

    @Test
    fun resetPasswordThenSignInWithItAndRefuseAWrongOne() {
        server.register("13800000003", "Cat")
        val screen = openSignIn()
        // First switch to password sign-in, then open its forgot-password form, which takes a code
        // and a new password.
        tap(screen.view(R.id.bgas_tv_password_login))
        tap(screen.view(R.id.bgas_tv_forget_password))
        type(screen.view(R.id.bgas_et_phone), "13800000003")
        tap(screen.view(R.id.bgas_tv_get_code))
        awaitUntil("code sent") { toast() == "Verification code sent" }
        type(screen.view(R.id.bgas_et_code), server.codeFor("13800000003"))
        type(screen.view(R.id.bgas_et_password), "secret1")
        tap(screen.view(R.id.bgas_btn_submit))
        awaitUntil("password reset") { toast() == "Password reset" }

        // back on password sign-in
        awaitUntil("password form") { screen.findViewById<android.view.View?>(R.id.bgas_tv_forget_password) != null }
        // A wrong password is refused after the agreement dialog. The screen stays open and no
        // token is stored.
        type(screen.view(R.id.bgas_et_phone), "13800000003")
        type(screen.view(R.id.bgas_et_password), "wrong")
        tap(screen.view(R.id.bgas_btn_login))
        tapInDialog(screen, "agreement", R.id.btn_confirm)
        awaitUntil("refusal") { !screen.getLoadDialog().isShowing }
        assertFalse(screen.isFinishing)
        assertNull(AccountDataHelper.getToken())

        // The agreement was already confirmed on this screen, so no dialog is tapped this time.
        // The result code is read from the screen's own shadow, not through the caller.
        type(screen.view(R.id.bgas_et_password), "secret1")
        tap(screen.view(R.id.bgas_btn_login))
        awaitUntil("signed in") { screen.isFinishing }
        assertEquals(888, shadowOf(screen).resultCode)
    }
}
