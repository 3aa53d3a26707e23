/*
 * View binding for the membership page. inflate inflates the layout without attaching it, adds it
 * to the parent when asked, and wraps the root, which has to be a LinearLayout. The constructor
 * looks up each child view by id once, so afterwards the fields are read straight off the binding.
 */
package com.ralbenex.accountservices.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.ralbenex.eyecare.R;

/** View binding for res/layout/bgas_activity_mem.xml. */
public final class BgasActivityMemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final MaterialButton bgasBtnPay;
  @NonNull public final RecyclerView bgasRvProduct;
  @NonNull public final TextView bgasTvDesc;
  @NonNull public final ImageView bgasBtnBack;
  @NonNull public final LinearLayout bgasLlCheckProtocol;
  @NonNull public final TextView bgasTvSubInstructions;
  @NonNull public final TextView bgasTvRestoreMem;
  @NonNull public final CheckBox cbProtocol;
  @NonNull public final TextView bgasTvPaymentProtocol;
  @NonNull public final TextView bgasTvMemServiceDesc;

  /**
   * Private, so inflate is the only way to build one.
   */
  private BgasActivityMemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.bgasBtnPay = rootView.findViewById(R.id.bgas_btn_pay);
    this.bgasRvProduct = rootView.findViewById(R.id.bgas_rv_product);
    this.bgasTvDesc = rootView.findViewById(R.id.bgas_tv_desc);
    this.bgasBtnBack = rootView.findViewById(R.id.bgas_btn_back);
    this.bgasLlCheckProtocol = rootView.findViewById(R.id.bgas_ll_check_protocol);
    this.bgasTvSubInstructions = rootView.findViewById(R.id.bgas_tv_sub_instructions);
    this.bgasTvRestoreMem = rootView.findViewById(R.id.bgas_tv_restore_mem);
    this.cbProtocol = rootView.findViewById(R.id.cb_protocol);
    this.bgasTvPaymentProtocol = rootView.findViewById(R.id.bgas_tv_payment_protocol);
    this.bgasTvMemServiceDesc = rootView.findViewById(R.id.bgas_tv_mem_service_desc);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgasActivityMemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout gets no parent-derived layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgasActivityMemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding the view below attaches it once, while the
    // parent is still used to build layout params.
    View root = inflater.inflate(R.layout.bgas_activity_mem, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException, so a parent
      // is required in that case.
      parent.addView(root);
    }
    // The cast throws ClassCastException if the layout's root element is not a LinearLayout.
    return new BgasActivityMemBinding((LinearLayout) root);
  }
}
