/*
 * Exposes payment operations to React Native JavaScript. startPayment turns a numeric pay type
 * into either a TapPay Google Pay flow or a TapPay LINE Pay flow. Results reach JavaScript through
 * one stored callback, and each call to startPayment or doLinePayRedirect replaces it. The
 * activity event listener registered in the constructor does two jobs: it finishes Google Pay when
 * the payment sheet result arrives, and it handles LINE Pay return intents, forwarding
 * mmediapayment URLs as device events. doLinePayRedirect relies on tpdLinePay, and the Google Pay
 * result relies on tpdPayWithGoogle, and only startPayment creates either of these, so it must run
 * first for the matching pay type.
 */
package com.mimevan.android.aina.reactlibrary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.mimevan.android.aina.reactlibrary.util.Base64Utils;
import com.mimevan.android.aina.reactlibrary.util.TapPaymentsUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import tech.cherri.tpdirect.api.TPDCardInfo;
import tech.cherri.tpdirect.api.TPDLinePay;
import tech.cherri.tpdirect.api.TPDPayWithGoogle;
import tech.cherri.tpdirect.api.TPDServerType;
import tech.cherri.tpdirect.api.TPDSetup;
import tech.cherri.tpdirect.callback.TPDPayWithGoogleListener;
import tech.cherri.tpdirect.callback.TPDTokenFailureCallback;
import tech.cherri.tpdirect.callback.TPDTokenSuccessCallback;

/**
 * Registered with React Native under the name returned by getName. Its instance fields keep the
 * TapPay objects alive between startPayment and the later activity callbacks.
 */
public class RNAinaModule extends ReactContextBaseJavaModule {
    /**
     * Only values that start with this prefix are decrypted by decryptWebParamValue; any other
     * value makes it return null.
     */
    public static final String SECURITY_WEB_PARAMETER_PREFIX = "WsE_";
    public static final String AES_WEB_PARAM_KEY = "AES_WEB_PARAM_KEY_PLACEHOLDER_32";
    /**
     * Every decryption shares this one IV, built from the default-charset bytes of a 16-character
     * string, which gives the 16-byte IV that AES/CBC needs.
     */
    public static final IvParameterSpec DEFAULT_WEB_PARAM_IV = new IvParameterSpec("1020405060830201".getBytes());

    /**
     * These strings go under the "value" key of the error maps built by responseErrorCallBack.
     */
    public static final String DEFAULT_ERROR_GOOGLE_PAY_NOT_SETUP = "googlePayError";
    public static final String DEFAULT_ERROR_CANCEL_ERROR = "PaymentCancel";
    public static final String DEFAULT_ERROR_LINE_PAY_ERROR = "LinePayError";
    public static final String DEFAULT_ERROR_TAPPAY_ERROR = "TappayError";
    public static final String DEFAULT_ERROR_NOT_SUPPORT_PAY_TYPE = "errorPayType";
    public static final String DEFAULT_ERROR_NO_MERCHANT = "noMerchant";
    public static final String DEFAULT_ERROR_UNKNOW = "unknowError";

    /**
     * These strings go under the "type" key of success maps, and "value" then holds the TapPay
     * prime or token.
     */
    public static final String CALL_BACK_TYPE_LINE_PAY_TOKEN = "linePayTokenComplete";
    public static final String CALL_BACK_TYPE_GOOGLE_PAY_TAPPAY_TOKEN = "TappayGooglepPayTokenComplete";


    /**
     * The event name that sendEvent emits, so JavaScript subscribers must listen for exactly this
     * string.
     */
    public static final String REACT_NATIVE_EVENT = "mmediaRnEvent";
    /**
     * startPayment compares only against "sandbox"; any other environment string, whether
     * "production" or unknown, selects the Production server.
     */
    public static final String REQUEST_TYPE_SAND_BOX = "sandbox";
    public static final String REQUEST_TYPE_PRODUCTION = "production";

    /**
     * Set to true when the Google Pay availability check succeeds; nothing in this class sets it
     * back to false.
     */
    private boolean mReadyToPay = false;

    /**
     * startPayment parses its string pay type into one of these codes; only 1 and 3 have branches,
     * so 2 and 4 get the unsupported-type error.
     */
    public static final int PAY_TYPE_GOOGLE_PAY = 1;
    public static final int PAY_TYPE_APPLE_PAY = 2;
    public static final int PAY_TYPE_LINE_PAY = 3;
    public static final int PAY_TYPE_DIRECT_PAY = 4;

    // Request code of the Google Pay payment sheet result
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 102;


    private static final String TAG = RNAinaModule.class.getName();
    /**
     * Static, so it is shared by every module instance, and the latest startPayment or
     * doLinePayRedirect call decides which JavaScript callback receives the next result.
     */
    private static Callback mCallback = null;
    private final ReactApplicationContext reactContext;

    // GooglePay
    private TPDPayWithGoogle tpdPayWithGoogle;

    // LINE Pay
    private TPDLinePay tpdLinePay;

    /**
     * The listener is a field initializer, so Java has already assigned it before this constructor
     * body registers it for onNewIntent and onActivityResult.
     */
    public RNAinaModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    /**
     * A React Native callback may be invoked only once, so a second result for the same call
     * throws; the catch logs that instead of crashing.
     */
    private void callBackToApp(WritableMap map) {
        try {
            if (mCallback != null) {
                mCallback.invoke(map);
            }
        } catch (Throwable thr) {
            Log.e(TAG, thr.getMessage());
        }
    }

    /**
     * Stores the callback and opens the LINE Pay payment URL through the tpdLinePay object created
     * by startPayment. The app is reopened through onNewIntent with the mmediapayment return URL.
     */
    @ReactMethod
    public void doLinePayRedirect(String url, Callback callback) {
        Log.d(TAG, "start doLinePayRedirect paymentUrl=[" + url + "]");
        mCallback = callback;
        tpdLinePay.redirectWithUrl(url);
    }

    /**
     * Reports any exception as unknowError, carrying the exception message.
     */
    private void responseErrorCallBack(Exception e) {
        responseErrorCallBack(DEFAULT_ERROR_UNKNOW, e.getMessage());
    }

    /**
     * Builds the map on the current activity's UI thread as {type: "error", value: errorType,
     * message: errorMessage} and passes it to the stored callback.
     */
    private void responseErrorCallBack(final String errorType, final String errorMessage) {
        Activity currentActivity = getCurrentActivity();
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WritableMap jsonParam = Arguments.createMap();
                jsonParam.putString("type", "error");
                jsonParam.putString("value", errorType);
                jsonParam.putString("message", errorMessage);
                callBackToApp(jsonParam);
            }
        });

    }

    /**
     * payType arrives as a string; a non-numeric value makes Integer.parseInt throw before any
     * branch runs or any error callback is sent.
     */
    @ReactMethod
    public void startPayment(String payType, String mmediaEnv, String payAmt, String merchantId, Callback callback) {
        Log.d(TAG, "startPayment payType=[" + payType + "] requestType=[" + mmediaEnv + "] payAmt=[" + payAmt + "]");
        mCallback = callback;
        int iPayType = Integer.parseInt(payType);

        Log.d(TAG, "startPayment merchantId=[" + merchantId + "]");
        if (iPayType == PAY_TYPE_GOOGLE_PAY) {
            int appId = 0;
            String appKey = "YOUR_TAPPAY_APP_KEY";
            TPDServerType serverType;
            if (mmediaEnv.equals(REQUEST_TYPE_SAND_BOX)) {
                serverType = TPDServerType.Sandbox;
            } else {
                serverType = TPDServerType.Production;
            }
            // TapPay is initialised again each time Google Pay is chosen, so the sandbox or
            // production choice follows the latest call.
            TPDSetup.initInstance(reactContext, appId, appKey, serverType);


            // The availability check reports back asynchronously. When Google Pay is unavailable,
            // JavaScript gets googlePayError with an empty message.
            tpdPayWithGoogle = TapPaymentsUtil.preparePayWithGoogle(getCurrentActivity(), new TPDPayWithGoogleListener() {
                @Override
                public void onReadyToPayChecked(boolean isPayWithGoogleAvailable, String errorMessage) {

                    Log.d(TAG, "Pay with Google availability : " + isPayWithGoogleAvailable);

                    if (isPayWithGoogleAvailable) {
                        mReadyToPay = true;
                    } else {
                        Log.d(TAG, "onError error.getMessage()=[" + errorMessage + "]");
                        responseErrorCallBack(DEFAULT_ERROR_GOOGLE_PAY_NOT_SETUP, "");
                    }
                }
            });
            // The payment sheet outcome is handled in onActivityResult when the result comes back
            // with LOAD_PAYMENT_DATA_REQUEST_CODE (102).
            TapPaymentsUtil.startPayment(tpdPayWithGoogle, payAmt);
        } else if (iPayType == PAY_TYPE_LINE_PAY) {
            try {
                // The return URL uses the mmediapayment scheme, the same scheme onNewIntent checks
                // before emitting the URL to JavaScript.
                tpdLinePay = new TPDLinePay(reactContext, "mmediapayment://linepayresult");
                // On success, JavaScript receives {type: linePayTokenComplete, value: prime}; on
                // failure it receives TappayError with TapPay's message.
                tpdLinePay.getPrime(new TPDTokenSuccessCallback() {
                    @Override
                    public void onSuccess(final String prime, TPDCardInfo cardInfo) {
                        Log.d(TAG, " finish get line pay token");
                        WritableMap jsonParam = Arguments.createMap();
                        jsonParam.putString("type", CALL_BACK_TYPE_LINE_PAY_TOKEN);
                        jsonParam.putString("value", prime);
                        callBackToApp(jsonParam);
                    }
                }, new TPDTokenFailureCallback() {
                    @Override
                    public void onFailure(final int status, final String message) {
                        Log.e(TAG, "status=[" + status + "] message=[" + message + "]");
                        // Handle failure case
                        responseErrorCallBack(DEFAULT_ERROR_TAPPAY_ERROR, message);
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                responseErrorCallBack(e);
            }
        } else {
            responseErrorCallBack(DEFAULT_ERROR_NOT_SUPPORT_PAY_TYPE, "");
        }
    }

    ///////// android activity
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        // The LINE Pay result parser runs first, and its own catch means a parse failure is only
        // logged and the URL event below is still emitted.
        @Override
        public void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            try {
                // line pay return
                try {
                    TPDLinePay.parseToLinePayResult(reactContext, intent.getData());
                } catch (Exception e) {
                    Log.e(TAG, "TPDLinePayResult........." + e);
                }

                Log.d(TAG, "onNewIntent........." + intent);
                Log.d(TAG, "onNewIntent........." + intent.getAction());
                Log.d(TAG, "scheme:" + intent.getScheme());
                Uri uri = intent.getData();
                if (uri != null) {
                    Log.d(TAG, "scheme: " + uri.getScheme());
                    Log.d(TAG, "host: " + uri.getHost());
                    Log.d(TAG, "port: " + uri.getPort());
                    Log.d(TAG, "path: " + uri.getPath());
                    Log.d(TAG, "queryString: " + uri.getQuery());
                    Log.d(TAG, "queryParameter: " + uri.getQueryParameter("result"));
                    // Calling equals on the constant keeps a null scheme from throwing; any
                    // mmediapayment URI is sent whole under the "url" key.
                    if ("mmediapayment".equals(uri.getScheme())) {
                        WritableMap params = Arguments.createMap();
                        params.putString("url", uri.toString());
                        sendEvent(reactContext, params);
                    }
                }
            } catch (Throwable thr) {
                thr.printStackTrace();
                Log.e(TAG, thr.getMessage());
            }
        }

        // Only request code 102 is handled. Any other request code, and any result code other than
        // OK, CANCELED or RESULT_ERROR, is ignored without a callback.
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            int errorCode = -1;
            if (data != null)
                errorCode = data.getIntExtra("com.google.android.gms.wallet.EXTRA_ERROR_CODE", -1);


            switch (requestCode) {
                case LOAD_PAYMENT_DATA_REQUEST_CODE:
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            // The Google Pay data is exchanged for a TapPay token through
                            // tpdPayWithGoogle, which startPayment created earlier.
                            final PaymentData paymentData = PaymentData.getFromIntent(data);

                            // send this Payment Data to TapPay
                            tpdPayWithGoogle.getPrime(paymentData,
                                    new TPDTokenSuccessCallback() {
                                        @Override
                                        public void onSuccess(final String token, TPDCardInfo tpdCardInfo) {
                                            Log.d(TAG, " finish get google pay token");

                                            WritableMap jsonParam = Arguments.createMap();
                                            jsonParam.putString("type", CALL_BACK_TYPE_GOOGLE_PAY_TAPPAY_TOKEN);
                                            jsonParam.putString("value", token);
                                            callBackToApp(jsonParam);
                                        }
                                    },
                                    new TPDTokenFailureCallback() {
                                        @Override
                                        public void onFailure(int status, String message) {
                                            Log.e(TAG, "TapPay getPrime failed , status = " + status + ", msg : " + message);

                                            responseErrorCallBack(DEFAULT_ERROR_TAPPAY_ERROR, message);
                                        }
                                    }
                            );
                            break;
                        // A user cancel is reported as PaymentCancel with an empty message.
                        case Activity.RESULT_CANCELED:
                            responseErrorCallBack(DEFAULT_ERROR_CANCEL_ERROR, "");
                            break;
                        case AutoResolveHelper.RESULT_ERROR:
                            // The message joins the code and text; for example, status code 8
                            // gives "8 , message = " followed by the status message.
                            Status status = AutoResolveHelper.getStatusFromIntent(data);
                            // Log the error
                            Log.e(TAG, "AutoResolveHelper.RESULT_ERROR : " + status.getStatusCode() + " , message = " + status.getStatusMessage());
                            responseErrorCallBack(DEFAULT_ERROR_TAPPAY_ERROR, status.getStatusCode() + " , message = " + status.getStatusMessage());

                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Strips the prefix, Base64-decodes the rest, decrypts it with AES/CBC/PKCS5Padding using the
     * UTF-8 bytes of AES_WEB_PARAM_KEY and the fixed IV, and decodes the result as UTF-8. It
     * returns null for null or unprefixed input, and also when decoding, padding or decryption
     * fails.
     */
    public static String decryptWebParamValue(String sValue) {
        try {
            if (sValue != null && sValue.startsWith(SECURITY_WEB_PARAMETER_PREFIX)) {
                SecretKeySpec secretKeySpec = new SecretKeySpec(AES_WEB_PARAM_KEY.getBytes("UTF-8"), "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, DEFAULT_WEB_PARAM_IV);

                String sBase64Value = sValue.substring(SECURITY_WEB_PARAMETER_PREFIX.length());
                byte[] encryptData = Base64Utils.decodeBasic(sBase64Value);
                byte[] decrypted = cipher.doFinal(encryptData);
                return new String(decrypted, "UTF-8");
            }
        } catch (Exception e) {
            // Failures are logged together with the input value, and the method then falls through
            // to return null.
            e.printStackTrace();
            Log.e(TAG, "decryptWebParamValue sEncryptedParam[" + sValue + "] failed");
        }

        return null;
    }


    // RN Listener
    public void sendEvent(ReactContext reactContext, WritableMap params) {
        // Emits through RCTDeviceEventEmitter, so it reaches only JavaScript listeners registered
        // for mmediaRnEvent.
        Log.d(TAG, "sendEvent To React Native");
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(REACT_NATIVE_EVENT, params);
    }

    /**
     * JavaScript reaches this module through NativeModules under this name.
     */
    @Override
    public String getName() {
        return "RNAina";
    }
}
