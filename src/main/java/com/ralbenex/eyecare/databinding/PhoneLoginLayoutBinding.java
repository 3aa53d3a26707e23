package com.ralbenex.eyecare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.eyecare.view.SuperTextView;
import com.ralbenex.eyecare.R;

/**
 * Typed holder for the six views with ids in R.layout.phone_login_layout, each set once in the
 * constructor.
 */
public abstract class PhoneLoginLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etName;

  @NonNull
  public final SuperTextView phoneBack;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNameLogin;

  /**
   * Argument order must match the field order; the subclass passes etCode first even though its
   * slot is 3.
   */
  protected PhoneLoginLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCode, EditText etName, SuperTextView phoneBack, TextView tvCode, TextView tvLogin,
      TextView tvNameLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.etName = etName;
    this.phoneBack = phoneBack;
    this.tvCode = tvCode;
    this.tvLogin = tvLogin;
    this.tvNameLogin = tvNameLogin;
  }

  @NonNull
  public static PhoneLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; root and attachToRoot work as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent to avoid causing too many compilation errors if compilation fails for another component.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.phone_login_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static PhoneLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PhoneLoginLayoutBinding>inflateInternal(inflater, R.layout.phone_login_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PhoneLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the root view gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent to avoid causing too many compilation errors if compilation fails for another component.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.phone_login_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static PhoneLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PhoneLoginLayoutBinding>inflateInternal(inflater, R.layout.phone_login_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated phone_login_layout; a view from another layout is
   * rejected.
   */
  public static PhoneLoginLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent to avoid causing too many compilation errors if compilation fails for another component.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static PhoneLoginLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here is what makes the cast hold.
    return (PhoneLoginLayoutBinding)bind(component, view, R.layout.phone_login_layout);
  }
}
