// Stand-in for androidx.databinding.ObservableDouble (databinding-runtime, not served): a double holder that notifies its callbacks when set to another value.
package androidx.databinding;

public class ObservableDouble extends BaseObservable {
    private double mValue;

    public ObservableDouble() {
    }

    public double get() {
        return mValue;
    }

    public void set(double value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
