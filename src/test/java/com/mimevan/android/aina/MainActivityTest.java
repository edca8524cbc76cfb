/*
 * Launches MainActivity under Robolectric as Android would at start and checks the result: the
 * application is MainApplication, a dialog is showing, the React context holds the RNAina and
 * SplashScreen modules by name, and the started activity is that context's current one.
 */
package com.mimevan.android.aina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReactContext;
import com.mimevan.android.aina.reactlibrary.RNAinaModule;

import org.devio.rn.splashscreen.SplashScreenModule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The app's start, as Android starts it from the manifest; also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsSplashAndRegistersModules() {
        // Routes Android log calls to standard out so startup logs show in the run.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() has already run onCreate, which built the React context, so it is not null here.
        ReactContext reactContext = activity.getReactInstanceManager().getCurrentReactContext();

        assertTrue(activity.getApplication() instanceof MainApplication);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("RNAina", reactContext.getNativeModule(RNAinaModule.class).getName());
        assertEquals("SplashScreen", reactContext.getNativeModule(SplashScreenModule.class).getName());
        assertEquals(activity, reactContext.getCurrentActivity());
        System.out.println("aina started: splash dialog showing, native modules RNAina and SplashScreen registered");
    }
}
