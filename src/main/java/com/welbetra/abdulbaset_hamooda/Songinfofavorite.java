/*
 * Plain holder with public mutable fields and no checks; the constructor stores its three
 * arguments as given.
 */
package com.welbetra.abdulbaset_hamooda;

/**
 * One row of the song list: song_id is the song's number (raw song<N> and txt<N>), song_id_fav the
 * key under which its favorite mark is stored.
 */
public class Songinfofavorite {
    public String song_name;
    public int song_id;
    public int song_id_fav;

    public Songinfofavorite(String song_name, int song_id, int song_id_fav) {
        this.song_name = song_name;
        this.song_id = song_id;
        this.song_id_fav = song_id_fav;
    }
}
