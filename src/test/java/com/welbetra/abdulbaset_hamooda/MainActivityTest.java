/*
 * Robolectric tests that start MainActivity and drive the song list, the favourite buttons, the
 * lyrics dialog and the search box through real views. They check MainActivity's statics, the
 * favourite store and the shadowed player. Each test begins with resetSharedState, which clears
 * the statics that outlive an activity and registers raw song1 to song66 with ShadowMediaPlayer.
 * The helpers row, tap and openLyrics scroll or click and then run the main looper, so posted work
 * is finished before anything is asserted.
 */
package com.welbetra.abdulbaset_hamooda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.welbetra.abdulbaset_hamooda.ui.home.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context context;
    private SharedPreferences favorites;
    private MainActivity activity;

    @Before
    public void resetSharedState() {
        context = RuntimeEnvironment.getApplication();
        // Favourite marks live in this store as pairs of strings under favorite_song_name<key> and
        // favorite_song_id<key>.
        favorites = context.getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);
        MainActivity.mediaPlayer = null;
        MainActivity.mp_setOnPreparedListener = false;
        MainActivity.count_ad_int = 0;
        MainActivity.lyrics_number = 0;
        MainActivity.lyrics_number_raw = 0;
        MainActivity.song_name_txt_list = null;
        for (int n = 1; n <= 66; n++) {
            // ShadowMediaPlayer refuses a data source it has no info for. MediaInfo(5000, 10)
            // gives each song a length of 5000 ms and a preparation delay of 10 ms.
            ShadowMediaPlayer.addMediaInfo(song(n), new ShadowMediaPlayer.MediaInfo(5000, 10));
        }
    }

    @Test
    public void startShowsTheSongsInListOrderWithTheirStoredFavouriteMarks() {
        // Rows 0, 1 and 2 use the keys 203, 202 and 201. Key 203 gets a matching name and id,
        // while 201 gets a name but an id of 999.
        favorites.edit().putString("favorite_song_name203", "x").putString("favorite_song_id203", "203")
                .putString("favorite_song_name201", "x").putString("favorite_song_id201", "999").commit();
        start();
        assertEquals(66, list().getCount());
        for (int i = 0; i < 66; i++) {
            // The item id is the song number, which is the position plus one.
            assertEquals(i + 1, list().getAdapter().getItemId(i));
        }
        assertEquals(" 2023 سطلانة مع محمود الليثي", rowText(0));
        assertEquals("ياولاد الغرام", list().getAdapter().getItem(65));
        assertEquals(R.drawable.favourite_icon_on, icon(button(0)));
        assertEquals(R.drawable.favourite_icon, icon(button(1)));
        // a stored name whose stored id is another song's is no mark
        assertEquals(R.drawable.favourite_icon, icon(button(2)));
    }

    @Test
    public void favouriteButtonMarksAndUnmarksTheSongAndTheMarkOutlivesARestart() {
        start();
        View button = button(1);
        button.performClick();
        assertEquals(" 2022 حلوين أوي أوي مع عمر كمال", favorites.getString("favorite_song_name202", null));
        assertEquals("202", favorites.getString("favorite_song_id202", null));
        assertEquals(context.getString(R.string.favorite_added_true), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favourite_icon_on, icon(button));

        button.performClick();
        // Unmarking drops both keys of the pair, so nothing is left in the store.
        assertTrue(favorites.getAll().isEmpty());
        assertEquals(context.getString(R.string.favorite_added_false), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favourite_icon, icon(button));

        button.performClick();
        // The third click marks the song again, and a fresh activity reads that mark back from the
        // store.
        start();
        assertEquals(R.drawable.favourite_icon_on, icon(button(1)));
    }

    @Test
    public void tappingARowPlaysThatSongAndTheFourthTapPlaysWithNoAdLoaded() {
        start();
        tap(2);
        assertPlaying(3);
        tap(4);
        assertPlaying(5);
        tap(0);
        tap(1);
        assertPlaying(2);
        // Four taps leave the counter at 3, and with no ad ever loaded the fourth tap still
        // reaches the player.
        assertEquals(3, MainActivity.count_ad_int);
    }

    @Test
    public void lyricsButtonShowsTheTappedSongsBundledLyricsAndExitCloses() {
        start();
        tap(2);
        DialogFragment dialog = openLyrics();
        assertEquals(" 2022 يا اصفر مع مسلم", text(dialog, R.id.txt_song));
        // Song 3 has no file in the lyrics folder, so the dialog shows its bundled text, which for
        // this song equals the title.
        assertEquals(" 2022 يا اصفر مع مسلم", text(dialog, R.id.txt_lyrics));
        dialog.requireView().findViewById(R.id.btu_exit).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("lyrics"));
    }

    @Test
    public void lyricsButtonShowsTheSongsFileFromTheLyricsFolder() throws Exception {
        // The file is written before the tap so that play_song_function finds it: position 33 is
        // song 34, named دمعتي, so the dialog uses lyrics mode 3.
        try (FileOutputStream out = new FileOutputStream(new File(context.getExternalFilesDir("lyrics"), "دمعتي.txt"))) {
            out.write("كلمات من ملف".getBytes(StandardCharsets.UTF_8));
        }
        start();
        tap(33);
        DialogFragment dialog = openLyrics();
        assertEquals("دمعتي", text(dialog, R.id.txt_song));
        assertEquals("كلمات من ملف", text(dialog, R.id.txt_lyrics));
    }

    @Test
    public void lyricsButtonBeforeAnyTapAsksToChooseASong() {
        start();
        // No song has been tapped yet, so lyrics_number is still the 0 set in resetSharedState.
        DialogFragment dialog = openLyrics();
        assertEquals(context.getString(R.string.choose_songs), text(dialog, R.id.txt_song));
        assertTrue(text(dialog, R.id.txt_lyrics).startsWith("اختر أغنية"));
    }

    @Test
    public void searchBoxFiltersTheListAndAFilteredRowPlaysItsOwnSong() throws Exception {
        start();
        SearchView search = activity.findViewById(R.id.search_songs);
        // The false argument means no submit, so only onQueryTextChange runs and filtering starts
        // on its worker thread.
        search.setQuery("مع عمر كمال", false);
        awaitCount(2);
        assertEquals(2, list().getAdapter().getItemId(0));
        // Filtered rows keep their songs' ids, so tapping position 1 plays song 4, not song 2.
        assertEquals(4, list().getAdapter().getItemId(1));
        tap(1);
        assertPlaying(4);
        search.setQuery("", false);
        awaitCount(66);
    }

    private void start() {
        // setup takes the activity through create, start, resume and visible, so the fragment and
        // its list are attached before any test code runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return activity.findViewById(R.id.l_v_home);
    }

    private View row(int position) {
        list().setSelection(position);
        idle();
        // ListView builds views only for rows on screen, so setSelection scrolls the row into view
        // and the child index is offset by the first visible position. For example, position 33
        // shown first is child 0.
        return list().getChildAt(position - list().getFirstVisiblePosition());
    }

    private String rowText(int position) {
        return ((TextView) row(position).findViewById(R.id.textView)).getText().toString();
    }

    private View button(int position) {
        return row(position).findViewById(R.id.favoraite_button);
    }

    private int icon(View button) {
        // Compares the resource id the background drawable was loaded from, which tells the two
        // favourite icons apart.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    private void tap(int position) {
        list().performItemClick(row(position), position, list().getAdapter().getItemId(position));
        // 100 ms of fake time passes the 10 ms preparation delay, so onPrepared has already
        // started the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private DataSource song(int number) {
        // Builds the same URI that play_song_function sets, so DataSource equality holds for the
        // song that was played.
        return DataSource.toDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/raw/song" + number));
    }

    private void assertPlaying(int number) {
        assertEquals(song(number), shadowOf(MainActivity.mediaPlayer).getDataSource());
        assertTrue(MainActivity.mediaPlayer.isPlaying());
    }

    private DialogFragment openLyrics() {
        activity.findViewById(R.id.btu_lyrics).performClick();
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("lyrics");
    }

    private String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }

    private void awaitCount(int count) throws InterruptedException {
        // Polls the adapter up to 200 times, about 2 s in all, because filtering finishes off the
        // main thread. On a timeout, the assertion below reports the count that was reached.
        for (int i = 0; i < 200 && HomeFragment.myadapter.getCount() != count; i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
        assertEquals(count, list().getCount());
    }
}
