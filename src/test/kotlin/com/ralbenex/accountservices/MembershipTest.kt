/*
 * Drives the membership page as a signed-in or signed-out user would, using Robolectric and a
 * StandInServer rule that answers the account calls. openPage sets the AccountConfig google flag,
 * lets a bare ComponentActivity call startMemPage, and then builds the MemActivity from the intent
 * it recorded. It waits until the product list holds three items, so each test starts on a page
 * that has finished loading. Tests then tap views and check toasts, the page's result code and the
 * VIP flag in ShareUtils. The last two tests call LoginInterceptor and MarketHelper directly,
 * without opening the page.
 */
package com.ralbenex.accountservices

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.ralbenex.accountservices.logic.MarketHelper
import com.ralbenex.accountservices.logic.startMemPage
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.LoginTemplateActivity
import com.ralbenex.accountservices.ui.mem.MemActivity
import com.ralbenex.accountservices.ui.databinding.BgasActivityMemBinding
import com.ralbenex.eyecare.StandInServer
import com.ralbenex.eyecare.awaitUntil
import com.ralbenex.eyecare.tap
import com.ralbenex.eyecare.toast
import com.ralbenex.eyecare.utils.ShareUtils
import kotlinx.coroutines.runBlocking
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

@RunWith(RobolectricTestRunner::class)
class MembershipTest {
    /**
     * The get: target puts the annotation on the property's getter, which is where JUnit looks for
     * a rule declared as a Kotlin property.
     */
    @get:Rule
    val server = StandInServer()

    /**
     * setup() runs create, start and resume, so the host can start other activities, and its
     * shadow records them.
     */
    private fun host() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /** The membership page as startMemPage opens it, once its products are listed. */
    private fun openPage(google: Boolean): Pair<MemActivity, BgasActivityMemBinding> {
        // This must be set before the page is built, because the page reads it. With false, the
        // restore link is hidden and the agreement row is shown, as the second test checks.
        AccountConfig.getInstance().google = google
        val host = host()
        host.startMemPage()
        // Robolectric records a started activity but does not launch it, so the page is built here
        // from the intent the host recorded.
        val page = Robolectric.buildActivity(MemActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val binding = page.viewBinding<BgasActivityMemBinding>()
        // The !! throws if the list has no adapter yet, and awaitUntil then polls again until
        // three products are listed.
        awaitUntil("products") { binding.bgasRvProduct.adapter!!.itemCount == 3 }
        return page to binding
    }

    @Test
    fun pageListsProductsAndBuyingAnswersUnpaid() {
        // Each test signs in its own number.
        server.signIn("13800000011")
        val (page, binding) = openPage(google = true)
        assertEquals("Subscribe now", binding.bgasBtnPay.text.toString())
        // Running the pending main-thread work lays out the list first, so a view holder exists
        // for position 2.
        shadowOf(Looper.getMainLooper()).idle()
        // Picking the third product changes the pay button's label and the description, which
        // shows that the selection drives both.
        tap(binding.bgasRvProduct.findViewHolderForAdapterPosition(2)!!.itemView)
        assertEquals("Buy now", binding.bgasBtnPay.text.toString())
        assertEquals("Every member feature, for good", binding.bgasTvDesc.text.toString())

        tap(binding.bgasBtnPay)
        // The store answers "unpaid". The page stays open and the user is not marked as a member.
        awaitUntil("store answer") { toast() == "Payment not completed" }
        assertFalse(page.isFinishing)
        assertFalse(ShareUtils.getIsVip())
    }

    @Test
    fun subscriptionNeedsTheAgreementOffGoogle() {
        server.signIn("13800000012")
        val (page, binding) = openPage(google = false)
        tap(binding.bgasTvPaymentProtocol)
        // The agreement link starts an activity whose data is the configured agreement URL, and
        // the page itself stays open.
        assertEquals(AccountConfig.getInstance().memAgreementUrl(), shadowOf(page).nextStartedActivity.dataString)
        assertFalse(page.isFinishing)
        assertEquals(View.GONE, binding.bgasTvRestoreMem.visibility)
        assertEquals(View.VISIBLE, binding.bgasLlCheckProtocol.visibility)
        // Without the google flag, paying is refused until the box is ticked. Tapping the whole
        // row ticks cbProtocol.
        tap(binding.bgasBtnPay)
        assertEquals("Please read and agree to the membership agreement first", toast())
        tap(binding.bgasLlCheckProtocol)
        assertTrue(binding.cbProtocol.isChecked)
        tap(binding.bgasBtnPay)
        awaitUntil("store answer") { toast() == "Payment not completed" }
    }

    @Test
    fun restoreReportsTheStoreAndBackClosesWithItsCode() {
        server.signIn("13800000013")
        val (page, binding) = openPage(google = true)
        assertEquals(View.VISIBLE, binding.bgasTvRestoreMem.visibility)
        // On google, restore asks the store and shows its answer as a toast.
        tap(binding.bgasTvRestoreMem)
        awaitUntil("restore answer") { toast() == "No purchase to restore" }
        tap(binding.bgasBtnBack)
        assertTrue(page.isFinishing)
        // Back finishes the page with result code 2.
        assertEquals(2, shadowOf(page).resultCode)
    }

    @Test
    fun signedOutUserIsSentToSignInFirst() {
        // No signIn call is made here, so the page opens for a signed-out user.
        val host = host()
        host.startMemPage()
        val page = Robolectric.buildActivity(MemActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        awaitUntil("sign-in") { toast() == "Please sign in first" }
        // After its toast, the page starts the sign-in screen.
        assertEquals(LoginTemplateActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun gateRunsThePresetOnlyForAMember() {
        server.signIn("13800000014")
        val host = host()
        val ran = mutableListOf<String>()
        // The user is not a member yet, so only the intercept lambda runs.
        LoginInterceptor.loginInterceptOrRun(host, { ran += "intercept" }, { ran += "preset" })

        server.server.grantMembership("13800000014")
        var read = false
        // The membership granted on the server only reaches the client after the account data is
        // read again. The callback sets read, and the test waits for it.
        ViewModelProvider(host)[AccountViewModel::class.java].refreshAccountData { read = true }
        awaitUntil("membership") { read }
        LoginInterceptor.loginInterceptOrRun(host, { ran += "intercept" }, { ran += "preset" })
        // The order shows that the first call ran intercept and the second ran preset.
        assertEquals(listOf("intercept", "preset"), ran)
    }

    @Test
    fun storeLinkOpensTheMarketPageOfTheApp() {
        val host = host()
        // runBlocking waits for the suspending call. It returns true and starts a market details
        // intent for the app's package.
        assertTrue(runBlocking { MarketHelper.openAppMarketForComment(host) })
        assertEquals(Uri.parse("market://details?id=com.ralbenex.eyecare"), shadowOf(host).nextStartedActivity.data)
    }
}
