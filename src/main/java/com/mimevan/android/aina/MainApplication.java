/*
 * Puts the app's native parts into the React Native runtime: the application keeps one host, built
 * with it, whose package list gives the splash screen package and the RNAina package, and
 * activities reach that host through getReactNativeHost.
 */
package com.mimevan.android.aina;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.mimevan.android.aina.reactlibrary.RNAinaPackage;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(
                    new SplashScreenReactPackage(),
                    new RNAinaPackage()
            );
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
