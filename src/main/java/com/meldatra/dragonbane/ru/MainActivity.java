/*
 * Runs a game whose logic and drawing happen in native code, inside one full-screen Android
 * activity. Loading the native library, registering with AppContext, and pointing AssetsManager at
 * the APK and storage folders all happen before the Viewer, Render and TextEditer views are built.
 * Lifecycle callbacks forward to analytics, ad and purchase SDKs. Pause, resume and key input
 * reach the native side as EventParams pushed through AppContext, with slot 0 holding the event
 * type. The resource folder choice prefers the external files directory and falls back to internal
 * storage only when external is unavailable or only the internal copy exists.
 */
package com.meldatra.dragonbane.ru;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.appsflyer.AppsFlyerLib;
import com.chartboost.sdk.Chartboost;
import com.meldatra.facebook.FacebookHelper;
import com.meldatra.vk.VK;
import com.facebook.AppEventsLogger;
import com.inmobi.analytics.InMobiAnalytics;
import com.tapjoy.TapjoyConnect;
import com.vk.sdk.VKSdk;
import com.xis.android.AppContext;
import com.xis.android.AppInfo;
import com.xis.android.AssetsManager;
import com.xis.android.EventParams;
import com.xis.android.Global;
import com.xis.android.device.DeviceInfo;
import com.xis.android.purchase.PurchaseHandler;
import com.xis.android.remotelogger.Sanalyze;
import com.xis.android.render.Render;
import com.xis.android.render.TextEditer;
import com.xis.android.render.Viewer;

import java.io.File;

public class MainActivity extends FragmentActivity {
    public static final String facebookAppId = "YOUR_FACEBOOK_APP_ID";
    /**
     * Given to Render in onCreate as the entry script path, before the views are shown.
     */
    public static final String start_file = "/resource/appEntry/fingerHttp.adr";
    public static final String start_func = "";
    static final String TAG = "dragonforce.ru";
    /**
     * These three fields are static, so each new MainActivity instance overwrites them; onCreate
     * uses mcurrentActivity, which the constructor has just set to this same instance.
     */
    private static Viewer viewer = null;
    private static Render render = null;
    private static MainActivity mcurrentActivity = null;

    static {
        // Runs once when the class loads, before any constructor, so the native library is loaded
        // before AppContext.init is called.
        AppContext.loadLibrary();
    }

    public Handler minitHandler;
    public Handler viewHandler;
    private RelativeLayout framelayout = null;
    public ProgressDialog mpDialog;


    /**
     * Registration runs in the constructor, so Global and AppContext already hold this instance
     * before any lifecycle callback.
     */
    public MainActivity() {
        Global.setCurrentActivity(this);
        AppContext.init(this, this.getClass());
        mcurrentActivity = this;
    }


    /**
     * The call order matters here: requestWindowFeature must come before setContentView, or
     * Android throws. SetNativeEnvironment runs before Viewer and Render exist, so asset paths are
     * set before rendering starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcurrentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mcurrentActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        this.SetNativeEnvironment();

        RelativeLayout.LayoutParams framelayout_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        this.framelayout = new RelativeLayout(mcurrentActivity);
        this.framelayout.setLayoutParams(framelayout_params);

        RelativeLayout.LayoutParams edittext_layout_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextEditer edittext = new TextEditer(mcurrentActivity);
        edittext.setLayoutParams(edittext_layout_params);

        viewer = new Viewer(mcurrentActivity);
        render = new Render();
        viewer.setRenderer(render);
        viewer.setTextField(edittext);

        // RelativeLayout draws later children on top, so the viewer is added second to cover the
        // text field.
        framelayout.addView(edittext);
        framelayout.addView(viewer);

        render.set_start_file(MainActivity.start_file);
        render.set_start_func(MainActivity.start_func);

        mcurrentActivity.setContentView(framelayout);
        viewer.setFocusable(true);

        AppEventsLogger.activateApp(this);

        Sanalyze.sharedInstance().initialize(mcurrentActivity, "2", "YOUR_SANALYZE_APP_KEY", "googleplay");

        // The handler is created before initial() is called; onActivityResult later routes
        // purchase results to it.
        PurchaseHandler.create(mcurrentActivity);
        PurchaseHandler.enableDebugLogging();
        PurchaseHandler.initial();

        // Connect Tapjoy here
        TapjoyConnect.requestTapjoyConnect(getApplicationContext(),
                "YOUR_TAPJOY_APP_ID",
                "YOUR_TAPJOY_SECRET_KEY");

        AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_KEY");
        AppsFlyerLib.setCurrencyCode("USD");
        AppsFlyerLib.sendTracking(getApplicationContext());

        String appId = "YOUR_CHARTBOOST_APP_ID";
        String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";

        Chartboost.startWithAppId(this, appId, appSignature);
        Chartboost.onCreate(this);

        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Looks the id up in the base context's resources; a missing id throws
     * Resources.NotFoundException.
     */
    private String getResourceString(int id) {
        Resources res = getBaseContext().getResources();
        return res.getString(id);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }

    /**
     * Chartboost is told the activity is stopping before super.onStop, mirroring onStart, which
     * calls it after super.onStart.
     */
    @Override
    protected void onStop() {
        Chartboost.onStop(this);
        super.onStop();
    }

    /**
     * The SDK sessions end and AppContext drops its reference to this activity before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {

        InMobiAnalytics.endSessionManually();
        Chartboost.onDestroy(this);

        AppContext.freeCurrentActivity();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    public void onResume() {
        Sanalyze.sharedInstance().resume();

        // event type 8: activity resumed
        EventParams params = new EventParams();
        params.setInt(0, 8);
        AppContext.pushEvent(params);

        DeviceInfo.get_google_advertisingid();
        Chartboost.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        Sanalyze.sharedInstance().pause();

        // event type 7: activity paused
        EventParams params = new EventParams();
        params.setInt(0, 7);
        AppContext.pushEvent(params);
        Chartboost.onPause(this);
        super.onPause();
    }

    /**
     * Each handler is offered the result in turn: VK, then purchases, then Facebook. The first
     * that returns true consumes it, and only unclaimed results reach super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (VKSdk.onActivityResult(requestCode, resultCode, data, VK.onActivityResult)) {
            return;
        }
        if (PurchaseHandler.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (FacebookHelper.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * HOME launches the launcher in a new task. BACK opens a confirm dialog whose positive button
     * ends the process with System.exit(0), while the null negative listener just dismisses it.
     * Volume keys go to super so the music stream volume changes. Every other key is pushed to
     * native code and returns true, so the system never sees it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME: {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
                result = super.onKeyDown(keyCode, event);
            }
            break;

            case KeyEvent.KEYCODE_BACK: {
                AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
                dlgBuilder.setTitle(getResourceString(R.string.app_name));
                dlgBuilder.setMessage(getResourceString(R.string.message_exit));
                dlgBuilder.setPositiveButton(getResourceString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                dlgBuilder.setNegativeButton(getResourceString(R.string.cancle), null);
                AlertDialog quitDlg = dlgBuilder.create();
                quitDlg.show();
                result = super.onKeyDown(keyCode, event);
            }
            break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                result = super.onKeyDown(keyCode, event);
                break;

            default: {
                // event type 3: key event, state 1: pressed
                EventParams params = new EventParams();
                params.setInt(0, 3);
                params.setInt(1, keyCode);
                params.setInt(2, 1);
                AppContext.pushEvent(params);

            }
            break;
        }

        return result;
    }

    /**
     * Every key release is pushed with state 0, including back and volume keys, and true is
     * returned, so releases never reach super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // event type 3: key event, state 0: released
        EventParams params = new EventParams();
        params.setInt(0, 3);
        params.setInt(1, keyCode);
        params.setInt(2, 0);
        AppContext.pushEvent(params);
        return true;
    }

    /**
     * Gathers the APK path, save type, both storage paths and their free space, and passes them
     * with the version code to AssetsManager. A missing package becomes a RuntimeException, so
     * startup stops. Free space is counted in units of 1,000,000 bytes: 4096-byte blocks times
     * 250000 available blocks gives 1,024,000,000 bytes, which is 1024.
     */
    public void SetNativeEnvironment() {
        String packageName = this.getApplication().getPackageName();
        PackageManager apkManager = this.getApplication()
                .getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = apkManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to locate apk location!");
        }

        String apk_path = applicationInfo.sourceDir;

        int res_type = getResourceSaveType();

        String innerpath = this.getFilesDir().getAbsolutePath();
        String externpath = null;

        // getExternalFilesDir returns null when external storage is unavailable; externpath then
        // stays null and externroom stays 0.
        if (this.getExternalFilesDir(null) != null)
            externpath = this.getExternalFilesDir(null).getAbsolutePath();

        StatFs innerFs = new StatFs(innerpath);
        long innerBlockSize = innerFs.getBlockSize();
        long innerBlockCount = innerFs.getAvailableBlocks();
        // Both factors are long, so the product does not overflow int range on large volumes.
        long innerroom = (innerBlockSize * innerBlockCount) / (1000 * 1000);

        long externroom = 0;

        if (this.getExternalFilesDir(null) != null) {
            StatFs externFs = new StatFs(externpath);
            long externBlockSize = externFs.getBlockSize();
            long externBlockCount = externFs.getAvailableBlocks();
            externroom = (externBlockSize * externBlockCount / (1000 * 1000));
        }

        AssetsManager.SetAssetsEnvironment(res_type, apk_path, innerpath, externpath, innerroom,
                externroom,
                AppInfo.getVerCode());
    }

    //0: internal files dir
    //1: external files dir
    public int getResourceSaveType() {
        // With no external directory this returns 0. Otherwise it returns 1 when external/resource
        // exists, 0 when only internal/resource exists, and 1 when neither exists, so a fresh
        // install defaults to external.
        int saveType = 0;
        File hExternal = this.getExternalFilesDir(null);
        if (hExternal != null) {
            String extFile = hExternal.getAbsolutePath() + "/resource";
            String intFile = this.getFilesDir().getAbsolutePath() + "/resource";

            File hExtRes = new File(extFile);
            File hIntRes = new File(intFile);
            if (hExtRes.exists())
                saveType = 1;
            else if (hIntRes.exists())
                saveType = 0;
            else
                saveType = 1;
        }
        return saveType;
    }

    /**
     * Uses the same decision as getResourceSaveType but returns the parent directory without
     * "/resource". For example, when only internal/resource exists, it returns getFilesDir's path.
     */
    public String getResourcePath() {
        String path = null;
        File hExternal = this.getExternalFilesDir(null);
        if (hExternal == null)
            path = this.getFilesDir().getAbsolutePath();
        else {
            String extFile = hExternal.getAbsolutePath() + "/resource";
            String intFile = this.getFilesDir().getAbsolutePath() + "/resource";

            File hExtRes = new File(extFile);
            File hIntRes = new File(intFile);
            if (hExtRes.exists())
                path = hExternal.getAbsolutePath();
            else if (hIntRes.exists())
                path = this.getFilesDir().getAbsolutePath();
            else
                path = hExternal.getAbsolutePath();
        }
        return path;
    }

    /**
     * The activity is not recreated here; handling is left entirely to super.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
