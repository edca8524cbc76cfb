/*
 * Runs RNAinaModule in the real app startup: each test launches MainActivity, takes the module
 * from its React context and calls it with a callback that collects result maps in order. SDK
 * answers are staged first through static calls such as answerPrime, and activity results and new
 * intents reach the module through the activity controller.
 */
package com.mimevan.android.aina.reactlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.mimevan.android.aina.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import tech.cherri.tpdirect.api.TPDLinePay;
import tech.cherri.tpdirect.api.TPDPayWithGoogle;
import tech.cherri.tpdirect.api.TPDServerType;
import tech.cherri.tpdirect.api.TPDSetup;

/** The RNAina module's jobs, called as JS calls them in the app as it starts. */
@RunWith(RobolectricTestRunner.class)
public class RNAinaModuleTest {
    /**
     * assertCallback removes index 0, so each check reads the oldest unread result and throws when
     * none is left.
     */
    private final List<WritableMap> callbacks = new ArrayList<>();
    /**
     * Only the first argument is kept, cast to WritableMap.
     */
    private final Callback js = args -> callbacks.add((WritableMap) args[0]);
    private ActivityController<MainActivity> controller;
    private ReactContext reactContext;
    private RNAinaModule module;

    @Before
    public void startApp() {
        // setup() runs create, start and resume, so the React context already exists here.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        reactContext = controller.get().getReactInstanceManager().getCurrentReactContext();
        module = reactContext.getNativeModule(RNAinaModule.class);
    }

    private void assertCallback(String type, String value) {
        WritableMap map = callbacks.remove(0);
        assertEquals(type, map.getString("type"));
        assertEquals(value, map.getString("value"));
    }

    @Test
    public void linePayPrimeTappayErrorAndUnsupportedPayType() {
        // TPDLinePay gives the staged prime for one call only, so the repeat below, with nothing
        // staged, fails.
        TPDLinePay.answerPrime("line-prime");
        module.startPayment("3", "sandbox", "100", "merchant", js);
        assertCallback("linePayTokenComplete", "line-prime");

        module.startPayment("3", "sandbox", "100", "merchant", js);
        assertCallback("error", "TappayError");

        // Pay type "2" is neither "1" for Google Pay nor "3" for LINE Pay.
        module.startPayment("2", "sandbox", "100", "merchant", js);
        assertCallback("error", "errorPayType");
    }

    @Test
    public void googlePayPrimeCancelAndError() {
        // With readiness true the module goes on to open the payment sheet.
        TPDPayWithGoogle.answerReady(true);
        TPDPayWithGoogle.answerPrime("google-prime");
        module.startPayment("1", "sandbox", "250", "merchant", js);
        assertEquals(TPDServerType.Sandbox, TPDSetup.getServerType());
        ShadowActivity activity = shadowOf(controller.get());
        ShadowActivity.IntentForResult sheet = activity.getNextStartedActivityForResult();
        // 102 is the request code TapPaymentsUtil gives the sheet.
        assertEquals(102, sheet.requestCode);
        assertEquals("250", sheet.intent.getStringExtra(TPDPayWithGoogle.EXTRA_TOTAL_PRICE));
        // An OK result with payment data goes through the activity to the module, which reports
        // the staged prime.
        activity.receiveResult(sheet.intent, Activity.RESULT_OK, new Intent().putExtra(PaymentData.EXTRA_PAYMENT_DATA, "{}"));
        assertCallback("TappayGooglepPayTokenComplete", "google-prime");

        module.startPayment("1", "production", "250", "merchant", js);
        assertEquals(TPDServerType.Production, TPDSetup.getServerType());
        // A cancelled sheet returns no data.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertCallback("error", "PaymentCancel");

        module.startPayment("1", "production", "250", "merchant", js);
        // AutoResolveHelper reads code 8 and its text back from these extras.
        Intent error = new Intent().putExtra(AutoResolveHelper.EXTRA_ERROR_CODE, 8).putExtra(AutoResolveHelper.EXTRA_ERROR_MESSAGE, "internal");
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, AutoResolveHelper.RESULT_ERROR, error);
        // The message joins code and text; get(0) reads the map before assertCallback removes it.
        assertEquals("8 , message = internal", callbacks.get(0).getString("message"));
        assertCallback("error", "TappayError");
    }

    @Test
    public void googlePayNotReady() {
        TPDPayWithGoogle.answerReady(false);
        module.startPayment("1", "sandbox", "250", "merchant", js);
        assertCallback("error", "googlePayError");
    }

    @Test
    public void linePayRedirectAndReturnLinkToJs() {
        List<Object> events = new ArrayList<>();
        // Records what the module emits to JS; without it, getJSModule gives null.
        reactContext.registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class, (name, data) -> {
            events.add(name);
            events.add(((WritableMap) data).getString("url"));
        });
        TPDLinePay.answerPrime("line-prime");
        module.startPayment("3", "sandbox", "100", "merchant", js);
        module.doLinePayRedirect("https://pay.example/line?id=1", js);
        Intent view = shadowOf(controller.get().getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://pay.example/line?id=1", view.getDataString());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mmediapayment://linepayresult?result=1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Checks that the manifest routes these links to MainActivity.
        ResolveInfo target = controller.get().getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        // Both links reach onNewIntent, but only the mmediapayment one goes to JS as an
        // mmediaRnEvent; the https link emits nothing.
        controller.newIntent(link);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://pay.example/done")));
        assertEquals(List.of("mmediaRnEvent", "mmediapayment://linepayresult?result=1"), events);
    }

    @Test
    public void decryptWebParamValue() throws Exception {
        // Encrypts with the module's own key and IV, so decryption must undo exactly this.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(RNAinaModule.AES_WEB_PARAM_KEY.getBytes("UTF-8"), "AES"),
                RNAinaModule.DEFAULT_WEB_PARAM_IV);
        String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal("member=42&name=愛".getBytes("UTF-8")));

        assertEquals("member=42&name=愛", RNAinaModule.decryptWebParamValue("WsE_" + encrypted));
        // Without the WsE_ prefix the result is null, not an exception.
        assertNull(RNAinaModule.decryptWebParamValue(encrypted));
        // Here the 18-byte text pads to 32 bytes of ciphertext; dropping 4 Base64 characters
        // leaves 29, not a whole number of 16-byte AES blocks, and the result is null.
        assertNull(RNAinaModule.decryptWebParamValue("WsE_" + encrypted.substring(4)));
    }
}
