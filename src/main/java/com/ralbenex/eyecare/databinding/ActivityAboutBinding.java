/*
 * Holds the about screen's root LinearLayout, the app name and version texts, the back button and
 * beianItem, a plain View, all found once by id. Inflation always starts detached, and the root
 * joins the parent only when attachToParent is true; the layout root must be a LinearLayout.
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

/** View binding for res/layout/activity_about.xml. */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView appNameText;
  @NonNull public final TextView versionText;
  @NonNull public final TextView backButton;
  @NonNull public final View beianItem;

  private ActivityAboutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.appNameText = rootView.findViewById(R.id.app_name_text);
    this.versionText = rootView.findViewById(R.id.version_text);
    this.backButton = rootView.findViewById(R.id.back_button);
    this.beianItem = rootView.findViewById(R.id.beian_item);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root, which the LinearLayout cast needs.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // The parent must be non-null on this path.
      parent.addView(root);
    }
    return new ActivityAboutBinding((LinearLayout) root);
  }
}
