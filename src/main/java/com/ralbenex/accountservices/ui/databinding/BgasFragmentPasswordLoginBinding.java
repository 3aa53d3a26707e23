/*
 * Holds the password sign-in layout's root LinearLayout together with its phone and password
 * inputs, login button and forgotten-password link. The constructor looks these views up once by
 * id. Both inflate methods inflate without attaching and add the root to the parent only when
 * asked.
 */
package com.ralbenex.accountservices.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ralbenex.eyecare.R;

/** View binding for res/layout/bgas_fragment_password_login.xml. */
public final class BgasFragmentPasswordLoginBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final EditText bgasEtPhone;
  @NonNull public final EditText bgasEtPassword;
  @NonNull public final TextView bgasBtnLogin;
  @NonNull public final TextView bgasTvForgetPassword;

  private BgasFragmentPasswordLoginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.bgasEtPhone = rootView.findViewById(R.id.bgas_et_phone);
    this.bgasEtPassword = rootView.findViewById(R.id.bgas_et_password);
    this.bgasBtnLogin = rootView.findViewById(R.id.bgas_btn_login);
    this.bgasTvForgetPassword = rootView.findViewById(R.id.bgas_tv_forget_password);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgasFragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgasFragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, and the
    // LinearLayout cast below depends on that.
    View root = inflater.inflate(R.layout.bgas_fragment_password_login, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return new BgasFragmentPasswordLoginBinding((LinearLayout) root);
  }
}
