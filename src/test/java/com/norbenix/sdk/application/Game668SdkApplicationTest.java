/*
 * Checks the work Game668SdkApplication does at start: reading the SDK config and setting up each
 * configured tracker and the crash handler. The first test reads the state left by the application
 * object that Robolectric creates from the manifest. The second builds its own application on a
 * context with no assets, so no config can be read, and checks that the config stays null and no
 * tracker is set up.
 */
package com.norbenix.sdk.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.kwai.monitor.log.TurboAgent;
import com.norbenix.sdk.bean.S668wanConfigBean;
import com.norbenix.sdk.utils.CrashHandler;
import com.qq.gdt.action.GDTAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application start, as the manifest makes Android run it. */
@RunWith(RobolectricTestRunner.class)
public class Game668SdkApplicationTest {

    @Test
    public void startReadsTheConfigAndInitsWhatIsConfigured() {
        // Each tracker holds the id set from its own config entry.
        assertEquals("2001", Game668SdkApplication.s668wanconfig.getGamePackageId());
        assertEquals("tt1001", AppLog.appId);
        assertEquals("gdt1001", GDTAction.appId);
        assertEquals("ks1001", TurboAgent.appId);
        assertEquals(10001, BaiduAction.appId);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void startWithoutConfigDoesNothingElse() {
        S668wanConfigBean config = Game668SdkApplication.s668wanconfig;
        // Cleared so a tracker set up again by this onCreate would show up as a non-null id.
        AppLog.appId = null;
        Game668SdkApplication application = new Game668SdkApplication();
        application.attachBaseContext(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                // With no assets, the config file cannot be read.
                return null;
            }

            @Override
            public Context getApplicationContext() {
                // Returns the wrapper itself, so code that asks for the application context still
                // gets the null assets.
                return this;
            }
        });
        try {
            application.onCreate();
            assertNull(Game668SdkApplication.s668wanconfig);
            assertNull(AppLog.appId);
        } finally {
            // The config field is static and shared by all tests, so it is put back whatever the
            // outcome.
            Game668SdkApplication.s668wanconfig = config;
        }
    }
}
