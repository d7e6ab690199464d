/*
 * Runs one screen under Robolectric for inspection. It starts the API server through StubApi,
 * builds the live or video activity from the screen and id system properties, and pauses. It then
 * prints the visible views that have ids, the web view page and the player URI, and draws the
 * decor view to target/<screen>.png.
 */
package com.zenbefen.android.factory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import stub.ApiServer;

/**
 * Starts one screen as the host app does, against the stand-in API server, and prints what it shows
 * (README): -Dscreen=video -Did=VIDEO_ID, or -Dscreen=live -Did=CHANNEL_ID [-Daudio=true].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        ApiServer server = StubApi.start(0);
        String screen = System.getProperty("screen", "video");
        String id = System.getProperty("id", "1");
        // play_position is not passed, so the fragment gets 0. Boolean.getBoolean is true only
        // when the audio system property equals "true", ignoring case.
        Activity activity = "live".equals(screen)
                ? Robolectric.buildActivity(LiveInteractiveActivity.class, new Intent().putExtra("channel_id", id)
                        .putExtra("is_audio", Boolean.getBoolean("audio"))).setup().get()
                : Robolectric.buildActivity(VideoDetailStyle13Activity.class, new Intent().putExtra("id", id)).setup().get();
        // The condition is never true, so this serves only as a pause that gives the request
        // threads and their posted callbacks time to finish.
        StubApi.waitFor(() -> false, 2000);
        View root = activity.getWindow().getDecorView();
        print(root);
        WebView webView = activity.findViewById(R.id.webView);
        // A page prints only when the screen has a webView id and loaded a page through
        // loadDataWithBaseURL.
        ShadowWebView.LoadDataWithBaseURL page = webView == null ? null : shadowOf(webView).getLastLoadDataWithBaseURL();
        if (page != null) {
            System.out.println("web view page, base " + page.baseUrl + ":\n" + page.data);
        }
        VideoView videoView = activity.findViewById(R.id.video_view);
        // Screens without video_view skip the player line.
        if (videoView != null) {
            System.out.println("player: " + shadowOf(videoView).getVideoURIString());
        }
        // Native graphics mode lets this draw real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/" + screen + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen drawn to target/" + screen + ".png");
        server.stop();
    }

    // The visible views that have an id, with their texts.
    private static void print(View view) {
        // Hidden views are skipped along with all their children, so the failure layout prints
        // only when it is shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID) {
            String text = view instanceof TextView ? ": " + ((TextView) view).getText() : "";
            // Prints the id's entry name, with any text after it, such as "program_text: "
            // followed by the theme.
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
