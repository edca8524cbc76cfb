// Stand-in for the TapPay SDK's TPDTokenSuccessCallback (TapPay, a payment service, is not served here).
package tech.cherri.tpdirect.callback;

import tech.cherri.tpdirect.api.TPDCardInfo;

public interface TPDTokenSuccessCallback {
    void onSuccess(String prime, TPDCardInfo cardInfo);
}
