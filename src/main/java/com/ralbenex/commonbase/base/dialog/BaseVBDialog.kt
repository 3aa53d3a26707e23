package com.ralbenex.commonbase.base.dialog

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import androidx.viewbinding.ViewBinding
import util.BindingInflater

/**
 * A dialog whose content is the binding named as its type argument. initViews and bindListeners
 * run once, when the dialog is first created.
 */
abstract class BaseVBDialog<VB : ViewBinding>(context: Context) : AppCompatDialog(context) {

    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BindingInflater.inflate(this, layoutInflater)
        setContentView(binding.root)
        initViews()
        bindListeners()
    }

    open fun initViews() {}

    open fun bindListeners() {}
}
