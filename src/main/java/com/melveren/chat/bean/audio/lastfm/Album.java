package com.melveren.chat.bean.audio.lastfm;

import java.util.List;

/**
 * A Last.fm album; only its cover images in their sizes are read.
 */
public class Album {

    private List<Image> image;

    public List<Image> getImage() {
        return image;
    }
}
