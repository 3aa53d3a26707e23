/*
 * Stand-in for the Fragmentation library (not served here): its activity and fragment bases with
 * the members the app calls. The app keeps no fragment stack of its own, so a fragment's lazy
 * start comes on its first resume and pop() goes back one entry of its manager's stack.
 */
package me.yokeyword.fragmentation

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

open class SupportActivity : AppCompatActivity()

open class SupportFragment : Fragment() {
    @Suppress("PropertyName")
    protected lateinit var _mActivity: FragmentActivity
    private var lazyStarted = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _mActivity = requireActivity()
    }

    override fun onResume() {
        super.onResume()
        if (!lazyStarted) {
            lazyStarted = true
            onLazyInitView(null)
        }
    }

    open fun onLazyInitView(savedInstanceState: Bundle?) {}

    open fun onBackPressedSupport(): Boolean = false

    fun pop() = parentFragmentManager.popBackStack()
}
