/*
 * Binds the start layout as a data binding with no variables and no view fields. inflate goes
 * through DataBindingUtil, which creates the binding with the public constructor, and callers
 * reach the views only through the binding's root.
 */
package com.ralbenex.eyecare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.ralbenex.eyecare.R;
import util.PlainDataBinding;

/** Data binding for res/layout/activity_start.xml, which binds no variables. */
public class ActivityStartBinding extends PlainDataBinding {

  public ActivityStartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_start, root, attachToRoot);
  }
}
