// Stand-in for the TapPay SDK's TPDTokenFailureCallback (TapPay, a payment service, is not served here).
package tech.cherri.tpdirect.callback;

public interface TPDTokenFailureCallback {
    void onFailure(int status, String message);
}
