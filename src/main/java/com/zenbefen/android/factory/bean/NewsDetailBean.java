package com.zenbefen.android.factory.bean;

import org.json.JSONObject;

/**
 * A news detail, as the news API gives it: the page shows title, brief and content, the cover is
 * indexpic, the player gets video and sharing gets content_url.
 */
public class NewsDetailBean {
    private String title;
    private String brief;
    private String content;
    private String indexpic;
    private String video;
    private String content_url;

    public NewsDetailBean(JSONObject json) {
        title = json.optString("title");
        brief = json.optString("brief");
        content = json.optString("content");
        indexpic = json.optString("indexpic");
        video = json.optString("video");
        content_url = json.optString("content_url");
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getContent() {
        return content;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public String getVideo() {
        return video;
    }

    public String getContent_url() {
        return content_url;
    }
}
