// Stand-in for the TapPay SDK's TPDPayWithGoogle (TapPay and Google Pay, payment services, are not
// served here): Google Pay is not ready and getPrime fails, unless a test's own call says otherwise.
package tech.cherri.tpdirect.api;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.wallet.PaymentData;

import tech.cherri.tpdirect.callback.TPDPayWithGoogleListener;
import tech.cherri.tpdirect.callback.TPDTokenFailureCallback;
import tech.cherri.tpdirect.callback.TPDTokenSuccessCallback;

public class TPDPayWithGoogle {
    public static final String ACTION_LOAD_PAYMENT_DATA = "com.google.android.gms.wallet.LOAD_PAYMENT_DATA";
    public static final String EXTRA_TOTAL_PRICE = "totalPrice";
    private static boolean answeredReady;
    private static String answeredPrime;
    private final Activity activity;

    public TPDPayWithGoogle(Activity activity) {
        this.activity = activity;
    }

    public static void answerReady(boolean ready) {
        answeredReady = ready;
    }

    public static void answerPrime(String prime) {
        answeredPrime = prime;
    }

    public void canUserPayWithGoogle(TPDPayWithGoogleListener listener) {
        listener.onReadyToPayChecked(answeredReady, answeredReady ? null : "Google Pay is not ready");
    }

    public void requestPayment(String totalPrice, int requestCode) {
        activity.startActivityForResult(new Intent(ACTION_LOAD_PAYMENT_DATA).putExtra(EXTRA_TOTAL_PRICE, totalPrice), requestCode);
    }

    /**
     * Ignores what the payment data holds and clears the staged prime after each call, where the
     * SDK gets the prime from TapPay for that data.
     */
    public void getPrime(PaymentData paymentData, TPDTokenSuccessCallback successCallback, TPDTokenFailureCallback failureCallback) {
        String prime = answeredPrime;
        answeredPrime = null;
        if (prime == null || paymentData == null) {
            failureCallback.onFailure(-1, "TapPay can't be reached: no Google Pay prime");
        } else {
            successCallback.onSuccess(prime, new TPDCardInfo());
        }
    }
}
