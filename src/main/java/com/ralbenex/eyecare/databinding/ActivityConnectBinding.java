/*
 * Holds the connect layout's views. Either static inflate builds the tree and can add it to a
 * parent, and the private constructor then looks up the back button once by id. getRoot hands back
 * the root LinearLayout.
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

/** View binding for res/layout/activity_connect.xml. */
public final class ActivityConnectBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView backButton;

  private ActivityConnectBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.backButton = rootView.findViewById(R.id.back_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root itself rather than the parent, so the
    // LinearLayout cast holds. Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ActivityConnectBinding((LinearLayout) root);
  }
}
