/*
 * Shows a song's lyrics in a dialog: onCreateView inflates the lyrics layout, picks a text source
 * from static fields of MainActivity, reads it byte by byte into memory and puts the result in a
 * TextView, and onClick closes the dialog when the exit button is tapped.
 * MainActivity.lyrics_number chooses the source. A value of 3 reads a .txt file from the app's
 * external "lyrics" folder, 1 or 2 reads a bundled raw resource chosen by
 * MainActivity.lyrics_number_raw, and any other value shows raw txt0 with the choose_songs string
 * as title. Raw txt0 is also the fallback when the file can't be opened or a read fails.
 * MainActivity's fields must be set before the dialog builds its view, since they are read only
 * there.
 */
package com.welbetra.abdulbaset_hamooda;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The fragment is its own click listener, so the single onClick below handles the exit button
 * wired in onCreateView.
 */
public class Lyrics_class extends DialogFragment implements View.OnClickListener {
    /**
     * Stream for the raw resource being read; as a field it keeps its last value between branches
     * and across later calls of onCreateView.
     */
    InputStream is;
    Button btu_exit;
    /**
     * text_lyrics receives the lyrics body and txt_song the title line.
     */
    TextView text_lyrics, txt_song;
    /**
     * Root view inflated in onCreateView and returned as the dialog's content.
     */
    View form;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        form = inflater.inflate(R.layout.lyrics_fragment, container, false);
        btu_exit = form.findViewById(R.id.btu_exit);
        // Routes taps to onClick, which checks the view id before dismissing.
        btu_exit.setOnClickListener(this);

        text_lyrics = form.findViewById(R.id.txt_lyrics);
        txt_song = form.findViewById(R.id.txt_song);

        // Value 3 selects the file stored on the device; 1 and 2 use bundled lyrics, and anything
        // else shows the default text.
        if (MainActivity.lyrics_number == 3) {
            txt_song.setText(MainActivity.song_name_txt_list);

            // Concatenating with an empty string turns the directory File into its path string,
            // which is then wrapped in a File again.
            File lyrics_folder = new File("" + requireActivity().getExternalFilesDir("lyrics"));
            // song_number_list counts from 1, so one is subtracted to index content_name_already;
            // for example song_number_list 4 reads content_name_already[3] plus ".txt". A value of
            // 0, or one past the array's length, throws ArrayIndexOutOfBoundsException here.
            File lyrics_file = new File(lyrics_folder, MainActivity.content_name_already[MainActivity.song_number_list - 1] + ".txt");
            FileInputStream fis;
            // Records whether the file opened, so the code below chooses between the file and raw
            // txt0 without testing the stream for null.
            boolean opened = false;
            try {
                fis = new FileInputStream(lyrics_file);
                opened = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A missing file leaves fis null and opened false, so the else branch reads txt0
                // instead.
                fis = null;
            }

            // Collects every byte read, so the text is decoded only once, at the end.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int ctr;
            if (opened) {
                try {
                    // read returns one byte as a value from 0 to 255, or -1 at the end of the
                    // stream, which ends the loop.
                    ctr = fis.read();
                    while (ctr != -1) {
                        byteArrayOutputStream.write(ctr);
                        ctr = fis.read();
                    }
                    // Reached only after the loop has seen -1, so the whole file is in the buffer
                    // before the stream is closed.
                    fis.close();
                } catch (IOException io) {
                    // Bytes read before the failure stay in the buffer, so txt0 is appended after
                    // them rather than replacing them.
                    io.printStackTrace();

                    // Fall back to the default lyrics text
                    is = getResources().openRawResource(
                            R.raw.txt0);
                    // Same byte loop on the fallback resource; an error here is only printed and
                    // leaves whatever text was gathered.
                    try {
                        ctr = is.read();
                        while (ctr != -1) {
                            byteArrayOutputStream.write(ctr);
                            ctr = is.read();
                        }
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {

                is = getResources().openRawResource(
                        R.raw.txt0);
                // The file could not be opened, so the default raw text is read with the same byte
                // loop.
                try {
                    ctr = is.read();
                    while (ctr != -1) {
                        byteArrayOutputStream.write(ctr);
                        ctr = is.read();
                    }
                    // Closing releases the resource stream; an IOException while reading or
                    // closing is only printed.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // toString decodes the bytes with the platform's default charset, so text shows
            // correctly only when the file's encoding matches it.
            text_lyrics.setText(byteArrayOutputStream.toString());

        } else {

            // Values 1 and 2 both take this branch; which text is shown depends only on
            // lyrics_number_raw.
            if (MainActivity.lyrics_number < 3 && MainActivity.lyrics_number > 0) {

                // Each value from 1 to 66 opens the raw resource with the same number, for example
                // 12 opens txt12. A value outside that range assigns nothing, so is keeps what it
                // held before this call.
                if (MainActivity.lyrics_number_raw == 1) {
                    is = getResources().openRawResource(
                            R.raw.txt1);
                } else if (MainActivity.lyrics_number_raw == 2) {
                    is = getResources().openRawResource(
                            R.raw.txt2);
                } else if (MainActivity.lyrics_number_raw == 3) {
                    is = getResources().openRawResource(
                            R.raw.txt3);
                } else if (MainActivity.lyrics_number_raw == 4) {
                    is = getResources().openRawResource(
                            R.raw.txt4);
                } else if (MainActivity.lyrics_number_raw == 5) {
                    is = getResources().openRawResource(
                            R.raw.txt5);
                } else if (MainActivity.lyrics_number_raw == 6) {
                    is = getResources().openRawResource(
                            R.raw.txt6);
                } else if (MainActivity.lyrics_number_raw == 7) {
                    is = getResources().openRawResource(
                            R.raw.txt7);
                } else if (MainActivity.lyrics_number_raw == 8) {
                    is = getResources().openRawResource(
                            R.raw.txt8);
                } else if (MainActivity.lyrics_number_raw == 9) {
                    is = getResources().openRawResource(
                            R.raw.txt9);
                } else if (MainActivity.lyrics_number_raw == 10) {
                    is = getResources().openRawResource(
                            R.raw.txt10);
                } else if (MainActivity.lyrics_number_raw == 11) {
                    is = getResources().openRawResource(
                            R.raw.txt11);
                } else if (MainActivity.lyrics_number_raw == 12) {
                    is = getResources().openRawResource(
                            R.raw.txt12);
                } else if (MainActivity.lyrics_number_raw == 13) {
                    is = getResources().openRawResource(
                            R.raw.txt13);
                } else if (MainActivity.lyrics_number_raw == 14) {
                    is = getResources().openRawResource(
                            R.raw.txt14);
                } else if (MainActivity.lyrics_number_raw == 15) {
                    is = getResources().openRawResource(
                            R.raw.txt15);
                } else if (MainActivity.lyrics_number_raw == 16) {
                    is = getResources().openRawResource(
                            R.raw.txt16);
                } else if (MainActivity.lyrics_number_raw == 17) {
                    is = getResources().openRawResource(
                            R.raw.txt17);
                } else if (MainActivity.lyrics_number_raw == 18) {
                    is = getResources().openRawResource(
                            R.raw.txt18);
                } else if (MainActivity.lyrics_number_raw == 19) {
                    is = getResources().openRawResource(
                            R.raw.txt19);
                } else if (MainActivity.lyrics_number_raw == 20) {
                    is = getResources().openRawResource(
                            R.raw.txt20);
                } else if (MainActivity.lyrics_number_raw == 21) {
                    is = getResources().openRawResource(
                            R.raw.txt21);
                } else if (MainActivity.lyrics_number_raw == 22) {
                    is = getResources().openRawResource(
                            R.raw.txt22);
                } else if (MainActivity.lyrics_number_raw == 23) {
                    is = getResources().openRawResource(
                            R.raw.txt23);
                } else if (MainActivity.lyrics_number_raw == 24) {
                    is = getResources().openRawResource(
                            R.raw.txt24);
                } else if (MainActivity.lyrics_number_raw == 25) {
                    is = getResources().openRawResource(
                            R.raw.txt25);
                } else if (MainActivity.lyrics_number_raw == 26) {
                    is = getResources().openRawResource(
                            R.raw.txt26);
                } else if (MainActivity.lyrics_number_raw == 27) {
                    is = getResources().openRawResource(
                            R.raw.txt27);
                } else if (MainActivity.lyrics_number_raw == 28) {
                    is = getResources().openRawResource(
                            R.raw.txt28);
                } else if (MainActivity.lyrics_number_raw == 29) {
                    is = getResources().openRawResource(
                            R.raw.txt29);
                } else if (MainActivity.lyrics_number_raw == 30) {
                    is = getResources().openRawResource(
                            R.raw.txt30);
                } else if (MainActivity.lyrics_number_raw == 31) {
                    is = getResources().openRawResource(
                            R.raw.txt31);
                } else if (MainActivity.lyrics_number_raw == 32) {
                    is = getResources().openRawResource(
                            R.raw.txt32);
                } else if (MainActivity.lyrics_number_raw == 33) {
                    is = getResources().openRawResource(
                            R.raw.txt33);
                } else if (MainActivity.lyrics_number_raw == 34) {
                    is = getResources().openRawResource(
                            R.raw.txt34);
                } else if (MainActivity.lyrics_number_raw == 35) {
                    is = getResources().openRawResource(
                            R.raw.txt35);
                } else if (MainActivity.lyrics_number_raw == 36) {
                    is = getResources().openRawResource(
                            R.raw.txt36);
                } else if (MainActivity.lyrics_number_raw == 37) {
                    is = getResources().openRawResource(
                            R.raw.txt37);
                } else if (MainActivity.lyrics_number_raw == 38) {
                    is = getResources().openRawResource(
                            R.raw.txt38);
                } else if (MainActivity.lyrics_number_raw == 39) {
                    is = getResources().openRawResource(
                            R.raw.txt39);
                } else if (MainActivity.lyrics_number_raw == 40) {
                    is = getResources().openRawResource(
                            R.raw.txt40);
                } else if (MainActivity.lyrics_number_raw == 41) {
                    is = getResources().openRawResource(
                            R.raw.txt41);
                } else if (MainActivity.lyrics_number_raw == 42) {
                    is = getResources().openRawResource(
                            R.raw.txt42);
                } else if (MainActivity.lyrics_number_raw == 43) {
                    is = getResources().openRawResource(
                            R.raw.txt43);
                } else if (MainActivity.lyrics_number_raw == 44) {
                    is = getResources().openRawResource(
                            R.raw.txt44);
                } else if (MainActivity.lyrics_number_raw == 45) {
                    is = getResources().openRawResource(
                            R.raw.txt45);
                } else if (MainActivity.lyrics_number_raw == 46) {
                    is = getResources().openRawResource(
                            R.raw.txt46);
                } else if (MainActivity.lyrics_number_raw == 47) {
                    is = getResources().openRawResource(
                            R.raw.txt47);
                } else if (MainActivity.lyrics_number_raw == 48) {
                    is = getResources().openRawResource(
                            R.raw.txt48);
                } else if (MainActivity.lyrics_number_raw == 49) {
                    is = getResources().openRawResource(
                            R.raw.txt49);
                } else if (MainActivity.lyrics_number_raw == 50) {
                    is = getResources().openRawResource(
                            R.raw.txt50);
                } else if (MainActivity.lyrics_number_raw == 51) {
                    is = getResources().openRawResource(
                            R.raw.txt51);
                } else if (MainActivity.lyrics_number_raw == 52) {
                    is = getResources().openRawResource(
                            R.raw.txt52);
                } else if (MainActivity.lyrics_number_raw == 53) {
                    is = getResources().openRawResource(
                            R.raw.txt53);
                } else if (MainActivity.lyrics_number_raw == 54) {
                    is = getResources().openRawResource(
                            R.raw.txt54);
                } else if (MainActivity.lyrics_number_raw == 55) {
                    is = getResources().openRawResource(
                            R.raw.txt55);
                } else if (MainActivity.lyrics_number_raw == 56) {
                    is = getResources().openRawResource(
                            R.raw.txt56);
                } else if (MainActivity.lyrics_number_raw == 57) {
                    is = getResources().openRawResource(
                            R.raw.txt57);
                } else if (MainActivity.lyrics_number_raw == 58) {
                    is = getResources().openRawResource(
                            R.raw.txt58);
                } else if (MainActivity.lyrics_number_raw == 59) {
                    is = getResources().openRawResource(
                            R.raw.txt59);
                } else if (MainActivity.lyrics_number_raw == 60) {
                    is = getResources().openRawResource(
                            R.raw.txt60);
                } else if (MainActivity.lyrics_number_raw == 61) {
                    is = getResources().openRawResource(
                            R.raw.txt61);
                } else if (MainActivity.lyrics_number_raw == 62) {
                    is = getResources().openRawResource(
                            R.raw.txt62);
                } else if (MainActivity.lyrics_number_raw == 63) {
                    is = getResources().openRawResource(
                            R.raw.txt63);
                } else if (MainActivity.lyrics_number_raw == 64) {
                    is = getResources().openRawResource(
                            R.raw.txt64);
                } else if (MainActivity.lyrics_number_raw == 65) {
                    is = getResources().openRawResource(
                            R.raw.txt65);
                } else if (MainActivity.lyrics_number_raw == 66) {
                    is = getResources().openRawResource(
                            R.raw.txt66);
                }

                // The title comes from MainActivity.song_name_txt_list, the same field the
                // stored-file path uses for its title.
                txt_song.setText(MainActivity.song_name_txt_list);

            } else {
                is = getResources().openRawResource(
                        R.raw.txt0);
                // With no song chosen, the title asks the user to pick one, and the body shows the
                // default txt0.
                txt_song.setText(getString(R.string.choose_songs));
            }

            // Both branches above leave their source in is, so one read loop serves them all.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int ctr;
            try {
                // Reads one byte per call until read returns -1, building the full text in memory.
                ctr = is.read();
                while (ctr != -1) {
                    byteArrayOutputStream.write(ctr);
                    ctr = is.read();
                }
                is.close();
            } catch (IOException e) {
                // As in the stored-file path, any bytes already read remain in the buffer, and
                // txt0 is appended to them.
                e.printStackTrace();

                is = getResources().openRawResource(
                        R.raw.txt0);
                // A separate counter is used for the fallback read, which works like the loop
                // above.
                int ctr1;
                try {
                    ctr1 = is.read();
                    while (ctr1 != -1) {
                        byteArrayOutputStream.write(ctr1);
                        ctr1 = is.read();
                    }
                    is.close();
                } catch (IOException y) {
                    y.printStackTrace();
                }

            }

            // Decoded with the same default charset as the stored-file path.
            text_lyrics.setText(byteArrayOutputStream.toString());
        }

        // The returned view becomes the dialog's content; form keeps a reference to it for the
        // fragment's lifetime.
        return form;
    }


    @Override
    public void onClick(View v) {
        // The id check means only the exit button closes the dialog through this listener.
        if (v.getId() == R.id.btu_exit) {
            // dismiss closes the dialog and removes this fragment; the next lyrics display creates
            // the view again and re-reads MainActivity's fields.
            Lyrics_class.this.dismiss();
        }
    }

}
