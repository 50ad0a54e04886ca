/*
 * Launches MainActivity through Start.launch before each test and records every MediaPlayer that
 * Robolectric creates, so tests can later check which players were released. The helpers fetch a
 * page from the pager's adapter, then read its text, read its audio icon, or click one of its
 * views. The tests cover paging, extended text, audio play and stop, activity recreation, menu
 * items and the two static fragments. Where the activity posts work to the main looper, a test
 * idles the looper before it checks the result.
 */
package com.alvevia.muhmmadtauqeer.aytulkursi;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives each feature through MainActivity as the launcher starts it, and the pages its adapter makes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Filled by the create listener in launch in creation order, so the last entry is the newest
     * player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowActivity shadow;
    private ViewPager pager;

    @Before
    public void launch() throws Exception {
        // The listener is registered before launching so that any player made during start-up is
        // captured too.
        ShadowMediaPlayer.setCreateListener((player, created) -> players.add(player));
        controller = Start.launch();
        activity = controller.get();
        shadow = shadowOf(activity);
        pager = activity.findViewById(R.id.pager);
    }

    private Frag1 page(int position) {
        // The cast to Frag1 holds for every position these tests use, 0 to 2; callers then read
        // the page's view, so that view must already exist.
        return (Frag1) pager.getAdapter().instantiateItem(pager, position);
    }

    private TextView text(int position) {
        return page(position).getView().findViewById(R.id.textDuaDescription);
    }

    private int icon(int position) {
        ImageView audio = page(position).getView().findViewById(R.id.audio);
        // An ImageView keeps only a Drawable, so the icon is identified by the resource id
        // Robolectric recorded when creating that drawable.
        return shadowOf(audio.getDrawable()).getCreatedFromResId();
    }

    private void click(int position, int id) {
        page(position).getView().findViewById(id).performClick();
    }

    private void assertReleased(List<MediaPlayer> released) {
        for (MediaPlayer player : released) {
            // END is the state a Robolectric shadow player reaches after release().
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    private void assertShows(int position, int string, float sp) {
        assertEquals(activity.getString(string), text(position).getText().toString());
        // getTextSize returns pixels, so dividing by scaledDensity gives sp: 22 px at a
        // scaledDensity of 1.0 reads as 22 sp, within 0.01.
        assertEquals(sp, text(position).getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
    }

    @Test
    public void startsWithToolbarBannerAndThreePages() {
        assertNotNull(activity.getSupportActionBar());
        // The banner view only gains a background when loadAd runs, so a non-null background shows
        // that an ad request was made.
        assertNotNull(activity.findViewById(R.id.adView).getBackground());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Arabic", pager.getAdapter().getPageTitle(0));
        assertEquals("Transliteration", pager.getAdapter().getPageTitle(1));
        assertEquals("English", pager.getAdapter().getPageTitle(2));
        assertEquals(activity.getString(R.string.dua_arabic), text(0).getText().toString());
        ShadowLegacyTypeface typeface = Shadow.extract(text(0).getTypeface());
        // Robolectric's legacy typeface shadow keeps the asset name, which shows the page text
        // uses the bundled font.
        assertEquals("Sansation_Regular.ttf", typeface.getFontDescription().getFamilyName());
    }

    @Test
    public void changingPageShowsThatLanguageAtItsSize() {
        // Each page change must apply that page's text and size: 18 sp at position 1, 16 sp at
        // position 2 and 22 sp at position 0.
        pager.setCurrentItem(1);
        assertShows(1, R.string.dua_urdu, 18);
        pager.setCurrentItem(2);
        assertShows(2, R.string.dua_english, 16);
        pager.setCurrentItem(0);
        assertShows(0, R.string.dua_arabic, 22);
    }

    @Test
    public void extendShowsTheLongTextAndCarriesToTheNextPage() {
        // Extend toggles the text: the first click shows the long text and the second click
        // restores the short text.
        click(0, R.id.extend);
        assertEquals(activity.getString(R.string.arabic_dua_extended), text(0).getText().toString());
        click(0, R.id.extend);
        assertEquals(activity.getString(R.string.dua_arabic), text(0).getText().toString());
        // The third click turns the long text on again, and that state must carry over to page 2
        // when it is shown.
        click(0, R.id.extend);
        pager.setCurrentItem(2);
        assertEquals(activity.getString(R.string.english_translation_extended), text(2).getText().toString());
    }

    @Test
    public void audioIconPlaysStopsAndResetsWhenTheClipEnds() {
        // Playing switches the icon to pause and the text to green; after a page change, page 1
        // also shows pause, so the playing state is shared between pages.
        click(0, R.id.audio);
        assertEquals(R.drawable.ic_pause, icon(0));
        assertEquals(Color.GREEN, text(0).getCurrentTextColor());
        pager.setCurrentItem(1);
        assertEquals(R.drawable.ic_pause, icon(1));
        // A click on another page stops play, which restores the play icon and white text.
        click(1, R.id.audio);
        assertEquals(R.drawable.ic_play, icon(1));
        assertEquals(Color.WHITE, text(1).getCurrentTextColor());
        click(1, R.id.audio);
        assertEquals(R.drawable.ic_pause, icon(1));
        // Starting again creates a new player, so every earlier player must already be released;
        // only the last one may stay live.
        assertReleased(players.subList(0, players.size() - 1));
        // The clip is registered in Start.launch as 1500 ms long, so idling for 2 s lets it
        // finish, and completion resets the icon to play.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.ic_play, icon(1));
        // updatePlayPauseIcon(true) sets the pause icon directly without starting any audio.
        page(1).updatePlayPauseIcon(true);
        assertEquals(R.drawable.ic_pause, icon(1));
    }

    @Test
    public void recreationReleasesThePlayerAndKeepsThePagesWorking() {
        click(0, R.id.extend);
        click(0, R.id.audio);
        // A copy is taken because the new activity may add players to the live list.
        List<MediaPlayer> before = new ArrayList<>(players);
        activity = controller.recreate().get();
        pager = activity.findViewById(R.id.pager);
        // Idling runs the posted teardown and setup work before anything is checked.
        shadowOf(getMainLooper()).idle();
        // Every player that existed before recreation must have been released.
        assertReleased(before);
        click(0, R.id.audio);
        assertEquals(R.drawable.ic_pause, icon(0));
        pager.setCurrentItem(2);
        // The extend state set before recreation is still in force on the new instance's page 2.
        assertEquals(activity.getString(R.string.english_translation_extended), text(2).getText().toString());
    }

    @Test
    public void aboutShowsADialogThatCloses() {
        shadow.clickMenuItem(R.id.about);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is looked up by AppCompat's alert title id, because the dialog is an AppCompat
        // AlertDialog.
        assertEquals("About", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Duas bring you closer"));
        Button close = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Close", close.getText().toString());
        close.performClick();
        // Dismissal completes through the main looper, so the looper is idled before isShowing is
        // checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void moreAppsFromMenuAndButtonOpenTheDeveloperPage() {
        shadow.clickMenuItem(R.id.moreApps);
        Intent fromMenu = shadow.getNextStartedActivity();
        ArrayList<View> buttons = new ArrayList<>();
        // The button is found by its visible text, and the first match is clicked.
        activity.getWindow().getDecorView().findViewsWithText(buttons, "More apps", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Intent fromButton = shadow.getNextStartedActivity();
        // Both paths must produce the same kind of view intent pointing at the developer's store
        // page.
        for (Intent intent : new Intent[]{fromMenu, fromButton}) {
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getDataString().contains("/store/apps/developer?id="));
        }
    }

    @Test
    public void rateUsOpensTheStoreAppOrElseTheWebPage() {
        String details = "details?id=" + activity.getPackageName();
        // Without activity checking, startActivity succeeds for any intent, so the market link is
        // the one started.
        shadow.clickMenuItem(R.id.rateUs);
        assertEquals("market://" + details, shadow.getNextStartedActivity().getDataString());

        // With checkActivities(true), an intent that no activity resolves fails; only the web URL
        // gets a resolver here, so the web page is expected instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + details));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadow.clickMenuItem(R.id.rateUs);
        assertEquals(web.getData(), shadow.getNextStartedActivity().getData());
    }

    @Test
    public void shareOffersTheStoreLinkInAChooser() {
        shadow.clickMenuItem(R.id.share);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's title travels as the EXTRA_TITLE of the ACTION_CHOOSER intent, and the
        // real share intent sits inside it as EXTRA_INTENT.
        assertEquals("choose one", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));
    }

    @Test
    public void upFinishesTheActivity() {
        // The Up button is delivered as the android.R.id.home menu item.
        shadow.clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void staticPagesInflateTheirLayouts() {
        Fragment frag2 = new Frag2();
        Fragment frag3 = new Frag3();
        // commitNow adds both fragments synchronously without a container; onCreateView still
        // runs, so each must have a view.
        activity.getSupportFragmentManager().beginTransaction().add(frag2, "frag2").add(frag3, "frag3").commitNow();
        assertNotNull(frag2.getView());
        assertNotNull(frag3.getView());
    }
}
