/*
 * Wraps TapPay's Google Pay steps: preparePayWithGoogle makes the helper for an activity and
 * starts the readiness check, whose answer goes to the listener, and the caller keeps the returned
 * helper to pass to startPayment, which opens the payment sheet for the amount.
 */
package com.mimevan.android.aina.reactlibrary.util;

import android.app.Activity;

import tech.cherri.tpdirect.api.TPDPayWithGoogle;
import tech.cherri.tpdirect.callback.TPDPayWithGoogleListener;

public class TapPaymentsUtil {
    // Request code of the Google Pay payment sheet result, as RNAinaModule waits for it
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 102;

    public static TPDPayWithGoogle preparePayWithGoogle(Activity activity, TPDPayWithGoogleListener listener) {
        TPDPayWithGoogle tpdPayWithGoogle = new TPDPayWithGoogle(activity);
        tpdPayWithGoogle.canUserPayWithGoogle(listener);
        return tpdPayWithGoogle;
    }

    public static void startPayment(TPDPayWithGoogle tpdPayWithGoogle, String payAmt) {
        tpdPayWithGoogle.requestPayment(payAmt, LOAD_PAYMENT_DATA_REQUEST_CODE);
    }
}
