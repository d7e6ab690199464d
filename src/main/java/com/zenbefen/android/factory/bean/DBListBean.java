package com.zenbefen.android.factory.bean;

/** One cached answer of the API: its url and its data. */
public class DBListBean {
    private String url;
    private String data;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setData(String data) {
        this.data = data;
    }
}
