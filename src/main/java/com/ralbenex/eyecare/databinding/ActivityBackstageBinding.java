/*
 * Holds the backstage screen's root LinearLayout together with its hint text, icon and back
 * button, looked up once by id when the binding is built. Both inflate methods inflate detached,
 * then add the root to the parent only when attachToParent is set.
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
import androidx.viewbinding.ViewBinding;
import com.ralbenex.eyecare.R;

/** View binding for res/layout/activity_backstage.xml. */
public final class ActivityBackstageBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView hiddenHint;
  @NonNull public final ImageView hiddenIcon;
  @NonNull public final TextView backButton;

  private ActivityBackstageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.hiddenHint = rootView.findViewById(R.id.hidden_hint);
    this.hiddenIcon = rootView.findViewById(R.id.hidden_icon);
    this.backButton = rootView.findViewById(R.id.back_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackstageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackstageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout's own root, so casting it to LinearLayout
    // works.
    View root = inflater.inflate(R.layout.activity_backstage, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return new ActivityBackstageBinding((LinearLayout) root);
  }
}
