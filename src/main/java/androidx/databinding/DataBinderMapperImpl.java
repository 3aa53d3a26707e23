/*
 * Maps each data-bound layout id to the binding class that wraps its inflated view, so data
 * binding can build the matching binding when a layout is inflated or bound.
 */
package androidx.databinding;

import android.view.View;
import com.ralbenex.accountservices.ui.databinding.BgasActivityLoginBinding;
import com.ralbenex.accountservices.ui.databinding.BgasActivitySettingBinding;
import com.ralbenex.accountservices.ui.databinding.BgasFragmentFristVerificationBinding;
import com.ralbenex.eyecare.R;
import com.ralbenex.eyecare.databinding.ActivityMainBinding;
import com.ralbenex.eyecare.databinding.ActivitySettingsBinding;
import com.ralbenex.eyecare.databinding.ActivityStartBinding;

/**
 * The app's data-bound layouts and their bindings, as the data binding compiler would map them
 * (DataBindingUtil reads this class).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each id is checked in turn, and the first match builds its binding over the given root view
    // with the supplied component.
    if (layoutId == R.layout.bgas_activity_login) return new BgasActivityLoginBinding(component, view);
    if (layoutId == R.layout.bgas_activity_setting) return new BgasActivitySettingBinding(component, view);
    if (layoutId == R.layout.bgas_fragment_frist_verification) return new BgasFragmentFristVerificationBinding(component, view);
    if (layoutId == R.layout.activity_main) return new ActivityMainBinding(component, view);
    if (layoutId == R.layout.activity_settings) return new ActivitySettingsBinding(component, view);
    if (layoutId == R.layout.activity_start) return new ActivityStartBinding(component, view);
    // Any other layout id gets null, so no binding is built for it.
    return null;
  }

  /**
   * The overload for layouts with several root views builds nothing: it returns null for every id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Every tag maps to layout id 0 here.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /**
   * No BR id has a name here: every id gives null.
   */
  @Override
  public String convertBrIdToString(int id) {
    return null;
  }
}
