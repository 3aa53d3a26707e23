/*
 * Concrete binding for activity_pay that binds no variables and no expressions. It maps each view
 * that has an id to a slot, hands those views to the parent constructor, and otherwise tracks only
 * whether a binding pass is pending. Construction or invalidateAll() sets the dirty flag and
 * requestRebind() schedules a pass. executeBindings() then only clears the flag, because there is
 * nothing to write to the views.
 */
package com.ralbenex.eyecare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbenex.eyecare.R;

public class ActivityPayBindingImpl extends ActivityPayBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps a view id to its index in the bindings array. Index 0 is kept for the
        // root ScrollView, so the 21 ids use slots 1 to 21, and mapBindings is asked for 22 slots.
        sViewsWithIds.put(R.id.iv_background, 1);
        sViewsWithIds.put(R.id.vip_name, 2);
        sViewsWithIds.put(R.id.view2, 3);
        sViewsWithIds.put(R.id.exclusive_rights, 4);
        sViewsWithIds.put(R.id.view3, 5);
        sViewsWithIds.put(R.id.view4, 6);
        sViewsWithIds.put(R.id.eye_protection_mode, 7);
        sViewsWithIds.put(R.id.unlock_more, 8);
        sViewsWithIds.put(R.id.function, 9);
        sViewsWithIds.put(R.id.get_everything, 10);
        sViewsWithIds.put(R.id.no_ad, 11);
        sViewsWithIds.put(R.id.interface_cleaner, 12);
        sViewsWithIds.put(R.id.view5, 13);
        sViewsWithIds.put(R.id.special_for_newcomers, 14);
        sViewsWithIds.put(R.id.view6, 15);
        sViewsWithIds.put(R.id.view7, 16);
        sViewsWithIds.put(R.id.ll_recycle, 17);
        sViewsWithIds.put(R.id.rv_main, 18);
        sViewsWithIds.put(R.id.bt_hw_pay, 19);
        sViewsWithIds.put(R.id.tv_use_pro, 20);
        sViewsWithIds.put(R.id.tv_private, 21);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // pending-binding flags, all set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and returns an array of 22 views indexed as
        // in sViewsWithIds; the private constructor then unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are read in the parent's alphabetical parameter order. For example,
        // R.id.bt_hw_pay was put in slot 19, so bindings[19] is passed first and becomes btHwPay.
        // Each cast must match the view's type in the layout, or construction throws
        // ClassCastException. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.ralbenex.commont.widget.SuperTextView) bindings[7]
            , (com.ralbenex.commont.widget.SuperTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[17]
            , (com.ralbenex.commont.widget.SuperTextView) bindings[11]
            , (com.jude.easyrecyclerview.EasyRecyclerView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's plain view tag once mapBindings has used it to place the root in slot
        // 0.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root finds this
        // instance instead of creating another.
        setRootTag(root);
        // Leaves a pass pending, so hasPendingBindings() stays true until executeBindings() first
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with the single bit 0x1; any non-zero value
                // means a pass is pending.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; it only schedules the pass, and executeBindings()
        // runs later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that its writers use, so a clear made on another
            // thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, since no view has a bound value to refresh.
            mDirtyFlags = 0;
        }
    }
}
