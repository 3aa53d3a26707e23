/*
 * Base for data bindings whose layouts declare no variables. The constructor registers zero
 * observed fields and tags the root, so the data binding library can find the binding from its
 * view. Every binding hook does nothing.
 */
package util;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** A data binding of a layout that binds no variables: it only holds the layout's views. */
public abstract class PlainDataBinding extends ViewDataBinding {
  protected PlainDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returning false tells callers that no variable id is accepted.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
