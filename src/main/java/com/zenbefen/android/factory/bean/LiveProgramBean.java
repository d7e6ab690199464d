/*
 * Every field is a String because LiveJsonParse sets each declared field with optString on the
 * JSON key of the same name, so a missing key gives "". Renaming a field therefore changes the key
 * it reads, and adding a field adds a key.
 */
package com.zenbefen.android.factory.bean;

/** A program of a live channel's guide, as the live API gives it (filled by LiveJsonParse). */
public class LiveProgramBean {
    private String id;
    private String theme;
    private String dates;
    private String start_time;
    private String display;
    private String m3u8;
    private String channel_stream;
    private String zhi_play;

    public String getId() {
        return id;
    }

    public String getTheme() {
        return theme;
    }

    public String getDates() {
        return dates;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getDisplay() {
        return display;
    }

    public String getM3u8() {
        return m3u8;
    }

    public String getChannel_stream() {
        return channel_stream;
    }

    public String getZhi_play() {
        return zhi_play;
    }
}
