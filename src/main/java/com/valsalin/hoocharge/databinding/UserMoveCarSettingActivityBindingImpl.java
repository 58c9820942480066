/*
 * Keeps the start and end time texts in step with two observable Integer fields of the vm, showing
 * each one through vm.formatTime. setVm, invalidateAll and the two field callbacks set bits in
 * mDirtyFlags under the object's lock. executeBindings takes and clears those bits, then
 * recomputes and writes only the texts whose bits are set. The check box and the two time rows are
 * only exposed, not bound.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.MoveCarSettingVm;

public class UserMoveCarSettingActivityBindingImpl
        extends UserMoveCarSettingActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 7 come from ids. Slots 0 to 4, which are the root, both rows and both time texts,
     * are found without this table.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_cb_not_disturb, 5);
        sViewsWithIds.put(R.id.user_ll_start_time, 6);
        sViewsWithIds.put(R.id.user_ll_end_time, 7);
    }

    /**
     * Bits: 0x1 start time changed, 0x2 end time changed, 0x4 new vm, and 0x8 full refresh.
     * invalidateAll in the constructor replaces this initial value.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final LinearLayout firstRowLayout;
    private final TextView startTimeText;
    private final LinearLayout secondRowLayout;
    private final TextView endTimeText;

    public UserMoveCarSettingActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private UserMoveCarSettingActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 watches the start time field and 1 watches the end time field.
        super(bindingComponent, root, 2
                , (CheckBox) bindings[5]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[6]
        );

        // Clearing the tags on these five views removes the markers mapBindings used to find them.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.firstRowLayout = (LinearLayout) bindings[1];
        this.firstRowLayout.setTag(null);

        this.startTimeText = (TextView) bindings[2];
        this.startTimeText.setTag(null);

        this.secondRowLayout = (LinearLayout) bindings[3];
        this.secondRowLayout.setTag(null);

        this.endTimeText = (TextView) bindings[4];
        this.endTimeText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-refresh bit alone is enough, since both text masks, 0xd and 0xe, include
            // 0x8.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setVm((MoveCarSettingVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(MoveCarSettingVm vm) {
        this.vm = vm;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners for id 8, the same id setVariable uses for vm, then schedules the
        // rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id is the slot given to updateRegistration: 0 for the start time and 1 for the
        // end time.
        switch (localFieldId) {
            case 0: {
                return onChangeVmStartTime((ObservableField<Integer>) object, fieldId);
            }
            case 1: {
                return onChangeVmEndTime((ObservableField<Integer>) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Field id 0 means the whole value changed. It sets 0x1 so that only the start time text
     * reruns, and returning true asks ViewDataBinding for a rebind.
     */
    private boolean onChangeVmStartTime(ObservableField<Integer> VmStartTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Mirrors the start time handler but sets 0x2, so only the end time text reruns.
     */
    private boolean onChangeVmEndTime(ObservableField<Integer> VmEndTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a change arriving during this pass gets a
        // pass of its own.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String vmFormatTimeVmStartTime = null;
        java.lang.Integer vmStartTimeGet = null;
        java.lang.String vmFormatTimeVmEndTime = null;
        java.lang.Integer vmEndTimeGet = null;
        MoveCarSettingVm vm = this.vm;
        ObservableField<Integer> vmEndTime = null;
        ObservableField<Integer> vmStartTime = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd combines 0x1, 0x4 and 0x8: a start time change, a new vm or a full refresh.
            // An end time change alone sets 0x2, and 0x2 & 0xd = 0, so this block is skipped and
            // the start text is left alone.
            if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                    // read vm.startTime
                    vmStartTime = vm.ofStartTime;
                }
                // Registers slot 0 on the current vm's start field, or clears the slot when vm is
                // null, so later sets call onFieldChange with id 0.
                updateRegistration(0, vmStartTime);


                if (vmStartTime != null) {
                    // read vm.startTime.get()
                    vmStartTimeGet = vmStartTime.get();
                }
                // formatTime receives the raw Integer, which is null when the field or its value
                // is null. With no vm, the text value stays null.
                if (vm != null) {
                    // read vm.formatTime(vm.startTime.get())
                    vmFormatTimeVmStartTime = vm.formatTime(vmStartTimeGet);
                }
            }
            // Mask 0xe combines 0x2, 0x4 and 0x8, the end time's counterpart of 0xd.
            if ((dirtyFlags & 0xeL) != 0) {

                if (vm != null) {
                    // read vm.endTime
                    vmEndTime = vm.ofEndTime;
                }
                // Same as slot 0, but for the end time field.
                updateRegistration(1, vmEndTime);


                if (vmEndTime != null) {
                    // read vm.endTime.get()
                    vmEndTimeGet = vmEndTime.get();
                }
                if (vm != null) {
                    // read vm.formatTime(vm.endTime.get())
                    vmFormatTimeVmEndTime = vm.formatTime(vmEndTimeGet);
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // Uses the same masks as the compute step, so each text is written only when its value
            // was just recomputed.
            TextViewBindingAdapter.setText(this.startTimeText, vmFormatTimeVmStartTime);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.endTimeText, vmFormatTimeVmEndTime);
        }
    }
}
