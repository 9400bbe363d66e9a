/*
 * Shows a fixed, in-code list of songs in a searchable ListView, copies their names and counts
 * into static fields of MainActivity, and starts playback when a row is tapped. onCreateView
 * builds the list, fills MainActivity's name array and counter, and attaches MyCustomAdapter to
 * the view. The adapter draws each row with a favorite button whose state is read from and written
 * to the "favorite_list_db_new" SharedPreferences file, keyed by each song's song_id_fav. A row
 * tap finds the song through the adapter's item id, pauses or resets the shared MediaPlayer, and
 * then plays it directly or first shows an interstitial once the shared tap counter exceeds 3. The
 * adapter's filter replaces the shown list with a case-insensitive substring match and leaves the
 * full list unchanged.
 */
package com.welbetra.abdulbaset_hamooda.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welbetra.abdulbaset_hamooda.MainActivity;
import com.welbetra.abdulbaset_hamooda.R;
import com.welbetra.abdulbaset_hamooda.Songinfofavorite;
import com.welbetra.abdulbaset_hamooda.databinding.FragmentHomeBinding;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    View root;
    private FragmentHomeBinding binding;
    ListView ls;
    /**
     * Sets the size of the favorite-state array and the upper bound on ids the row click handler
     * accepts; with 66 songs, ids 1 to 66 all fall below it.
     */
    final int to_code_mp3_number_on_click_list = 67;
    /**
     * Holds the favorite toggle state per on-screen row position, not per song; getView clears
     * each entry and reloads it from SharedPreferences whenever that row is drawn.
     */
    boolean[] isButtonClickedfavorite = new boolean[to_code_mp3_number_on_click_list];
    ArrayList<Songinfofavorite> fullsongpath;
    SharedPreferences settings_favorite;
    /**
     * Static, so the adapter is reachable through the class rather than through a fragment
     * instance; it is replaced on every onCreateView.
     */
    public static MyCustomAdapter myadapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        root = binding.getRoot();
        MainActivity.play_song_id_search = 1;
        // Each entry holds the display name, a 1-based song_id used as the row's item id for
        // playback, and a song_id_fav used in the favorite preference keys. The first three
        // entries use song_id_fav 203 to 201 and the rest run 1 to 63, so song_id and song_id_fav
        // differ for every song.
        fullsongpath = new ArrayList<>();
        fullsongpath.add(new Songinfofavorite(" 2023 سطلانة مع محمود الليثي", 1, 203));
        fullsongpath.add(new Songinfofavorite(" 2022 حلوين أوي أوي مع عمر كمال", 2, 202));
        fullsongpath.add(new Songinfofavorite(" 2022 يا اصفر مع مسلم", 3, 201));
        fullsongpath.add(new Songinfofavorite(" 2021 ضيعنا مع عمر كمال واوكسانا", 4, 1));
        fullsongpath.add(new Songinfofavorite(" 2021 حملونى مع احمد شيبة ومحمود الليثى", 5, 2));
        fullsongpath.add(new Songinfofavorite(" 2020 ملوك اللعبة مع اوكا واورتيجا", 6, 3));
        fullsongpath.add(new Songinfofavorite(" 2020 هي بقت كدا", 7, 4));
        fullsongpath.add(new Songinfofavorite(" أنا مش عارفنى", 8, 5));
        fullsongpath.add(new Songinfofavorite(" الله يرحمك يا رجوله", 9, 6));
        fullsongpath.add(new Songinfofavorite(" اللى عاجبني فيك", 10, 7));
        fullsongpath.add(new Songinfofavorite(" باب الحياه مع دنيا سمير غانم", 11, 8));
        fullsongpath.add(new Songinfofavorite("احساس صعب", 12, 9));
        fullsongpath.add(new Songinfofavorite("ادفع نص عمري", 13, 10));
        fullsongpath.add(new Songinfofavorite("إدينى قلبك", 14, 11));
        fullsongpath.add(new Songinfofavorite("اسمحولى", 15, 12));
        fullsongpath.add(new Songinfofavorite("اكتب وسطر يا زمن", 16, 13));
        fullsongpath.add(new Songinfofavorite("الاستاذ هيعيش استاذ مع حسن الامور", 17, 14));
        fullsongpath.add(new Songinfofavorite("الجو هادى خالص", 18, 15));
        fullsongpath.add(new Songinfofavorite("الحب ولع في الدرة مع سالي خليل", 19, 16));
        fullsongpath.add(new Songinfofavorite("الدنيا جرالها ايه", 20, 17));
        fullsongpath.add(new Songinfofavorite("الزوجة الخاينة", 21, 18));
        fullsongpath.add(new Songinfofavorite("الواد ده حليوه", 22, 19));
        fullsongpath.add(new Songinfofavorite("اه من الليالى", 23, 20));
        fullsongpath.add(new Songinfofavorite("اه ياني ياقلبي", 24, 21));
        fullsongpath.add(new Songinfofavorite("اول كلامى", 25, 22));
        fullsongpath.add(new Songinfofavorite("بكتم فى نفسي مع سمسم شهاب", 26, 23));
        fullsongpath.add(new Songinfofavorite("بنات حوا", 27, 24));
        fullsongpath.add(new Songinfofavorite("بيأكلوك مربى", 28, 25));
        fullsongpath.add(new Songinfofavorite("جوز ولا فرد", 29, 26));
        fullsongpath.add(new Songinfofavorite("جيت على الجرح", 30, 27));
        fullsongpath.add(new Songinfofavorite("حسب الظروف", 31, 28));
        fullsongpath.add(new Songinfofavorite("خلاص ارتحت", 32, 29));
        fullsongpath.add(new Songinfofavorite("دلونى", 33, 30));
        fullsongpath.add(new Songinfofavorite("دمعتي", 34, 31));
        fullsongpath.add(new Songinfofavorite("ستة على ستة", 35, 32));
        fullsongpath.add(new Songinfofavorite("سلفني ضحكتك", 36, 33));
        fullsongpath.add(new Songinfofavorite("سيبوني ابكي", 37, 34));
        fullsongpath.add(new Songinfofavorite("سيبوني", 38, 35));
        fullsongpath.add(new Songinfofavorite("ضربة معلم", 39, 36));
        fullsongpath.add(new Songinfofavorite("طلقني مع نجوان", 40, 37));
        fullsongpath.add(new Songinfofavorite("علامات القيامة", 41, 38));
        fullsongpath.add(new Songinfofavorite("على كيفك", 42, 39));
        fullsongpath.add(new Songinfofavorite("عم الناس", 43, 40));
        fullsongpath.add(new Songinfofavorite("غريب فى بلاد غريبة مع كاريوكي", 44, 41));
        fullsongpath.add(new Songinfofavorite("فى ناس كلامها عجب", 45, 42));
        fullsongpath.add(new Songinfofavorite("قدرى", 46, 43));
        fullsongpath.add(new Songinfofavorite("قصة الخاين", 47, 44));
        fullsongpath.add(new Songinfofavorite("كل حاجة فيها إنَّ", 48, 45));
        fullsongpath.add(new Songinfofavorite("كلك عاجبنى", 49, 46));
        fullsongpath.add(new Songinfofavorite("ليالي", 50, 47));
        fullsongpath.add(new Songinfofavorite("ماتسال ياعم عليا", 51, 48));
        fullsongpath.add(new Songinfofavorite("مالو", 52, 49));
        fullsongpath.add(new Songinfofavorite("متصحوش المواجع", 53, 50));
        fullsongpath.add(new Songinfofavorite("محدش يقولي", 54, 51));
        fullsongpath.add(new Songinfofavorite("مفيش شكرا", 55, 52));
        fullsongpath.add(new Songinfofavorite("مفيش مستحيل", 56, 53));
        fullsongpath.add(new Songinfofavorite("موال الحب الاولانى مع طارق الشيخ", 57, 54));
        fullsongpath.add(new Songinfofavorite("موال انا حزين", 58, 55));
        fullsongpath.add(new Songinfofavorite("موال حياتي - اه يازمن", 59, 56));
        fullsongpath.add(new Songinfofavorite("نفسي ياعالم", 60, 57));
        fullsongpath.add(new Songinfofavorite("هو انت مين يا قلبى مع ابنه رامي", 61, 58));
        fullsongpath.add(new Songinfofavorite("ولاد اللذينة مع محمود العسيلي", 62, 59));
        fullsongpath.add(new Songinfofavorite("يا صيف يا صيف مع ابو حفيظة", 63, 60));
        fullsongpath.add(new Songinfofavorite("ياباشا", 64, 61));
        fullsongpath.add(new Songinfofavorite("يامعلمنى الهوا", 65, 62));
        fullsongpath.add(new Songinfofavorite("ياولاد الغرام", 66, 63));


        // The size and name array follow fullsongpath order, so index i in content_name_list is
        // the song whose song_id is i + 1. add_songs_check is set to zero before counting, so
        // creating the view again does not add to the old count.
        MainActivity.contents_size_list = fullsongpath.size();
        MainActivity.content_name_list = new String[MainActivity.contents_size_list];
        MainActivity.add_songs_check=0;

        // With the list above, the loop ends with add_songs_check at 3, from the entries with
        // song_id_fav 203, 202 and 201.
        for (int i = 0; i < fullsongpath.size(); i++) {

            MainActivity.content_name_list[i] = fullsongpath.get(i).song_name;
            // Songs with a favorite id above 200 are the newly added ones
            if(fullsongpath.get(i).song_id_fav>200)
                MainActivity.add_songs_check++;

        }
        // The adapter starts out showing the same ArrayList instance as fullsongpath, so the full
        // list and the shown list are one object until a filter runs.
        myadapter = new MyCustomAdapter(fullsongpath);
        ls = root.findViewById(R.id.l_v_home);
        ls.setAdapter(myadapter);
        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loop matches only when id lies between 0 and 66. The id comes from
                // getItemId, which is the song_id of the tapped row, so a tap on a filtered list
                // still yields the song's own number. For example, after filtering to "2022" the
                // second row (position 1) has id 3, so song_number_list becomes 3.
                for (int i = 0; i < to_code_mp3_number_on_click_list; i++) {
                    if (i == id) {
                        MainActivity.song_number_list = (int) id;
                        MainActivity.play_song_id_list = 1;
                        // The shared player is paused if it was prepared and is playing, and reset
                        // if it was never prepared; a player that is prepared but paused is left
                        // as it is.
                        if (MainActivity.mediaPlayer != null) {
                            if (MainActivity.mp_setOnPreparedListener) {
                                if (MainActivity.mediaPlayer.isPlaying()) {
                                    MainActivity.mediaPlayer.pause();
                                }
                            } else {
                                MainActivity.mediaPlayer.reset();
                            }
                        }
                        // The tap counter lives in MainActivity, so every other place that
                        // increments it shares it; a tap that takes it from 3 to 4 goes down the
                        // ad path.
                        MainActivity.count_ad_int++;
                        Log.d("TAG_Movment", "The fragment is clicked");

                        // Every few clicks an interstitial ad is shown before playing
                        if (MainActivity.count_ad_int > 3) {
                            // count_ad_int_id is set to 7 before any ad is shown, and set back to
                            // 0 below when no interstitial is available.
                            MainActivity.count_ad_int_id = 7;
                            if (MainActivity.is_active_ads) {
                                // When is_active_ads is true but is_active_number is not 1, this
                                // handler neither shows an ad nor calls play_song_function.
                                if (MainActivity.is_active_number == 1) {
                                    StartAppAd.showAd(requireActivity());
                                    MainActivity.mIsintshown = true;
                                    MainActivity.is_active_ads_on = true;
                                }
                            } else {
                                // With no loaded interstitial, the counter is stepped back by one
                                // so the next tap tries the ad path again, and the song is played
                                // at once.
                                if (MainActivity.mInterstitialAd_int != null) {
                                    MainActivity.mInterstitialAd_int.show(requireActivity());
                                } else {
                                    Log.d("TAG_int", "The interstitial ad wasn't ready yet.");
                                    MainActivity.count_ad_int = MainActivity.count_ad_int - 1;
                                    MainActivity.count_ad_int_id = 0;
                                    MainActivity.play_song_function(getActivity());
                                }
                            }
                        } else {
                            MainActivity.play_song_function(getActivity());
                        }
                        break;
                    }
                }
            }
        });
        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the view is gone, since the binding holds references into the
        // destroyed view hierarchy.
        binding = null;
    }

    /**
     * Keeps two lists: filterfullsongpath is always the full list, and shownsongpath is whatever is
     * on screen (the full list or the latest filter result).
     */
    public class MyCustomAdapter extends BaseAdapter implements Filterable {
        /**
         * Set once in the constructor and never reassigned, so every filter run searches the
         * original list.
         */
        final ArrayList<Songinfofavorite> filterfullsongpath;
        ArrayList<Songinfofavorite> shownsongpath;
        /**
         * Holds the latest filter result between performFiltering and publishResults; the matched
         * list passes through this field rather than through FilterResults.values.
         */
        ArrayList<Songinfofavorite> myfiltered;
        /**
         * Created lazily by getFilter and then reused.
         */
        MyCustomAdapter.CustomFilter filter;

        /**
         * Both lists refer to the ArrayList passed in; nothing is copied.
         */
        public MyCustomAdapter(ArrayList<Songinfofavorite> al) {
            super();
            this.shownsongpath = al;
            this.filterfullsongpath=al;
        }

        public int getCount() {
            return this.shownsongpath.size();
        }

        /**
         * getItem returns only the song name, while getItemId returns song_id, the value the
         * fragment's click handler uses to choose the song.
         */
        public Object getItem(int position) {
            return this.shownsongpath.get(position).song_name;
        }

        public long getItemId(int position) {
            return this.shownsongpath.get(position).song_id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused, so each
            // row's button listener and favorite state are built from scratch.
            View itemView = getLayoutInflater().inflate(R.layout.items, parent, false);
            TextView textView = itemView.findViewById(R.id.textView);
            textView.setText(this.shownsongpath.get(position).song_name);
            Button button = itemView.findViewById(R.id.favoraite_button);
            // The state for this position is cleared before preferences are read, because after
            // filtering the same position can show a different song.
            isButtonClickedfavorite[position] = false;
            settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);
            String storedValue_song_name = settings_favorite.getString("favorite_song_name" + this.shownsongpath.get(position).song_id_fav, null);
            String storedValue_song_id = settings_favorite.getString("favorite_song_id" + this.shownsongpath.get(position).song_id_fav, null);
            // A row counts as a favorite only when the name key exists and the stored id string
            // parses to this song's song_id_fav; the click handler below writes both keys
            // together. For song_id_fav 203, for instance, the keys read are favorite_song_name203
            // and favorite_song_id203.
            if (storedValue_song_name != null && Integer.parseInt(storedValue_song_id) == this.shownsongpath.get(position).song_id_fav) {
                isButtonClickedfavorite[position] = true;
                button.setBackgroundResource(R.drawable.favourite_icon_on);
            }
            button.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View view) {
                    if (view.getId() == R.id.favoraite_button) {
                        // Flips the state stored for this row's position, which getView set from
                        // preferences when the row was drawn.
                        isButtonClickedfavorite[position] = !isButtonClickedfavorite[position];

                        // Update button UI based on the button state
                        if (isButtonClickedfavorite[position])
                            view.setBackgroundResource(R.drawable.favourite_icon_on);
                        else
                            view.setBackgroundResource(R.drawable.favourite_icon);
                        if (isButtonClickedfavorite[position]) {
                            // Create (or edit) your own saved settings file
                            settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings_favorite.edit();

                            // Store key-value pairs in your saved settings file
                            editor.putString("favorite_song_name" + shownsongpath.get(position).song_id_fav, shownsongpath.get(position).song_name);
                            editor.putString("favorite_song_id" + shownsongpath.get(position).song_id_fav, String.valueOf(shownsongpath.get(position).song_id_fav));
                            // commit writes to storage on the calling thread and returns only
                            // after the write, so the favorite is saved before the toast appears.
                            editor.commit();

                            Toast.makeText(getActivity(), getString(R.string.favorite_added_true), Toast.LENGTH_SHORT).show();
                        } else {
                            // Retrieve values from your saved settings file
                            String storedValue_song_name = settings_favorite.getString("favorite_song_name" + shownsongpath.get(position).song_id_fav, null);
                            // Keys are removed only when a stored name exists; the removal toast
                            // is shown either way.
                            if (storedValue_song_name != null) {
                                // Create (or edit) your own saved settings file
                                settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings_favorite.edit();

                                // Delete the key and its associated value from your saved settings file
                                editor.remove("favorite_song_name" + shownsongpath.get(position).song_id_fav);
                                editor.remove("favorite_song_id" + shownsongpath.get(position).song_id_fav);
                                editor.commit();
                            }
                            Toast.makeText(getActivity(), getString(R.string.favorite_added_false), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            return itemView;

        }

        public Filter getFilter() {
            if (this.filter == null) {
                this.filter = new MyCustomAdapter.CustomFilter();
            }

            return this.filter;
        }

        class CustomFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                // myfiltered gets a new list at the start of each run, so a query never starts
                // from a previous result.
                myfiltered = new ArrayList<>();
                if (charSequence != null && charSequence.length() > 0) {
                    // Both the query and each name are upper-cased, so Latin letters match
                    // regardless of case, and a match can be a plain substring anywhere in the
                    // name. For example, the query 2022 matches two songs and sets count to 2.
                    charSequence = charSequence.toString().toUpperCase();


                    ArrayList<Songinfofavorite> filters = new ArrayList<>();

                    for (int i = 0; i < filterfullsongpath.size(); ++i) {
                        if (filterfullsongpath.get(i).song_name.toUpperCase().contains(charSequence)) {
                            // Matches are copied into new Songinfofavorite objects with the same
                            // name and both ids.
                            filters.add(new Songinfofavorite(filterfullsongpath.get(i).song_name,
                                    filterfullsongpath.get(i).song_id,
                                    filterfullsongpath.get(i).song_id_fav));
                        }

                    }

                    myfiltered = filters;

                    filterResults.count = filters.size();
                } else {
                    // An empty or null query restores the full list itself rather than a copy of
                    // it.
                    myfiltered = filterfullsongpath;
                    filterResults.count = filterfullsongpath.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swapping the shown list and notifying makes the ListView redraw through getCount
                // and getView, which reload the favorite state for the rows now on screen.
                shownsongpath = myfiltered;
                notifyDataSetChanged();
            }
        }

    }

}
