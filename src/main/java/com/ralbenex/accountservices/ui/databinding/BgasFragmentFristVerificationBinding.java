/*
 * Binds the verification layout's three text inputs both ways to string fields of an
 * AccountFormFields, and shows or hides four views by an ObservableBoolean. The constructor finds
 * the ten views and gives each input a TextWatcher that writes typed text into the field chosen by
 * its local id. Setting vm or regMode, or a change in a registered field, marks the binding dirty
 * so that it rebinds. executeBindings then re-registers the fields, copies their values into the
 * inputs and sets visibilities. Equality checks on both sides keep the watcher and setText from
 * feeding each other in a loop.
 */
package com.ralbenex.accountservices.ui.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import com.ralbenex.eyecare.R;
import form.AccountFormFields;

/**
 * Data binding for res/layout/bgas_fragment_frist_verification.xml: the phone, code and name
 * inputs are bound both ways to vm's account, password and accountInput; regMode shows the name
 * input and the link back to sign-in.
 */
public class BgasFragmentFristVerificationBinding extends ViewDataBinding {
  @NonNull public final EditText bgasEtPhone;
  @NonNull public final EditText bgasEtCode;
  @NonNull public final EditText bgasEtName;
  @NonNull public final TextView bgasTvGetCode;
  @NonNull public final TextView bgasTvGetCodeRegister;
  @NonNull public final TextView bgasBtnLogin;
  @NonNull public final TextView bgasBtnRegister;
  @NonNull public final TextView bgasTvToRegister;
  @NonNull public final TextView bgasTvToLogin;
  @NonNull public final TextView bgasTvPasswordLogin;

  @Nullable private AccountFormFields mVm;
  @Nullable private ObservableBoolean mRegMode;
  private boolean mDirty = true;

  public BgasFragmentFristVerificationBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 is the number of local observable slots: ids 0 to 2 hold the vm fields and 3 holds
    // regMode, as executeBindings registers them.
    super(bindingComponent, root, 4);
    this.bgasEtPhone = root.findViewById(R.id.bgas_et_phone);
    this.bgasEtCode = root.findViewById(R.id.bgas_et_code);
    this.bgasEtName = root.findViewById(R.id.bgas_et_name);
    this.bgasTvGetCode = root.findViewById(R.id.bgas_tv_get_code);
    this.bgasTvGetCodeRegister = root.findViewById(R.id.bgas_tv_get_code_register);
    this.bgasBtnLogin = root.findViewById(R.id.bgas_btn_login);
    this.bgasBtnRegister = root.findViewById(R.id.bgas_btn_register);
    this.bgasTvToRegister = root.findViewById(R.id.bgas_tv_to_register);
    this.bgasTvToLogin = root.findViewById(R.id.bgas_tv_to_login);
    this.bgasTvPasswordLogin = root.findViewById(R.id.bgas_tv_password_login);
    // Local ids follow field(): the phone input writes vm.account (0), the name input writes
    // vm.accountInput (1) and the code input writes vm.password (2).
    bindInput(bgasEtPhone, 0);
    bindInput(bgasEtCode, 2);
    bindInput(bgasEtName, 1);
    // Stores this binding as the root's tag, so DataBindingUtil can find the binding again from
    // the view.
    setRootTag(root);
  }

  @NonNull
  public static BgasFragmentFristVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.bgas_fragment_frist_verification, root, attachToRoot);
  }

  @Nullable
  public AccountFormFields getVm() {
    return mVm;
  }

  public void setVm(@Nullable AccountFormFields vm) {
    mVm = vm;
    // Marks the binding dirty and requests a rebind, so the new vm's values reach the inputs
    // without the caller calling executeBindings.
    invalidateAll();
  }

  @Nullable
  public ObservableBoolean getRegMode() {
    return mRegMode;
  }

  public void setRegMode(@Nullable ObservableBoolean regMode) {
    mRegMode = regMode;
    invalidateAll();
  }

  /** Field 0 is vm.account, 1 vm.accountInput, 2 vm.password. */
  @Nullable
  private ObservableField<String> field(int localFieldId) {
    // With no vm the watchers have nowhere to write, so typing is dropped until setVm is called.
    if (mVm == null) return null;
    // Any id other than 0 or 1 falls through to password; the code input's id 2 takes that path.
    return localFieldId == 0 ? mVm.account() : localFieldId == 1 ? mVm.accountInput() : mVm.password();
  }

  private void bindInput(EditText input, int localFieldId) {
    input.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        ObservableField<String> field = field(localFieldId);
        // Skips the write when the text already equals the field, so a value that setText just
        // pushed in is not written back as a new change. A null field value never equals the text,
        // so typing always fills an empty field.
        if (field != null && !s.toString().equals(field.get())) field.set(s.toString());
      }
    });
  }

  private static void setText(EditText input, @Nullable String text) {
    // A null field is shown as empty text.
    String value = text == null ? "" : text;
    // Replaces only text that differs, because setText on every rebind would reset the cursor and
    // fire the watcher again.
    if (!value.equals(input.getText().toString())) input.setText(value);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable is set by id here; callers use setVm and setRegMode, so every id is reported as
    // not handled.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A change in any slot dirties the whole binding, and returning true lets the framework
    // schedule the rebind.
    mDirty = true;
    return true;
  }

  @Override
  protected void executeBindings() {
    mDirty = false;
    if (mVm != null) {
      // Registering by slot replaces what that slot watched before, so after swapping vm the old
      // fields no longer trigger rebinds.
      updateRegistration(0, mVm.account());
      updateRegistration(1, mVm.accountInput());
      updateRegistration(2, mVm.password());
      setText(bgasEtPhone, mVm.account().get());
      setText(bgasEtName, mVm.accountInput().get());
      setText(bgasEtCode, mVm.password().get());
    }
    // Runs even with no vm, so regMode alone still drives the views; a null regMode empties slot
    // 3.
    updateRegistration(3, mRegMode);
    // A null regMode counts as sign-in mode: it hides the name input and the to-login link and
    // shows the to-register and password-login links.
    boolean register = mRegMode != null && mRegMode.get();
    bgasEtName.setVisibility(register ? View.VISIBLE : View.GONE);
    bgasTvToLogin.setVisibility(register ? View.VISIBLE : View.GONE);
    bgasTvToRegister.setVisibility(register ? View.GONE : View.VISIBLE);
    bgasTvPasswordLogin.setVisibility(register ? View.GONE : View.VISIBLE);
  }

  @Override
  public void invalidateAll() {
    mDirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports the dirty flag, so pending bindings run only after something changed.
    return mDirty;
  }
}
