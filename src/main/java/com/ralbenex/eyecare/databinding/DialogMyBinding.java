/*
 * Holds the views of a dialog layout with two seek bars, their two value labels, a
 * RoundColorSelectView, a card, a close button and a title. Either static inflate builds the tree
 * from a LinearLayout root and can add it to a parent. The private constructor reads each view
 * once by id, so the fields keep pointing at these instances for the binding's life.
 */
package com.ralbenex.eyecare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.ralbenex.eyecare.R;
import com.ralbenex.eyecare.view.RoundColorSelectView;

/** View binding for res/layout/dialog_my.xml. */
public final class DialogMyBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final SeekBar eraserProgressBar;
  @NonNull public final SeekBar depthBar;
  @NonNull public final TextView screenRightnessSize;
  @NonNull public final TextView eyeProtectionDepthSize;
  @NonNull public final RoundColorSelectView colorSelectView;
  @NonNull public final CardView cardView;
  @NonNull public final TextView closeButton;
  @NonNull public final TextView titleText;

  private DialogMyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.eraserProgressBar = rootView.findViewById(R.id.eraser_progress_bar);
    this.depthBar = rootView.findViewById(R.id.depth_bar);
    this.screenRightnessSize = rootView.findViewById(R.id.screen_rightness_size);
    this.eyeProtectionDepthSize = rootView.findViewById(R.id.eye_protection_depth_size);
    // The field type is the app's own view class, so the layout's color_select_view must be a
    // RoundColorSelectView or the assignment throws a ClassCastException.
    this.colorSelectView = rootView.findViewById(R.id.color_select_view);
    this.cardView = rootView.findViewById(R.id.card_view);
    this.closeButton = rootView.findViewById(R.id.close_button);
    this.titleText = rootView.findViewById(R.id.title_text);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand keeps the returned view the layout root, as the cast
    // below needs.
    View root = inflater.inflate(R.layout.dialog_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new DialogMyBinding((LinearLayout) root);
  }
}
