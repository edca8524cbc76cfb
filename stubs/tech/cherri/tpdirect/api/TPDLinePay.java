// Stand-in for the TapPay SDK's TPDLinePay (TapPay, a payment service, is not served here): it answers
// unpaid, getPrime failing, unless a test's own call to answerPrime gave it a prime for one call.
package tech.cherri.tpdirect.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import tech.cherri.tpdirect.callback.TPDTokenFailureCallback;
import tech.cherri.tpdirect.callback.TPDTokenSuccessCallback;

public class TPDLinePay {
    private static String answeredPrime;
    private final Context context;

    public TPDLinePay(Context context, String returnUrl) {
        this.context = context;
    }

    public static void answerPrime(String prime) {
        answeredPrime = prime;
    }

    public void getPrime(TPDTokenSuccessCallback successCallback, TPDTokenFailureCallback failureCallback) {
        String prime = answeredPrime;
        answeredPrime = null;
        if (prime == null) {
            failureCallback.onFailure(-1, "TapPay can't be reached: no LINE Pay prime");
        } else {
            successCallback.onSuccess(prime, new TPDCardInfo());
        }
    }

    public void redirectWithUrl(String paymentUrl) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void parseToLinePayResult(Context context, Uri uri) {
    }
}
