/*
 * Holds the main screen's views as a data binding with no variables. inflate goes through
 * DataBindingUtil, which creates the binding with the public constructor, and the constructor
 * looks up each view by id in the inflated root once. The fields then stay fixed for the binding's
 * life. PlainDataBinding turns every binding pass into a no-op, so the screen sets all values on
 * these views itself.
 */
package com.ralbenex.eyecare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.ralbenex.eyecare.R;
import util.PlainDataBinding;

/** Data binding for res/layout/activity_main.xml, which binds no variables. */
public class ActivityMainBinding extends PlainDataBinding {
  @NonNull public final TextView modeText;
  @NonNull public final TextView statusText;
  @NonNull public final TextView valueText;
  @NonNull public final TextView presetNameText;
  @NonNull public final SwitchCompat nightModeSwitch;
  @NonNull public final TextView presetIcon;
  @NonNull public final RecyclerView modelRecycle;
  @NonNull public final SeekBar filterSeekBar;
  @NonNull public final SeekBar brightnessSeekBar;
  @NonNull public final TextView presetHintText;
  @NonNull public final TextView timerValueText;

  public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    this.modeText = root.findViewById(R.id.mode_text);
    this.statusText = root.findViewById(R.id.status_text);
    this.valueText = root.findViewById(R.id.value_text);
    this.presetNameText = root.findViewById(R.id.preset_name_text);
    this.nightModeSwitch = root.findViewById(R.id.night_mode_switch);
    this.presetIcon = root.findViewById(R.id.preset_icon);
    this.modelRecycle = root.findViewById(R.id.model_recycle);
    this.filterSeekBar = root.findViewById(R.id.filter_seek_bar);
    this.brightnessSeekBar = root.findViewById(R.id.brightness_seek_bar);
    this.presetHintText = root.findViewById(R.id.preset_hint_text);
    this.timerValueText = root.findViewById(R.id.timer_value_text);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's generic result is checked against ActivityMainBinding on return. The data
    // binding library must therefore map activity_main to this class, or the call throws a
    // ClassCastException.
    return DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot);
  }
}
