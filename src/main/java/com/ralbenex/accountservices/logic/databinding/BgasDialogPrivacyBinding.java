/*
 * Binds the privacy dialog's tip, content text and confirm and cancel buttons to fields. inflate
 * creates the layout, and the constructor looks up each view once.
 */
package com.ralbenex.accountservices.logic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ralbenex.eyecare.R;

/** View binding for res/layout/bgas_dialog_privacy.xml. */
public final class BgasDialogPrivacyBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView tvTip;
  @NonNull public final TextView tvContent;
  @NonNull public final TextView btnConfirm;
  @NonNull public final TextView btnCancel;

  /**
   * Each field is found by id under the root when the binding is built.
   */
  private BgasDialogPrivacyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvTip = rootView.findViewById(R.id.tv_tip);
    this.tvContent = rootView.findViewById(R.id.tv_content);
    this.btnConfirm = rootView.findViewById(R.id.btn_confirm);
    this.btnCancel = rootView.findViewById(R.id.btn_cancel);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgasDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgasDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; a given parent only supplies layout params until it is added below.
    View root = inflater.inflate(R.layout.bgas_dialog_privacy, parent, false);
    // If attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast needs the layout's root to be a LinearLayout.
    return new BgasDialogPrivacyBinding((LinearLayout) root);
  }
}
