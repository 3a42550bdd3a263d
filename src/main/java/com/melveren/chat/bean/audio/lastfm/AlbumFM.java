package com.melveren.chat.bean.audio.lastfm;

/**
 * Last.fm album.getinfo answer: {"album": {...}}.
 */
public class AlbumFM {

    private Album album;

    public Album getAlbum() {
        return album;
    }
}
