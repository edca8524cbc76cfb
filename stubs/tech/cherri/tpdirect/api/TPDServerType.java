// Stand-in for the TapPay SDK's TPDServerType (TapPay, a payment service, is not served here).
package tech.cherri.tpdirect.api;

public enum TPDServerType {
    Sandbox, Production
}
