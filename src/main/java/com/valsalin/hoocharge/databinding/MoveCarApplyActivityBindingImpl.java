/*
 * Binds a move-car application screen to a MoveCarApplyVm. Six observable fields on the view model
 * feed a plate field, a message field, a photo, carport and place-name labels, and the send-button
 * label. Two watchers copy what the user types in the plate and message fields back into the view
 * model. setVm, invalidateAll and the field callbacks only set bits in the shared dirtyFlags mask
 * under a lock and ask for a rebind. executeBindings later takes and clears that mask and
 * refreshes only the views whose bits are set, attaching the watchers on the full-rebind pass that
 * the constructor triggers.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.ChargingUser;
import com.valsalin.hoocharge.entity.MoveCarPlace;
import com.valsalin.hoocharge.viewmodel.movecar.MoveCarApplyVm;
import com.valsalin.hoocharge.widget.roundedimageview.RoundedImageView;

public class MoveCarApplyActivityBindingImpl extends MoveCarApplyActivityBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Gives the four views that have no binding expression their fixed slots 8 to 11 in the
     * bindings array; the constructor reads slots 0 to 7 for the views it drives.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.iv_place, 8);
        viewIdMap.put(R.id.iv_carport, 9);
        viewIdMap.put(R.id.iv_plate, 10);
        viewIdMap.put(R.id.tv_contact, 11);
    }

    public MoveCarApplyActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size of 12 covers every indexed slot from 0 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
    }

    @Override
    public void setVm(MoveCarApplyVm vm) {
        this.mVm = vm;
        synchronized (this) {
            // Every field check in executeBindings includes 0x40, so a new vm makes the next pass
            // re-read and re-register all six fields.
            dirtyFlags |= 0x40L;
        }
        // Uses the same id 8 that setVariable accepts for vm.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Pushes the plate EditText text into vm.ofPlate on each edit, and does nothing while vm or
     * the field is null. When the value differs, setting the field triggers onPlateChanged, which
     * marks bit 0x8.
     */
    private InverseBindingListener plateWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String plate = TextViewBindingAdapter.getTextString(etPlate);
            MoveCarApplyVm vm = mVm;
            if (vm != null) {
                ObservableField<String> ofPlate = vm.ofPlate;
                if (ofPlate != null) {
                    ofPlate.set(plate);
                }
            }
        }
    };

    /**
     * Mirrors plateWatcher for the message EditText and vm.ofMessage, whose change marks bit 0x2
     * through onMessageChanged.
     */
    private InverseBindingListener messageWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String message = TextViewBindingAdapter.getTextString(etMessage);
            MoveCarApplyVm vm = mVm;
            if (vm != null) {
                ObservableField<String> ofMessage = vm.ofMessage;
                if (ofMessage != null) {
                    ofMessage.set(message);
                }
            }
        }
    };

    // Bits 0x1..0x20: observable fields 0..5, 0x40: vm, 0x80: full rebind
    private long dirtyFlags = -1;

    private final android.widget.LinearLayout containerTop;

    private final android.widget.LinearLayout containerBottom;

    private final EditText etPlate;

    private final EditText etMessage;

    private final RoundedImageView ivPhoto;

    private MoveCarApplyActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 9, 8, 10, 3, 11, 2 and 6 go to the base-class views, and 6 is the number of
        // observable fields watched, matching local field ids 0 to 5.
        super(bindingComponent, root, 6, (ImageView) bindings[9], (ImageView) bindings[8], (ImageView) bindings[10], (TextView) bindings[3], (TextView) bindings[11], (TextView) bindings[2], (TextView) bindings[6]);
        this.containerTop = (LinearLayout) bindings[0];
        this.containerTop.setTag(null);

        this.containerBottom = (LinearLayout) bindings[1];
        this.containerBottom.setTag(null);

        this.etPlate = (EditText) bindings[4];
        this.etPlate.setTag(null);
        this.etMessage = (EditText) bindings[5];
        this.etMessage.setTag(null);
        this.ivPhoto = (RoundedImageView) bindings[7];
        this.ivPhoto.setTag(null);
        this.tvCarport.setTag(null);
        this.tvPlaceName.setTag(null);
        this.tvSendMessage.setTag(null);
        setRootTag(root);
        // This first full rebind is also the pass that attaches both text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x80 alone passes every view's mask in
            // executeBindings.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, whether one field changed or a full rebind is queued.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 8 (vm) exists here. Any other id returns false so the caller can tell
        // it was not taken.
        if (8 == variableId) {
            setVm((MoveCarApplyVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the updateRegistration calls in executeBindings: 0 button text, 1 message, 2
        // pile, 3 plate, 4 charging user, 5 place. A true result tells the base class the change
        // was taken.
        switch (localFieldId) {
            case 0:
                return onMessageBtnTextChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onMessageChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onPileChanged((ObservableField<MoveCarPlace.Pile>) object, fieldId);
            case 3:
                return onPlateChanged((ObservableField<String>) object, fieldId);
            case 4:
                return onChargingUserChanged((ObservableField<ChargingUser>) object, fieldId);
            case 5:
                return onPlaceChanged((ObservableField<MoveCarPlace>) object, fieldId);
        }
        return false;
    }

    private boolean onMessageBtnTextChanged(ObservableField<String> MessageBtnText, int fieldId) {
        // Only fieldId 0, a change of the whole observable value, marks a bit. Each sibling
        // handler below does the same with its own bit, 0x2 through 0x20.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onMessageChanged(ObservableField<String> Message, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onPileChanged(ObservableField<MoveCarPlace.Pile> Pile,
                                  int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onPlateChanged(ObservableField<String> Plate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChargingUserChanged(ObservableField<ChargingUser> ChargingUser, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onPlaceChanged(ObservableField<MoveCarPlace> Place,
                                   int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the mask in one locked step, so changes arriving during this pass set
        // fresh bits for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MoveCarPlace vmPlace = null;
        java.lang.String ofMessageBtnTextGet = null;
        java.lang.String ofMessageGet = null;
        MoveCarPlace.Pile ofPileGet = null;
        java.lang.String ofPlateGet = null;
        MoveCarApplyVm vm = this.mVm;
        ChargingUser ofChargingUserGet = null;
        ObservableField<java.lang.String> ofMessageBtnText = null;
        String vmPileCarportNo = null;
        ObservableField<java.lang.String> ofMessage = null;
        ObservableField<java.lang.String> ofPlate = null;
        ObservableField<MoveCarPlace.Pile> ofPile = null;
        ObservableField<ChargingUser> ofChargingUser = null;
        String vmPlacePlaceName = null;
        ObservableField<MoveCarPlace> ofPlace = null;
        boolean vmPileCarportNoNull = false;
        boolean vmPlacePlaceNameNull = false;

        // 0xff spans the six field bits plus vm and full rebind. Each block tests its own bit
        // together with 0xc0, so for example a plate change alone (0x08) passes only the 0xc8
        // checks.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                if (vm != null) {
                    ofMessageBtnText = vm.ofMessageBtnText;
                }
                // Registering whatever field the current vm holds, possibly null, moves the
                // listener off a previous vm's field.
                updateRegistration(0, ofMessageBtnText);


                if (ofMessageBtnText != null) {
                    ofMessageBtnTextGet = ofMessageBtnText.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                if (vm != null) {
                    ofMessage = vm.ofMessage;
                }
                updateRegistration(1, ofMessage);


                if (ofMessage != null) {
                    ofMessageGet = ofMessage.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                if (vm != null) {
                    ofPile = vm.ofPile;
                }
                updateRegistration(2, ofPile);


                if (ofPile != null) {
                    ofPileGet = ofPile.get();
                }


                // A null pile sets 0x200, otherwise 0x100. These bits lie above 0xff, live only in
                // the local copy and just steer the carport text choice later in this pass.
                vmPileCarportNoNull = (ofPileGet) == (null);
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (vmPileCarportNoNull) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                if (vm != null) {
                    ofPlate = vm.ofPlate;
                }
                updateRegistration(3, ofPlate);


                if (ofPlate != null) {
                    ofPlateGet = ofPlate.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                if (vm != null) {
                    ofChargingUser = vm.ofChargingUser;
                }
                updateRegistration(4, ofChargingUser);


                if (ofChargingUser != null) {
                    ofChargingUserGet = ofChargingUser.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                if (vm != null) {
                    ofPlace = vm.ofPlace;
                }
                updateRegistration(5, ofPlace);


                if (ofPlace != null) {
                    vmPlace = ofPlace.get();
                }

                // Same split for the place: 0x800 when null, 0x400 otherwise.
                vmPlacePlaceNameNull = (vmPlace) == (null);
                if ((dirtyFlags & 0xe0L) != 0) {
                    if (vmPlacePlaceNameNull) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            }
        }
        // Writes the view-model plate back into etPlate on a plate change, new vm or full rebind.
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.etPlate, ofPlateGet);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Watchers are attached only on a full rebind, not on every field change.
            TextViewBindingAdapter.setTextWatcher(this.etPlate, null, null, null, plateWatcher);
            TextViewBindingAdapter.setTextWatcher(this.etMessage, null, null, null, messageWatcher);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.etMessage, ofMessageGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Leaves photo loading to MoveCarApplyVm.showPhoto, which receives null when there is
            // no vm or no user.
            MoveCarApplyVm.showPhoto(this.ivPhoto, ofChargingUserGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // A null pile, or no vm at all, yields empty carport text instead of calling
            // getCarportNo.
            if (vmPileCarportNoNull) {
                vmPileCarportNo = "";
            } else {
                if ((dirtyFlags & 0x100L) != 0) {

                    if (ofPileGet != null) {
                        vmPileCarportNo = ofPileGet.getCarportNo();
                    }
                }
            }
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // As with the carport, a missing place gives empty text and skips getPlaceName.
            if (vmPlacePlaceNameNull) {
                vmPlacePlaceName = "";
            } else {
                if ((dirtyFlags & 0x400L) != 0) {

                    if (vmPlace != null) {
                        vmPlacePlaceName = vmPlace.getPlaceName();
                    }
                }
            }
        }
        // The labels are set only after both texts are resolved, using the same masks as the reads
        // above.
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.tvCarport, vmPileCarportNo);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            TextViewBindingAdapter.setText(this.tvPlaceName, vmPlacePlaceName);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The send-button label follows ofMessageBtnText and stays null when vm or that field
            // is null.
            TextViewBindingAdapter.setText(this.tvSendMessage, ofMessageBtnTextGet);
        }
    }
}
