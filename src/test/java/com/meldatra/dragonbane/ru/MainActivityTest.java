package com.meldatra.dragonbane.ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.xis.android.AssetsManager;
import com.xis.android.render.TextEditer;
import com.xis.android.render.Viewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchShowsTheGameAndHandsTheEngineItsEnvironment() {
        File inner = RuntimeEnvironment.getApplication().getFilesDir();
        File extern = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        ShadowStatFs.registerStats(inner, 300000, 250000, 250000); // 4096-byte blocks: 1024 MB
        ShadowStatFs.registerStats(extern, 3000, 2000, 2000); // 8.192 MB, rounded down to 8

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        Window window = activity.getWindow();
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(flags, window.getAttributes().flags & flags);
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        RelativeLayout layout = (RelativeLayout) activity.<android.view.ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        assertEquals(2, layout.getChildCount());
        Viewer viewer = (Viewer) layout.getChildAt(1);
        assertSame(viewer.textField, (TextEditer) layout.getChildAt(0));
        assertEquals("/resource/appEntry/fingerHttp.adr", viewer.renderer.startFile);
        assertEquals("", viewer.renderer.startFunc);

        assertEquals(1, AssetsManager.saveType);
        assertEquals(activity.getApplicationInfo().sourceDir, AssetsManager.apkPath);
        assertEquals(inner.getAbsolutePath(), AssetsManager.innerPath);
        assertEquals(extern.getAbsolutePath(), AssetsManager.externPath);
        assertEquals(1024, AssetsManager.innerRoom);
        assertEquals(8, AssetsManager.externRoom);
        assertEquals(1, AssetsManager.verCode);
    }
}
