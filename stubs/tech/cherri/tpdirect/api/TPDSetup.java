// Stand-in for the TapPay SDK's TPDSetup (TapPay, a payment service, is not served here):
// it keeps the server type that the app chose; there is no server to reach.
package tech.cherri.tpdirect.api;

import android.content.Context;

public class TPDSetup {
    private static TPDServerType serverType;

    public static void initInstance(Context context, int appId, String appKey, TPDServerType type) {
        serverType = type;
    }

    public static TPDServerType getServerType() {
        return serverType;
    }
}
