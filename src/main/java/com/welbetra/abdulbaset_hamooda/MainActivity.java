/*
 * Wires the lyrics button to a Lyrics_class dialog under the tag "lyrics", sends every change in
 * the search box to the song list's filter, and offers a static play helper. Callers set
 * song_number_list and content_name_list before calling the helper. It then records the title,
 * number and lyrics mode that the dialog reads, and starts the one shared MediaPlayer without
 * blocking.
 */
package com.welbetra.abdulbaset_hamooda;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.welbetra.abdulbaset_hamooda.ui.home.HomeFragment;

import java.io.File;
import java.io.IOException;

/**
 * Hosts the song list (HomeFragment), its search box and the lyrics button. The list, the player
 * and the lyrics dialog share their state through the static fields below.
 */
public class MainActivity extends FragmentActivity {
    /**
     * These fields are static, so they outlive any one activity: a recreated activity still finds
     * the last song and player set, and the tests clear them by hand.
     */
    public static int lyrics_number, lyrics_number_raw, song_number_list;
    public static String song_name_txt_list;
    public static String[] content_name_list, content_name_already;
    public static int contents_size_list, add_songs_check, play_song_id_list, play_song_id_search;
    public static MediaPlayer mediaPlayer;
    public static boolean mp_setOnPreparedListener;
    public static int count_ad_int, count_ad_int_id, is_active_number;
    public static boolean is_active_ads, is_active_ads_on, mIsintshown;
    public static InterstitialAd mInterstitialAd_int;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btu_lyrics).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new Lyrics_class().show(getSupportFragmentManager(), "lyrics");
            }
        });
        ((SearchView) findViewById(R.id.search_songs)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves a submit to SearchView's default handling, since the list
                // is already filtered on each change.
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                // Filter works on a background thread and posts its result, so the rows change
                // after this returns. HomeFragment.myadapter must exist before the first
                // keystroke.
                HomeFragment.myadapter.getFilter().filter(newText);
                return true;
            }
        });
    }

    /**
     * Plays song number song_number_list (raw song<N>) and makes it the song whose lyrics the
     * dialog shows: lyrics mode 3 when the "lyrics" folder holds "<song name>.txt", else mode 1.
     */
    public static void play_song_function(Activity activity) {
        // Song numbers start at 1, so song 3 takes content_name_list[2]; 0, or a number past the
        // end of the array, throws.
        song_name_txt_list = content_name_list[song_number_list - 1];
        lyrics_number_raw = song_number_list;
        content_name_already = content_name_list;
        lyrics_number = new File(activity.getExternalFilesDir("lyrics"), song_name_txt_list + ".txt").exists() ? 3 : 1;

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset brings a used player back to its idle state; without it, setDataSource would
            // throw IllegalStateException.
            mediaPlayer.reset();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mp_setOnPreparedListener = true;
                mp.start();
            }
        });
        try {
            mediaPlayer.setDataSource(activity, Uri.parse("android.resource://" + activity.getPackageName() + "/raw/song" + song_number_list));
            // This returns at once and onPrepared starts playback later. An IOException is only
            // logged, and the lyrics fields stay set to the new song.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
