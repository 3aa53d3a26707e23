/*
 * View binding for bgas_activity_use_rcenter. inflate inflates the layout unattached, adds it to
 * the parent when asked, and wraps the LinearLayout root. The constructor finds each child view by
 * id once.
 */
package com.ralbenex.accountservices.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ralbenex.eyecare.R;

/** View binding for res/layout/bgas_activity_use_rcenter.xml. */
public final class BgasActivityUseRcenterBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView bgasTvMemTip;
  @NonNull public final TextView bgasTvUserName;
  @NonNull public final TextView bgasBtnOpenMem;
  @NonNull public final TextView bgasTvUserMemLevel;
  @NonNull public final TextView bgasTvUserTip;
  /**
   * A plain View with no widget type, so only View methods apply to it.
   */
  @NonNull public final View bgasVUserBg;
  /**
   * The only ConstraintLayout field here; the other fields are TextViews, apart from the View
   * above.
   */
  @NonNull public final ConstraintLayout bgasClLogin;
  /**
   * Typed as TextView, like bgasBtnOpenMem.
   */
  @NonNull public final TextView bgasBtnSetting;

  private BgasActivityUseRcenterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.bgasTvMemTip = rootView.findViewById(R.id.bgas_tv_mem_tip);
    this.bgasTvUserName = rootView.findViewById(R.id.bgas_tv_user_name);
    this.bgasBtnOpenMem = rootView.findViewById(R.id.bgas_btn_open_mem);
    this.bgasTvUserMemLevel = rootView.findViewById(R.id.bgas_tv_user_mem_level);
    this.bgasTvUserTip = rootView.findViewById(R.id.bgas_tv_user_tip);
    this.bgasVUserBg = rootView.findViewById(R.id.bgas_v_user_bg);
    this.bgasClLogin = rootView.findViewById(R.id.bgas_cl_login);
    this.bgasBtnSetting = rootView.findViewById(R.id.bgas_btn_setting);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgasActivityUseRcenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent-derived layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgasActivityUseRcenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bgas_activity_use_rcenter, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    // Throws ClassCastException if the layout root is not a LinearLayout.
    return new BgasActivityUseRcenterBinding((LinearLayout) root);
  }
}
