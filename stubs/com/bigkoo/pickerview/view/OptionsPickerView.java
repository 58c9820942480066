// Stand-in for Android-PickerView's OptionsPickerView: a one-column list in an Android dialog.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The second and third columns are not offered; the listener always hears 0 for them. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
    }

    public void show() {
        int size = options1 == null ? 0 : options1.size();
        CharSequence[] items = new CharSequence[size];
        for (int i = 0; i < size; i++) {
            // Shows toString(); the library's wheel uses an IPickerViewData's getPickerViewText()
            // instead.
            items[i] = String.valueOf(options1.get(i));
        }
        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onOptionsSelect(which, 0, 0, null);
                }
            }
        }).show();
    }
}
