/*
 * Holds the user agreement page's back button and web view, each read once by id from a
 * LinearLayout root when either static inflate builds the tree. The one-argument form leaves the
 * root detached, and the three-argument form may add it to a parent.
 */
package com.ralbenex.eyecare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ralbenex.eyecare.R;

/** View binding for res/layout/activity_useragree.xml. */
public final class ActivityUseragreeBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView backButton;
  @NonNull public final WebView webView;

  private ActivityUseragreeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.backButton = rootView.findViewById(R.id.back_button);
    this.webView = rootView.findViewById(R.id.web_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUseragreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUseragreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the result the layout root, which the cast needs to be a
    // LinearLayout. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_useragree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ActivityUseragreeBinding((LinearLayout) root);
  }
}
