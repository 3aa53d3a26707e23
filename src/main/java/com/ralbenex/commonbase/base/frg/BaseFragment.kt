package com.ralbenex.commonbase.base.frg

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

abstract class BaseFragment : Fragment() {

    /**
     * The back stack entry name when a screen adds this fragment.
     */
    open fun getFragmentTag(): String = javaClass.simpleName

    fun replaceFragment(manager: FragmentManager, containerViewId: Int, fragment: BaseFragment) {
        manager.beginTransaction()
            .replace(containerViewId, fragment)
            .addToBackStack(fragment.getFragmentTag())
            .commitAllowingStateLoss()
    }
}
