/*
 * Robolectric tests of MainActivity: each launches it and checks what reaches Android (window,
 * layout, dialogs, started intents) and what reaches the engine through statics such as
 * AssetsManager's fields, the AppContext.events list and ShadowVKNative.calls. Those statics
 * outlive a single test within one run, so checks read only the newest event or clear the list
 * first. Several checks idle the main looper before reading, because dialog dismissal and calls
 * pushed to the main thread run only as posted messages.
 */
package com.meldatra.dragonbane.ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.meldatra.vk.ShadowVKNative;
import com.meldatra.vk.VK;
import com.xis.android.AppContext;
import com.xis.android.AssetsManager;
import com.xis.android.render.TextEditer;
import com.xis.android.render.Viewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchShowsTheGameAndHandsTheEngineItsEnvironment() {
        // The directories are fetched and their sizes registered before setupActivity, so that the
        // launch already sees these sizes.
        File inner = RuntimeEnvironment.getApplication().getFilesDir();
        File extern = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // Free and available counts are equal, so the expected room holds whichever of the two is
        // read; the total count plays no part in the expected 1024.
        ShadowStatFs.registerStats(inner, 300000, 250000, 250000); // 4096-byte blocks: 1024 MB
        ShadowStatFs.registerStats(extern, 3000, 2000, 2000); // 8.192 MB, rounded down to 8

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        Window window = activity.getWindow();
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Masking keeps only the two bits of interest, so other window flags set by Android or the
        // activity don't upset the comparison.
        assertEquals(flags, window.getAttributes().flags & flags);
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        // android.R.id.content holds the view given to setContentView; its first child is the
        // activity's own layout.
        RelativeLayout layout = (RelativeLayout) activity.<android.view.ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        assertEquals(2, layout.getChildCount());
        Viewer viewer = (Viewer) layout.getChildAt(1);
        // The text field must be the first child, beneath the Viewer, and be the very object the
        // viewer holds.
        assertSame(viewer.textField, (TextEditer) layout.getChildAt(0));
        assertEquals("/resource/appEntry/fingerHttp.adr", viewer.renderer.startFile);
        assertEquals("", viewer.renderer.startFunc);

        // Save type 1 with the external path is the case where no resource directory exists yet,
        // as the next test shows.
        assertEquals(1, AssetsManager.saveType);
        assertEquals(activity.getApplicationInfo().sourceDir, AssetsManager.apkPath);
        assertEquals(inner.getAbsolutePath(), AssetsManager.innerPath);
        assertEquals(extern.getAbsolutePath(), AssetsManager.externPath);
        assertEquals(1024, AssetsManager.innerRoom);
        assertEquals(8, AssetsManager.externRoom);
        assertEquals(1, AssetsManager.verCode);
    }

    @Test
    public void resourcesGoToAnExistingResourceDirElseExternal() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String extern = activity.getExternalFilesDir(null).getAbsolutePath();
        String inner = activity.getFilesDir().getAbsolutePath();
        // Fresh install: neither directory has a resource folder, so type 1 and the external path
        // are expected.
        assertEquals(1, activity.getResourceSaveType());
        assertEquals(extern, activity.getResourcePath());

        // A resource folder only in internal storage switches the answer to type 0 and the
        // internal path.
        new File(inner, "resource").mkdirs();
        assertEquals(0, activity.getResourceSaveType());
        assertEquals(inner, activity.getResourcePath());

        // With both folders present, external is expected again: it takes precedence over
        // internal.
        new File(extern, "resource").mkdirs();
        assertEquals(1, activity.getResourceSaveType());
        assertEquals(extern, activity.getResourcePath());
    }

    @Test
    public void pauseAndResumeReachTheEngine() {
        // setup runs create, start and resume, so pause and resume act on a running activity; only
        // the newest event is compared, so events from the launch don't matter.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause();
        assertEquals("(7)", lastEvent());
        controller.resume();
        assertEquals("(8)", lastEvent());
    }

    @Test
    public void keysReachTheEngineButVolumeAndHomeGoToAndroid() {
        // As on a phone, which starts in touch mode: the text field takes no focus, so no keys.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // 29 is KeyEvent.KEYCODE_A; the last value follows the action, 1 for down and 0 for up.
        assertEquals("(3, 29, 1)", lastEvent());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertEquals("(3, 29, 0)", lastEvent());

        // The event count is taken before the volume key, so an unchanged count proves the key
        // added no event.
        int sent = AppContext.events.size();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(sent, AppContext.events.size());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
        // Home shows up instead as a started activity: an ACTION_MAIN intent in the home category.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void backAsksBeforeExitingAndCancelStays() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Back opens a confirmation dialog rather than finishing at once.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.message_exit), shadowOf(dialog).getMessage());
        assertEquals(activity.getString(R.string.sure), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // The negative button is pressed; the dialog should close while the activity keeps
        // running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog's buttons dismiss through a message posted to the main thread, so the looper
        // is idled before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void destroyFreesTheEnginesActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // After setup the engine's current activity is this one; destroy must clear it to null.
        assertSame(controller.get(), AppContext.getCurrentActivity());
        controller.pause().stop().destroy();
        assertNull(AppContext.getCurrentActivity());
    }

    @Test
    public void resultsGoToVkFirstAndTheRestToSuper() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The transaction is executed at once, so the fragment is attached before it starts an
        // activity.
        ResultFragment fragment = new ResultFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "result").commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        // FragmentActivity folds a request index into the upper 16 bits of the code it passes on,
        // and strips it when the result returns; that is how 7 comes back to the fragment below.
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK), 7);
        VK.login(null);
        ShadowVKNative.calls.clear(); // what earlier tests left

        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled result with no data takes VKSdk.onActivityResult's failure branch:
        // LOGIN_FAILED, -101, with its message, the single call expected below.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        // Idled so that calls pushed to the main thread are recorded before the list is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Arrays.<Object>asList("onLoginFailure", -101, "Sign-in did not complete")),
                ShadowVKNative.calls);
        // Still 0, the int default: the sign-in result never reached the fragment.
        assertEquals(0, fragment.requestCode);

        // This intent equals the fragment's ACTION_PICK one, so Robolectric pairs the result with
        // the fragment's request code.
        shadowOf(activity).receiveResult(new Intent(Intent.ACTION_PICK), Activity.RESULT_OK, null);
        assertEquals(7, fragment.requestCode);
    }

    /** Gets a result only through FragmentActivity, MainActivity's super. */
    public static class ResultFragment extends Fragment {
        /**
         * Stays 0 until a result is delivered, which lets a test tell that none came.
         */
        int requestCode;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
        }
    }

    /**
     * With no event sent yet, get(-1) throws IndexOutOfBoundsException; the entry's toString gives
     * the forms compared above, such as "(7)".
     */
    private static String lastEvent() {
        return AppContext.events.get(AppContext.events.size() - 1).toString();
    }
}
