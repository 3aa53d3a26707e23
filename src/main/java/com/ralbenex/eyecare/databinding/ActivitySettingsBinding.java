/*
 * Holds the settings screen's views as a data binding with no variables. inflate goes through
 * DataBindingUtil, which creates the binding with the public constructor, and the constructor
 * reads every view from the inflated root by id once. Rows are kept as plain View and labels as
 * TextView, so a screen can set click listeners on any row and text on the labels.
 * PlainDataBinding leaves nothing to bind.
 */
package com.ralbenex.eyecare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.ralbenex.eyecare.R;
import util.PlainDataBinding;

/** Data binding for res/layout/activity_settings.xml, which binds no variables. */
public class ActivitySettingsBinding extends PlainDataBinding {
  /**
   * Because these fields are typed as View, each row may be any view class in the layout without a
   * cast failing here. Only the fields typed TextView must match that class.
   */
  @NonNull public final View toastItem;
  @NonNull public final TextView privacyText;
  @NonNull public final View privacyItem;
  @NonNull public final TextView userAgreementText;
  @NonNull public final View userAgreementItem;
  @NonNull public final TextView backstageText;
  @NonNull public final View backstageItem;
  @NonNull public final View connectItem;
  @NonNull public final TextView backButton;
  @NonNull public final View appSettingsItem;
  @NonNull public final TextView appSettingsText;
  @NonNull public final TextView connectText;
  @NonNull public final View aboutItem;
  @NonNull public final TextView aboutText;
  @NonNull public final View optimization;
  @NonNull public final View isMembership;
  @NonNull public final View joinMembership;
  @NonNull public final View loginUmeng;
  @NonNull public final TextView tvName;

  public ActivitySettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    this.toastItem = root.findViewById(R.id.toast_item);
    this.privacyText = root.findViewById(R.id.privacy_text);
    this.privacyItem = root.findViewById(R.id.privacy_item);
    this.userAgreementText = root.findViewById(R.id.user_agreement_text);
    this.userAgreementItem = root.findViewById(R.id.user_agreement_item);
    this.backstageText = root.findViewById(R.id.backstage_text);
    this.backstageItem = root.findViewById(R.id.backstage_item);
    this.connectItem = root.findViewById(R.id.connect_item);
    this.backButton = root.findViewById(R.id.back_button);
    this.appSettingsItem = root.findViewById(R.id.app_settings_item);
    this.appSettingsText = root.findViewById(R.id.app_settings_text);
    this.connectText = root.findViewById(R.id.connect_text);
    this.aboutItem = root.findViewById(R.id.about_item);
    this.aboutText = root.findViewById(R.id.about_text);
    this.optimization = root.findViewById(R.id.optimization);
    this.isMembership = root.findViewById(R.id.is_membership);
    this.joinMembership = root.findViewById(R.id.join_membership);
    this.loginUmeng = root.findViewById(R.id.login_umeng);
    this.tvName = root.findViewById(R.id.tv_name);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The result is checked against this class on return, so the data binding library must map
    // activity_settings to ActivitySettingsBinding, or a ClassCastException follows.
    return DataBindingUtil.inflate(inflater, R.layout.activity_settings, root, attachToRoot);
  }
}
