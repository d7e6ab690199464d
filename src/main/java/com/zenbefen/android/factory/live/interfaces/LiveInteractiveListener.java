package com.zenbefen.android.factory.live.interfaces;

/** The screen that hosts the live program guide: it shows and plays the chosen program. */
public interface LiveInteractiveListener {

    void setProgramText(String text);

    /** Plays m3u8 (a replay) when it is set, else the channel's live channel_stream. */
    void loadVideoHandler(String m3u8, String channel_stream);
}
