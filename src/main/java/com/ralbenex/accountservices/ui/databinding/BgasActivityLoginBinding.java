/*
 * Data binding for the sign-in layout. It exposes only the title TextView, which
 * LoginTemplateActivity retitles and shows or hides. The constructor looks that view up by id
 * once.
 */
package com.ralbenex.accountservices.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.ralbenex.eyecare.R;
import util.PlainDataBinding;

/** Data binding for res/layout/bgas_activity_login.xml, which binds no variables. */
public class BgasActivityLoginBinding extends PlainDataBinding {
  @NonNull public final TextView bgasTvTitle;

  public BgasActivityLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    this.bgasTvTitle = root.findViewById(R.id.bgas_tv_title);
  }

  @NonNull
  public static BgasActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot goes straight to DataBindingUtil, which attaches the inflated view itself when
    // it is true.
    return DataBindingUtil.inflate(inflater, R.layout.bgas_activity_login, root, attachToRoot);
  }
}
