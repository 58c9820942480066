// Stand-in for androidx.databinding.ObservableFloat (databinding-runtime, not served): a float holder that notifies its callbacks when set to another value.
package androidx.databinding;

public class ObservableFloat extends BaseObservable {
    private float mValue;

    public ObservableFloat() {
    }

    public float get() {
        return mValue;
    }

    public void set(float value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
