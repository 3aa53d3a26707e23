/*
 * Data binding for the account settings layout. The constructor looks up every field's view by id
 * once. inflate goes through DataBindingUtil, which builds the binding. Rows are held as plain
 * View, status texts as TextView and arrows as ImageView.
 */
package com.ralbenex.accountservices.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.ralbenex.eyecare.R;
import util.PlainDataBinding;

/** Data binding for res/layout/bgas_activity_setting.xml, which binds no variables. */
public class BgasActivitySettingBinding extends PlainDataBinding {
  @NonNull public final TextView tvQqStatus;
  @NonNull public final TextView tvHuaweiStatus;
  @NonNull public final TextView tvXiaomiStatus;
  @NonNull public final TextView tvWechatStatus;
  @NonNull public final TextView tvPhone;
  /**
   * Typed as View, so without a cast these rows offer only View methods, such as click listeners
   * and visibility.
   */
  @NonNull public final View updatePhone;
  @NonNull public final View bindPhone;
  @NonNull public final View bindHuawei;
  @NonNull public final View bindXiaomi;
  @NonNull public final View bindQq;
  @NonNull public final View bindWechat;
  @NonNull public final View logout;
  @NonNull public final View userAgreement;
  @NonNull public final View privacyPolicy;
  @NonNull public final View unregister;
  /**
   * back is a TextView here, while the membership page's back control is an ImageView.
   */
  @NonNull public final TextView back;
  @NonNull public final View personalInfoList;
  @NonNull public final View thirdPartyList;
  /**
   * One arrow image sits beside the phone row and beside each of the four provider rows.
   */
  @NonNull public final ImageView ivHuaweiArrow;
  @NonNull public final ImageView ivPhoneArrow;
  @NonNull public final ImageView ivQqArrow;
  @NonNull public final ImageView ivWechatArrow;
  @NonNull public final ImageView ivXiaomiArrow;

  /**
   * Public, unlike the view bindings' private constructors; it passes the component and root to
   * PlainDataBinding before the lookups.
   */
  public BgasActivitySettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // Field names drop the ids' bgas_ prefix: tvQqStatus is bgas_tv_qq_status and back is
    // bgas_back.
    this.tvQqStatus = root.findViewById(R.id.bgas_tv_qq_status);
    this.tvHuaweiStatus = root.findViewById(R.id.bgas_tv_huawei_status);
    this.tvXiaomiStatus = root.findViewById(R.id.bgas_tv_xiaomi_status);
    this.tvWechatStatus = root.findViewById(R.id.bgas_tv_wechat_status);
    this.tvPhone = root.findViewById(R.id.bgas_tv_phone);
    this.updatePhone = root.findViewById(R.id.bgas_update_phone);
    this.bindPhone = root.findViewById(R.id.bgas_bind_phone);
    this.bindHuawei = root.findViewById(R.id.bgas_bind_huawei);
    this.bindXiaomi = root.findViewById(R.id.bgas_bind_xiaomi);
    this.bindQq = root.findViewById(R.id.bgas_bind_qq);
    this.bindWechat = root.findViewById(R.id.bgas_bind_wechat);
    this.logout = root.findViewById(R.id.bgas_logout);
    this.userAgreement = root.findViewById(R.id.bgas_user_agreement);
    this.privacyPolicy = root.findViewById(R.id.bgas_privacy_policy);
    this.unregister = root.findViewById(R.id.bgas_unregister);
    // bgas_back is the id name that LoginViewIds.back also uses.
    this.back = root.findViewById(R.id.bgas_back);
    this.personalInfoList = root.findViewById(R.id.bgas_personal_info_list);
    this.thirdPartyList = root.findViewById(R.id.bgas_third_party_list);
    this.ivHuaweiArrow = root.findViewById(R.id.bgas_iv_huawei_arrow);
    this.ivPhoneArrow = root.findViewById(R.id.bgas_iv_phone_arrow);
    this.ivQqArrow = root.findViewById(R.id.bgas_iv_qq_arrow);
    this.ivWechatArrow = root.findViewById(R.id.bgas_iv_wechat_arrow);
    this.ivXiaomiArrow = root.findViewById(R.id.bgas_iv_xiaomi_arrow);
  }

  @NonNull
  public static BgasActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Builds the binding through DataBindingUtil with the bgas_activity_setting layout;
    // attachToRoot is passed through unchanged.
    return DataBindingUtil.inflate(inflater, R.layout.bgas_activity_setting, root, attachToRoot);
  }
}
