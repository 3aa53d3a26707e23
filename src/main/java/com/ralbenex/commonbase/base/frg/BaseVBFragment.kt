/*
 * Inflates the binding named by the type argument in onCreateView and calls setupViews once the
 * view exists. Subclasses may use binding from setupViews onwards; before onCreateView it is
 * uninitialised.
 */
package com.ralbenex.commonbase.base.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import util.BindingInflater

/**
 * A fragment whose view is the binding named as its type argument.
 */
abstract class BaseVBFragment<VB : ViewBinding> : BaseFragment() {

    lateinit var binding: VB

    abstract fun setupViews()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // BindingInflater chooses the binding class from this fragment's type argument.
        binding = BindingInflater.inflate(this, inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding is already set.
        setupViews()
    }
}
