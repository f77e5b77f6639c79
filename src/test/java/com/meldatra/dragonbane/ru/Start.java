/*
 * Launches MainActivity once under Robolectric with this machine's real disk sizes, then prints
 * the asset settings the launch left in AssetsManager's fields, the class of each view in the
 * content layout, and the renderer's start file and function. Nothing is asserted, so it fails
 * only if the launch or a cast throws.
 */
package com.meldatra.dragonbane.ru;

import android.app.Application;
import android.view.ViewGroup;

import com.xis.android.AssetsManager;
import com.xis.android.render.Viewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/**
 * Starts the app: launches MainActivity under Robolectric, its Android host here, and prints what
 * the game engine stand-in then holds. Run it with: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Application application = RuntimeEnvironment.getApplication();
        // Robolectric's StatFs knows only the sizes it is given: give it this machine's.
        for (File dir : new File[] {application.getFilesDir(), application.getExternalFilesDir(null)}) {
            // Byte counts are divided by 4096, the block size Robolectric's StatFs reports, so its
            // block arithmetic gives back roughly the real byte counts; the int cast holds only
            // below 2^31 blocks, about 8.8 TB.
            ShadowStatFs.registerStats(dir, (int) (dir.getTotalSpace() / 4096),
                    (int) (dir.getFreeSpace() / 4096), (int) (dir.getUsableSpace() / 4096));
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        System.out.println("Asset environment: save type " + AssetsManager.saveType
                + ", APK " + AssetsManager.apkPath
                + ", internal " + AssetsManager.innerPath + " (" + AssetsManager.innerRoom + " MB free)"
                + ", external " + AssetsManager.externPath + " (" + AssetsManager.externRoom + " MB free)"
                + ", version code " + AssetsManager.verCode);
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Layout: " + layout.getClass().getSimpleName());
        for (int i = 0; i < layout.getChildCount(); i++) {
            System.out.println("  " + layout.getChildAt(i).getClass().getSimpleName());
        }
        // Index 1 is the Viewer, as MainActivityTest checks; the cast fails if the layout order
        // changes.
        Viewer viewer = (Viewer) layout.getChildAt(1);
        System.out.println("Renderer: start file " + viewer.renderer.startFile
                + ", start func \"" + viewer.renderer.startFunc + "\"");
    }
}
