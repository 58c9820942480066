// Stand-in for the in-house ZXing CaptureFragment: an empty camera area plus its two buttons; a decoded code is announced by the local broadcasts the scan screen listens to.
package com.google.zxing.client.android;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class CaptureFragment extends Fragment {
    public static final String ACTION_SCAN_RESULT = "com.zxing.fragment.ACTION_SCAN_RESULT";
    public static final String ACTION_INPUT_PID = "com.zxing.fragment.ACTION_INPUT_PID";
    public static final String ACTION_REPAIR = "com.zxing.fragment.ACTION_REPAIR";
    private static final String ARG_SCAN_TO_CHARGE = "scanToCharge";

    private boolean canScan = true;

    public static CaptureFragment newInstance(boolean scanToCharge) {
        CaptureFragment fragment = new CaptureFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SCAN_TO_CHARGE, scanToCharge);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(button(inflater, "手动输入桩号", ACTION_INPUT_PID));
        root.addView(button(inflater, "报修", ACTION_REPAIR));
        return root;
    }

    private Button button(LayoutInflater inflater, String text, final String action) {
        Button button = new Button(inflater.getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(new Intent(action));
            }
        });
        return button;
    }

    /** Scanning goes on after a result was handled. */
    public void setCanScan() {
        canScan = true;
    }

    /** A code the camera decoded: announced once, then scanning pauses until setCanScan(). */
    public void handleDecode(String text) {
        if (!canScan || getActivity() == null) {
            return;
        }
        canScan = false;
        send(new Intent(ACTION_SCAN_RESULT).putExtra("result", text));
    }

    private void send(Intent intent) {
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
        }
    }
}
