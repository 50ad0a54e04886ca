/*
 * Hosts a three-page ViewPager of Frag1 pages (Arabic, Urdu and English), one MediaPlayer for the
 * recitation, an ad banner and an options menu. Events from each page come back through the
 * listener attached in onAttachFragment: a play/pause tap goes to playStopMediaPlayer, and the
 * extend toggle updates isExtended. The activity holds the shared state, which is the current
 * page, the playing flag and the extended flag. changePage pushes that state into the visible page
 * after a page change, a play toggle or the end of playback. init must run after setContentView,
 * because it looks up the pager and creates the first player that setDuaAudio and onDestroy later
 * release.
 */
package com.alvevia.muhmmadtauqeer.aytulkursi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    private ViewPager viewPager = null;
    /**
     * The three page fields are set both when a get*Fragment method builds a page and when
     * instantiateItem returns an existing or restored one. This lets changePage reach the page the
     * pager actually holds.
     */
    private Frag1 fragmentArabic = null;
    private Frag1 fragmentUrdu = null;
    private Frag1 fragmentEnglish = null;
    /**
     * The three dua strings are loaded once in init and passed on by changePage.
     */
    private String csArabicDua = "";
    private String csEnglishDua = "";
    private String csUrduDua = "";
    /**
     * Written only by the pages' onExtended callback. changePage and setDuaAudio read it.
     */
    private boolean isExtended = false;
    private Context myContext = null;


    /**
     * Whether the dua audio is currently playing.
     */
    private boolean isDuaPlaying = false;
    /**
     * Replaced on each play by setDuaAudio, which releases the one before. Only players created
     * there carry the completion listener.
     */
    private MediaPlayer mp;

    /**
     * Default value is Arabic.
     */
    private CommonEnums.CurrentFragmentEnum eCurrentFragment = CommonEnums.CurrentFragmentEnum.eArabicFragment;


    AdView myAdview;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_menu, menu);
        return true;
    }

    /**
     * Actions that open another screen break out of the switch and then also run the superclass
     * handler. Only About returns true directly.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch (item.getItemId()) {
            // The Up button closes this activity.
            case android.R.id.home:
                finish();

                break;
            case R.id.about: {
                new AlertDialog.Builder(this)
                        .setIcon(R.drawable.icon)
                        .setTitle("About")
                        .setMessage(
                                "Duas bring you closer to Allah. Having this app in your phone will help you remember Allah every time you turn to use your phone.")

                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                // Only closes the options menu. The dialog dismisses itself when
                                // its button is pressed.
                                closeOptionsMenu();

                            }
                        }).show();
                return true;
            }
            case R.id.moreApps:
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));

                break;
            case R.id.rateUs:
                // Tries the Play Store app through the market scheme first. If no app handles that
                // scheme, startActivity throws ActivityNotFoundException and the web listing is
                // opened instead.
                try {
                    //with market:// protocol
                    Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    startActivity(marketIntent);

                } catch (ActivityNotFoundException e) {
                    //with http(s):// protocol
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
                break;
            case R.id.share:

                // Builds a plain-text message holding the store link for this application ID, then
                // shows a chooser so the user picks the app to share with.
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String sAux;
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Dua-e-safar");
                    sAux = "\nshare this app to help others \n\n";
                    sAux = sAux
                            + "https://play.google.com/store/apps/details?id="
                            + BuildConfig.APPLICATION_ID + "\n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ads begin loading before init. The toolbar is made the action bar afterwards, so
        // onCreateOptionsMenu inflates the menu into it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000/0000000000");
        myAdview = findViewById(R.id.adView);

        AdRequest adRequest  = new AdRequest.Builder().build();
        myAdview.loadAd(adRequest);
        init();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setSupportActionBar(toolbar);
    }

    /**
     * Every page gets its listener here as it attaches, the new ones from the get*Fragment methods
     * and those that the fragment manager restores after recreation.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        // Each Frag1 gets its own listener object, but every callback writes to this activity's
        // shared flags. A tap on any page therefore affects the state that all pages are shown
        // with.
        if (fragment instanceof Frag1) {
            ((Frag1) fragment).setListener(new Frag1.FragmentClickListener() {
                @Override
                public void onDuaPlayPauseClicked() {
                    playStopMediaPlayer();
                }

                @Override
                public void onExtended(boolean b) {
                    // Only the flag is stored here. setDuaAudio and the next changePage use it.
                    isExtended = b;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The player ends with the activity, so no audio plays on after it is gone.
        mp.release();
        super.onDestroy();
    }

    private void init() {
        myContext = this;
        // The first player is created here, so playStopMediaPlayer can query isPlaying and
        // setDuaAudio can release it before the first play.
        mp = MediaPlayer.create(myContext, R.raw.aytulkursi);
        viewPager = findViewById(R.id.pager);
        // The limit of 4 is above the 2 other pages, so all three pages stay created, with their
        // views, while the user swipes.
        viewPager.setOffscreenPageLimit(4);
        // The adapter builds pages through the get*Fragment methods, and its instantiateItem
        // stores each page, restored ones too, in the field changePage uses.
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        csArabicDua = myContext.getResources().getString(R.string.dua_arabic);
        csEnglishDua = myContext.getResources().getString(R.string.dua_english);
        csUrduDua = myContext.getResources().getString(R.string.dua_urdu);
        setViewPagerListener();
        setMediaPlayerListener();
    }

    private void setViewPagerListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The new position selects the enum; for example, position 2 gives
                // eEnglishFragment. changePage then refreshes that page with the current flags.
                eCurrentFragment = CommonEnums.CurrentFragmentEnum.getCurrentEnum(position);
                changePage();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Three fixed Frag1 pages. The position-to-language mapping matches getCurrentEnum: 0 is
     * Arabic, 1 is Urdu and 2 is English.
     */
    class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return getArabicFragment();

                case 1:
                    return getUrduFragment();
                case 2:
                    return getEnglishFragment();

                default:
                    break;
            }
            return getArabicFragment();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super returns either a page built by getItem or one restored from saved state.
            // Recording it here keeps the fields valid after recreation, when getItem is not
            // called.
            Frag1 fragment = (Frag1) super.instantiateItem(container, position);
            if (position == 0) {
                fragmentArabic = fragment;
            } else if (position == 1) {
                fragmentUrdu = fragment;
            } else {
                // Any position other than 0 or 1 lands here, which with a getCount of 3 means
                // position 2.
                fragmentEnglish = fragment;
            }
            return fragment;
        }


        @Override
        public int getCount() {
            return 3;
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            // Position 1 is titled Transliteration here, while getEnumTitle calls the same page
            // Urdu.
            switch (position) {
                case 0:

                    return "Arabic";
                case 1:

                    return "Transliteration";
                case 2:
                    return "English";
            }
            return "Arabic";
        }
    }

    /**
     * Being public and taking a View lets a layout onClick attribute call it. Opens the
     * developer's listing in the store.
     */
    public void Moreapp(View view) {
        startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
    }


    /**
     * Only the selected page is refreshed. The others pick up the flags the next time they are
     * selected. For example, after a swipe to position 1, fragmentUrdu gets the current play state
     * and extend flag, and its checkbox and text follow that flag.
     */
    private void changePage() {
        if (eCurrentFragment == CommonEnums.CurrentFragmentEnum.eArabicFragment) {
            fragmentArabic.updateScreenData(csArabicDua, eCurrentFragment, isDuaPlaying, isExtended);
        } else if (eCurrentFragment == CommonEnums.CurrentFragmentEnum.eUrduFragment) {
            fragmentUrdu.updateScreenData(csUrduDua, eCurrentFragment, isDuaPlaying, isExtended);
        } else {
            fragmentEnglish.updateScreenData(csEnglishDua, eCurrentFragment, isDuaPlaying, isExtended);
        }
    }

    /**
     * Each call builds a new page and records it, so the field tracks the latest page for this
     * position.
     */
    private Fragment getArabicFragment() {
        fragmentArabic = new Frag1();
        return fragmentArabic;
    }


    private Fragment getUrduFragment() {
        fragmentUrdu = new Frag1();
        return fragmentUrdu;
    }

    private Fragment getEnglishFragment() {
        fragmentEnglish = new Frag1();
        return fragmentEnglish;
    }

    /**
     * Stops playback if audio is playing. Otherwise it rebuilds the player and starts it. The flag
     * changes before changePage, so the visible page shows the matching icon and text colour.
     */
    public void playStopMediaPlayer() {
        if (mp.isPlaying()) {
            isDuaPlaying = false;
            mp.stop();
        } else {
            // A MediaPlayer that has been stopped needs preparing before it can start again, so a
            // fresh, already prepared player is created before every start.
            setDuaAudio();
            mp.start();
            isDuaPlaying = true;
        }
        changePage();
    }


    private void setDuaAudio() {
        // The old player is released before the field is replaced, so at most one player holds
        // audio resources at a time.
        mp.release();
        if (!isExtended) {
            mp = MediaPlayer.create(myContext, R.raw.aytulkursi);
        } else {
            mp = MediaPlayer.create(myContext, R.raw.aytulkursi);
        }
        // When the audio ends on its own, the flag is cleared and the visible page goes back to
        // the play icon and white text.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                isDuaPlaying = false;
                changePage();
            }
        });
    }

    private void setMediaPlayerListener() {

    }

}
