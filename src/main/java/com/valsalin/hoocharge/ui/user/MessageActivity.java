/*
 * Shows service messages for the module ids passed in EXTRA_MSG_TYPE: the ids choose the header
 * title and are handed unchanged to ServiceMessageFragment, which fills fl_frag_container. The
 * back icon finishes the activity.
 */
package com.valsalin.hoocharge.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.ui.BaseActivity;

public class MessageActivity extends BaseActivity {

    public static final String EXTRA_MSG_TYPE = "extra_msg_type";


    private void setupHeaderAndFragment() {
        View v = findViewById(R.id.common_header_line);
        v.setVisibility(View.VISIBLE);
        findViewById(R.id.common_header_iv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.common_header_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Callers must supply this extra; the loop below dereferences the array directly.
        int[] modules = getIntent().getIntArrayExtra(EXTRA_MSG_TYPE);
        // The first id that falls in a known group sets the title and stops the scan; ids outside
        // every group, such as 3, are skipped. For {3, 6, 0} the title is the one for 6. If none
        // match, the layout's own title stays.
        for (int mod : modules) {
            if (mod == 0) {
                ((TextView) findViewById(R.id.common_header_tv_title)).setText("充电提醒");
                break;
            } else if (mod == 1 || mod == 2) {
                ((TextView) findViewById(R.id.common_header_tv_title)).setText("消息通知");
                break;
            } else if (mod == 6) {
                ((TextView) findViewById(R.id.common_header_tv_title)).setText("优惠活动");
                break;
            } else if (mod == 4 || mod == 5 || mod == 9) {
                ((TextView) findViewById(R.id.common_header_tv_title)).setText("其他资讯");
                break;
            }
        }
        ServiceMessageFragment frag = ServiceMessageFragment.newInstance(modules);
        // commitAllowingStateLoss commits even after state has been saved, accepting that the
        // change may be lost on restore.
        getFragmentManager().beginTransaction().replace(R.id.fl_frag_container, frag)
                .commitAllowingStateLoss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because setupHeaderAndFragment looks up its views.
        setContentView(R.layout.message_activity);
        setupHeaderAndFragment();
    }
}
