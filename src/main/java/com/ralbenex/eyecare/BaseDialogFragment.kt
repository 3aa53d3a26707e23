package com.ralbenex.eyecare

import androidx.fragment.app.DialogFragment

/**
 * The eye-care app's dialogs.
 */
open class BaseDialogFragment : DialogFragment()
