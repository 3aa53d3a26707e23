/*
 * Holds the views of a dialog layout with a content text and agree and exit buttons. Each is read
 * once by id from a LinearLayout root when either static inflate builds the tree, and the caller
 * works through getRoot and the public fields.
 */
package com.ralbenex.eyecare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ralbenex.eyecare.R;

/** View binding for res/layout/dialog_hint1.xml. */
public final class DialogHint1Binding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView dialogContent1;
  @NonNull public final TextView agreeButton;
  @NonNull public final TextView exitButton;

  private DialogHint1Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.dialogContent1 = rootView.findViewById(R.id.dialog_content1);
    this.agreeButton = rootView.findViewById(R.id.agree_button);
    this.exitButton = rootView.findViewById(R.id.exit_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHint1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHint1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, so the LinearLayout cast holds
    // even when a parent supplies layout parameters. The root is added to the parent only
    // afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_hint1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new DialogHint1Binding((LinearLayout) root);
  }
}
