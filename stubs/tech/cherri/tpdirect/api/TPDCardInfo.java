// Stand-in for the TapPay SDK's TPDCardInfo (TapPay, a payment service, is not served here).
package tech.cherri.tpdirect.api;

public class TPDCardInfo {
}
