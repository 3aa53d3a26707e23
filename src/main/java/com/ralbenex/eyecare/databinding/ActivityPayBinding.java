/*
 * Typed holder for the activity_pay layout, with one final field for each view that has an id,
 * plus factory methods that produce an instance. The inflate overloads all end in inflateInternal
 * with R.layout.activity_pay, and the bind overloads end in ViewDataBinding.bind. Overloads
 * without a component supply DataBindingUtil's default component. The concrete subclass receives
 * the inflated views and fills the fields through the protected constructor.
 */
package com.ralbenex.eyecare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.commont.widget.SuperTextView;
import com.ralbenex.eyecare.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public abstract class ActivityPayBinding extends ViewDataBinding {
  /**
   * Every field is final and marked non-null: each is assigned exactly once in the constructor
   * from the mapped views and never reassigned.
   */
  @NonNull
  public final TextView btHwPay;

  @NonNull
  public final AppCompatTextView exclusiveRights;

  @NonNull
  public final SuperTextView eyeProtectionMode;

  @NonNull
  public final SuperTextView function;

  @NonNull
  public final AppCompatTextView getEverything;

  @NonNull
  public final AppCompatTextView interfaceCleaner;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout llRecycle;

  @NonNull
  public final SuperTextView noAd;

  @NonNull
  public final EasyRecyclerView rvMain;

  @NonNull
  public final AppCompatTextView specialForNewcomers;

  @NonNull
  public final AppCompatTextView tvPrivate;

  @NonNull
  public final AppCompatTextView tvUsePro;

  @NonNull
  public final AppCompatTextView unlockMore;

  @NonNull
  public final AppCompatTextView view2;

  @NonNull
  public final TextView view3;

  @NonNull
  public final TextView view4;

  @NonNull
  public final AppCompatTextView view5;

  @NonNull
  public final TextView view6;

  @NonNull
  public final TextView view7;

  @NonNull
  public final TextView vipName;

  /**
   * The view arguments come in alphabetical field order, from btHwPay to vipName, not in layout
   * order, so a subclass must pass each view in exactly this position. _localFieldCount is the
   * number of observable fields the binding tracks.
   */
  protected ActivityPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btHwPay, AppCompatTextView exclusiveRights, SuperTextView eyeProtectionMode,
      SuperTextView function, AppCompatTextView getEverything, AppCompatTextView interfaceCleaner,
      ImageView ivBackground, LinearLayout llRecycle, SuperTextView noAd, EasyRecyclerView rvMain,
      AppCompatTextView specialForNewcomers, AppCompatTextView tvPrivate,
      AppCompatTextView tvUsePro, AppCompatTextView unlockMore, AppCompatTextView view2,
      TextView view3, TextView view4, AppCompatTextView view5, TextView view6, TextView view7,
      TextView vipName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btHwPay = btHwPay;
    this.exclusiveRights = exclusiveRights;
    this.eyeProtectionMode = eyeProtectionMode;
    this.function = function;
    this.getEverything = getEverything;
    this.interfaceCleaner = interfaceCleaner;
    this.ivBackground = ivBackground;
    this.llRecycle = llRecycle;
    this.noAd = noAd;
    this.rvMain = rvMain;
    this.specialForNewcomers = specialForNewcomers;
    this.tvPrivate = tvPrivate;
    this.tvUsePro = tvUsePro;
    this.unlockMore = unlockMore;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.vipName = vipName;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent to avoid causing too many compilation errors if compilation fails for another component.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_pay, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root is used only
    // for layout parameters and the caller adds the view later.
    return ViewDataBinding.<ActivityPayBinding>inflateInternal(inflater, R.layout.activity_pay, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToRoot false, so the caller must add getRoot() to a view
    // tree itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent to avoid causing too many compilation errors if compilation fails for another component.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_pay, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPayBinding>inflateInternal(inflater, R.layout.activity_pay, null, false, component);
  }

  public static ActivityPayBinding bind(@NonNull View view) {
    // For a view already inflated from activity_pay, rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent to avoid causing too many compilation errors if compilation fails for another component.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPayBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for R.layout.activity_pay on view; the cast relies on that
    // layout mapping to this binding type.
    return (ActivityPayBinding)bind(component, view, R.layout.activity_pay);
  }
}
