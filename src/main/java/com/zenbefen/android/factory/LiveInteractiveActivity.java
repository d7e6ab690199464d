/*
 * Builds the program guide fragment from the app settings and the intent's channel_id,
 * play_position (0 when absent) and is_audio (false when absent) extras, adds it into
 * program_layout, and serves as its listener. Through that listener the fragment can set the theme
 * line and start playback in the activity's video view.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.childfragment.LiveInteractiveProgramTypeTwoFragment;
import com.zenbefen.android.factory.live.interfaces.LiveInteractiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * Hosts the live program guide of the intent's "channel_id": shows the chosen program's theme above
 * the guide and plays it.
 */
public class LiveInteractiveActivity extends Activity implements LiveInteractiveListener {

    private TextView program_text;
    private VideoView video_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_interactive);
        program_text = findViewById(R.id.program_text);
        video_view = findViewById(R.id.video_view);
        LiveInteractiveProgramTypeTwoFragment fragment = new LiveInteractiveProgramTypeTwoFragment(ConfigureUtils.getConfig(this),
                getIntent().getStringExtra("channel_id"), getIntent().getIntExtra("play_position", 0),
                getIntent().getBooleanExtra("is_audio", false));
        // The listener is set before the commit, so it is in place by the time the fragment runs
        // its lifecycle.
        fragment.setLiveInteractiveListener(this);
        getFragmentManager().beginTransaction().add(R.id.program_layout, fragment).commit();
    }

    @Override
    public void setProgramText(String text) {
        program_text.setText(text);
    }

    @Override
    public void loadVideoHandler(String m3u8, String channel_stream) {
        // TextUtils.isEmpty treats null like "", so an unset m3u8 falls back to channel_stream; a
        // set m3u8 wins even when a stream is also given.
        video_view.setVideoURI(Uri.parse(TextUtils.isEmpty(m3u8) ? channel_stream : m3u8));
        video_view.start();
    }
}
