/*
 * Shows one language view of the dua text, with an extend checkbox and a play/pause button whose
 * events go to a listener the host sets through setListener. onCreateView inflates the layout,
 * binds the views in init and applies the typeface, so the public update methods need the view to
 * exist first. currentFragmentEnum, set by setCurrentFont, decides which pair of string resources
 * setCurrentDua chooses between. updateScreenData applies the play icon and text colour, then the
 * font size, then the text, so the text always matches the language just set.
 */
package com.alvevia.muhmmadtauqeer.aytulkursi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.EventListener;

public class Frag1 extends Fragment {

    private TextView textDuaDescription = null;
    private CheckBox extend = null;
    private ImageView audiop = null;
    private View fragmentView = null;
    /**
     * Starts as Arabic and is replaced only by setCurrentFont. setCurrentDua reads it to choose
     * its strings.
     */
    private CommonEnums.CurrentFragmentEnum currentFragmentEnum = CommonEnums.CurrentFragmentEnum.eArabicFragment;
    /**
     * Set by the host through setListener. Both the play tap and the extend toggle call it
     * directly, so it must be set before the user can interact.
     */
    private FragmentClickListener fragmentClickListener = null;

    private Context myContext = null;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.frag1, container, false);
        // getContext returns null when the fragment is not attached. The activity is then tried,
        // because the font and string lookups below need a Context.
        myContext = getContext();
        if (myContext == null)
            myContext = getActivity();
        init();
        arabicFont();//Default is the arabic one!
        return fragmentView;
    }

    /**
     * Loads the font from the app's assets and applies it to the dua text. Only onCreateView calls
     * this.
     */
    private void arabicFont() {
        Typeface tf = Typeface.createFromAsset(myContext.getAssets(),
                "Sansation_Regular.ttf");
        textDuaDescription.setTypeface(tf);
    }

    private void init() {
        textDuaDescription = fragmentView.findViewById(R.id.textDuaDescription);
        extend = fragmentView.findViewById(R.id.extend);
        audiop = fragmentView.findViewById(R.id.audio);

        // Starts with the short Arabic text, matching the default enum, before the activity sends
        // any update.
        textDuaDescription.setText(myContext.getResources().getString(R.string.dua_arabic));

        // Toggling the checkbox swaps between the short and extended text and reports the new
        // state to the host.
        extend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setCurrentDua(b);
            }
        });

        audiop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentClickListener.onDuaPlayPauseClicked();
            }
        });
    }


    /**
     * Chooses the short or extended string for the current language. Arabic and English each have
     * their own pair, and any other value, Urdu here, gets the Urdu short text and the
     * transliteration extended text. When called from the checkbox listener, the checkbox already
     * has this state, so setChecked does not notify again. When called from updateScreenData, it
     * brings the checkbox into line with the host's flag.
     */
    private void setCurrentDua(boolean b) {
        extend.setChecked(b);
        String csNormalDua = "";
        String csExtendedDua = "";
        if (currentFragmentEnum == CommonEnums.CurrentFragmentEnum.eArabicFragment) {
            csNormalDua = myContext.getResources().getString(
                    R.string.dua_arabic);
            csExtendedDua = myContext.getResources().getString(
                    R.string.arabic_dua_extended);
        }  else if (currentFragmentEnum == CommonEnums.CurrentFragmentEnum.eEnglishFragment) {
            csNormalDua = myContext.getResources().getString(
                    R.string.dua_english);
            csExtendedDua = myContext.getResources().getString(
                    R.string.english_translation_extended);
        } else {
            csNormalDua = myContext.getResources().getString(
                    R.string.dua_urdu);
            csExtendedDua = myContext.getResources().getString(
                    R.string.transliteration_extended);
        }
        if (b)
            textDuaDescription.setText(csExtendedDua);
        else
            textDuaDescription.setText(csNormalDua);
        // Reports on every call, so the host's isExtended follows both user toggles and
        // programmatic updates.
        fragmentClickListener.onExtended(b);
    }

    public void updateScreenData(String duaText, CommonEnums.CurrentFragmentEnum currentFragmentEnum, boolean isPlaying, boolean isExtended) {
        // Playing shows a pause icon and green text. Stopped shows a play icon and white text.
        if (isPlaying) {
            audiop.setImageResource(R.drawable.ic_pause);
            textDuaDescription.setTextColor(Color.GREEN);

        } else {
            audiop.setImageResource(R.drawable.ic_play);
            textDuaDescription.setTextColor(Color.WHITE);
        }
        // The language and size are set before setCurrentDua, so it picks the strings of the new
        // language.
        setCurrentFont(currentFragmentEnum);
        setCurrentDua(isExtended);
    }

    /**
     * Changes only the icon and leaves the text colour as it is.
     */
    public void updatePlayPauseIcon(boolean isPlaying) {
        audiop.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    public void setListener(FragmentClickListener listener) {
        fragmentClickListener = listener;
    }

    /**
     * Stores the language and sets the text size in sp: 22 for Arabic, 18 for Urdu and 16 for
     * English.
     */
    public void setCurrentFont(CommonEnums.CurrentFragmentEnum fragmentEnum) {
        currentFragmentEnum = fragmentEnum;
        if (fragmentEnum == CommonEnums.CurrentFragmentEnum.eArabicFragment) {
            textDuaDescription.setTextSize(22);
        }

        if (fragmentEnum == CommonEnums.CurrentFragmentEnum.eEnglishFragment) {
            textDuaDescription.setTextSize(16);
        }
        if (fragmentEnum == CommonEnums.CurrentFragmentEnum.eUrduFragment) {
            textDuaDescription.setTextSize(18);
        }
    }

    /**
     * Callbacks to the host: a play/pause tap, and every change of the extended state.
     */
    public interface FragmentClickListener extends EventListener {
        public void onDuaPlayPauseClicked();

        public void onExtended(boolean b);
    }

}
