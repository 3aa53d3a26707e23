/*
 * Holds the phone-and-code layout's root LinearLayout along with its phone and code inputs, the
 * get-code link and the submit button, looked up once by id. Inflating never attaches at first;
 * the root joins the parent only when attachToParent is true. The layout's root must be a
 * LinearLayout for the cast.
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

/** View binding for res/layout/bgas_fragment_phone_code.xml. */
public final class BgasFragmentPhoneCodeBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final EditText bgasEtPhone;
  @NonNull public final EditText bgasEtCode;
  @NonNull public final TextView bgasTvGetCode;
  @NonNull public final TextView bgasBtnSubmit;

  private BgasFragmentPhoneCodeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.bgasEtPhone = rootView.findViewById(R.id.bgas_et_phone);
    this.bgasEtCode = rootView.findViewById(R.id.bgas_et_code);
    this.bgasTvGetCode = rootView.findViewById(R.id.bgas_tv_get_code);
    this.bgasBtnSubmit = rootView.findViewById(R.id.bgas_btn_submit);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgasFragmentPhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout on its own, without a parent, for callers that add the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgasFragmentPhoneCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root itself, which the cast below needs.
    View root = inflater.inflate(R.layout.bgas_fragment_phone_code, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent.
      parent.addView(root);
    }
    return new BgasFragmentPhoneCodeBinding((LinearLayout) root);
  }
}
