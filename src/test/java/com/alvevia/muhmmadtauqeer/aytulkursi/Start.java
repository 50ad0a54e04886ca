/*
 * Launches the app under Robolectric the way a device launcher would and, as a test, reports what
 * the first screen shows. launch registers a duration for the raw audio resource so the shadow
 * MediaPlayer can prepare it. It then resolves the launcher intent to its activity class, runs it
 * through setup and idles the main looper. show uses that same path, prints the toolbar title,
 * each page title and the shown text, then draws the window into a PNG file.
 */
package com.alvevia.muhmmadtauqeer.aytulkursi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: `mvn test -Dtest=Start` launches MainActivity
 * as the launcher does, prints what the screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Tells the host's media about raw/aytulkursi, as a device's codec would know it, then starts
     * the activity that the manifest names for the launcher.
     */
    static ActivityController<MainActivity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's shadow player only prepares data sources it has media info for; here 1500
        // is the clip's duration in ms and 0 its preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.aytulkursi), new ShadowMediaPlayer.MediaInfo(1500, 0));
        // Starting from the launch intent rather than naming the class follows the manifest; with
        // no launcher activity declared, the intent is null and the next line throws.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cast assumes the launcher activity is MainActivity; setup takes it through create,
        // start, post-create and resume, then makes it visible.
        ActivityController<MainActivity> controller = (ActivityController<MainActivity>) Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        // Idling runs anything that start-up posted, so callers see a settled screen.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    @Test
    public void show() throws Exception {
        MainActivity activity = launch().get();
        PagerAdapter pages = ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        for (int i = 0; i < pages.getCount(); i++) {
            System.out.println("Page " + i + ": " + pages.getPageTitle(i));
        }
        System.out.println("Shown: " + ((TextView) activity.findViewById(R.id.textDuaDescription)).getText());
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist; try-with-resources closes the stream even if
        // compress fails.
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screen: target/screen.png");
    }
}
