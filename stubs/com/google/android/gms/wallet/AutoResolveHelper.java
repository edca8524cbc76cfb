// Stand-in for Google Pay's AutoResolveHelper (Google Pay, a payment service, is not served here):
// the payment sheet's error result carries its status as an error code and a message.
package com.google.android.gms.wallet;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    public static final String EXTRA_ERROR_CODE = "com.google.android.gms.wallet.EXTRA_ERROR_CODE";
    public static final String EXTRA_ERROR_MESSAGE = "com.google.android.gms.wallet.EXTRA_ERROR_MESSAGE";

    public static Status getStatusFromIntent(Intent data) {
        return new Status(data.getIntExtra(EXTRA_ERROR_CODE, -1), data.getStringExtra(EXTRA_ERROR_MESSAGE));
    }
}
