// Stand-in for the TapPay SDK's TPDPayWithGoogleListener (TapPay, a payment service, is not served here).
package tech.cherri.tpdirect.callback;

public interface TPDPayWithGoogleListener {
    void onReadyToPayChecked(boolean isPayWithGoogleAvailable, String errorMessage);
}
