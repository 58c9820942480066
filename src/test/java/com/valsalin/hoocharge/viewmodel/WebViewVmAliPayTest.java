/*
 * Checks under Robolectric that WebViewVm.handleAliPayResult turns an Alipay result string into a
 * two-int array: a flag (1 or 0) and a message string resource.
 */
package com.valsalin.hoocharge.viewmodel;

import static org.junit.Assert.assertArrayEquals;

import com.valsalin.hoocharge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewVmAliPayTest {

    @Test
    public void alipayStatusDecidesPaidOrFailed() {
        WebViewVm vm = new WebViewVm();

        assertArrayEquals(new int[]{1, R.string.account_pay_success},
                vm.handleAliPayResult("resultStatus={9000};memo={};result={\"trade_no\":\"T1\"}"));
        // Status 9000 gives {1, success}, while 6001 gives {0, fail}.
        assertArrayEquals(new int[]{0, R.string.account_pay_fail},
                vm.handleAliPayResult("resultStatus={6001};memo={cancelled};result={}"));
    }
}
