package com.zenbefen.android.factory.bean;

/** A live channel, as the live API's channel detail gives it (filled by LiveJsonParse). */
public class LiveChannelBean {
    private String save_time;

    public String getSave_time() {
        return save_time;
    }
}
