/*
 * These Robolectric tests check the live-program screen, LiveInteractiveActivity. Each test starts
 * it with channel_id and is_audio extras against the local ApiServer, which the StubApi rule
 * brings up and points the "api/host" setting at. The screen's answers arrive on the main looper,
 * so the tests poll StubApi.waitFor until a URI is playing or the failure layout shows. They then
 * read the program list adapter, the row backgrounds, the VideoView's URI, toasts and shared
 * preferences. The tests expect four days of programs per channel and the program on air to be
 * selected and playing.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.adapter.LiveInteractiveProgramTypeTwoAdapter;
import com.zenbefen.android.factory.bean.LiveProgramBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LiveInteractiveProgramTypeTwoFragmentTest {
    /**
     * Each test gets a new server on a free port, and after() stops whichever server the field
     * holds at the end.
     */
    @Rule
    public final StubApi api = new StubApi();
    private LiveInteractiveActivity activity;

    /**
     * Builds the activity through setup() and returns at once without waiting for any answer; each
     * call replaces the activity field.
     */
    private void start(String channelId, boolean audio) {
        activity = Robolectric.buildActivity(LiveInteractiveActivity.class,
                new Intent().putExtra("channel_id", channelId).putExtra("is_audio", audio)).setup().get();
    }

    private void open(String channelId, boolean audio) throws InterruptedException {
        start(channelId, audio);
        // Returns after five seconds even if neither condition holds, and does not throw, so a
        // timeout only shows in the asserts that follow.
        StubApi.waitFor(() -> playing() != null || view(R.id.loading_failure_layout).getVisibility() == View.VISIBLE, 5000);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String playing() {
        // The shadow's URI string stays null until the screen hands the VideoView a URI, so a
        // non-null value means playback was started.
        return shadowOf((VideoView) view(R.id.video_view)).getVideoURIString();
    }

    private String programText() {
        return ((TextView) view(R.id.program_text)).getText().toString();
    }

    private LiveInteractiveProgramTypeTwoAdapter adapter() {
        return (LiveInteractiveProgramTypeTwoAdapter) ((StickyListHeadersListView) view(R.id.program_list)).getAdapter();
    }

    private void tap(int position) {
        ((StickyListHeadersListView) view(R.id.program_list)).getWrappedList().performItemClick(null, position, position);
    }

    private boolean selected(int position) {
        // Builds a fresh row with no convertView and compares its background colour; it throws
        // ClassCastException if that background is not a ColorDrawable.
        View row = adapter().getView(position, null, null);
        return ((ColorDrawable) row.getBackground()).getColor() == activity.getColor(R.color.program_selected);
    }

    /**
     * Finds the first row the server marked zhi_play "1"; the server gives that mark to the slot
     * whose start is not after now and whose end is after now.
     */
    private int onAir() {
        List<LiveProgramBean> items = adapter().getItems();
        for (int i = 0; i < items.size(); i++) {
            if ("1".equals(items.get(i).getZhi_play())) {
                return i;
            }
        }
        throw new AssertionError("nothing on air");
    }

    @Test
    public void listsTheDaysAndPlaysTheProgramOnAir() throws Exception {
        open("1", false);
        List<LiveProgramBean> items = adapter().getItems();
        assertEquals(4 * 6, items.size());
        for (int day = 0; day < 4; day++) {
            // Row day*6 is the first slot of each day. Row 0 should be today minus two days, and
            // row 18 (day 3) tomorrow, each starting at midnight.
            assertEquals(LocalDate.now().plusDays(day - 2).toString(), items.get(day * 6).getDates());
            assertEquals("00:00:00", items.get(day * 6).getStart_time());
        }
        assertEquals(View.VISIBLE, view(R.id.program_list).getVisibility());
        assertEquals(View.GONE, view(R.id.request_layout).getVisibility());
        int onAir = onAir();
        assertEquals(api.server.getHost() + "/live/1.m3u8", playing());
        assertEquals(items.get(onAir).getTheme(), programText());
        assertTrue(selected(onAir));
    }

    @Test
    public void keepsThreeDaysBackAtLeast() throws Exception {
        open("2", false);
        // Channel "2" has three slots a day, so four days give 12 rows.
        assertEquals(4 * 3, adapter().getCount());
    }

    @Test
    public void tapPlaysWhatHasAiredOnly() throws Exception {
        open("1", false);
        int onAir = onAir();
        // Row 8 is day 1, slot 2, which is yesterday's third program. It has ended, so the server
        // gave it a replay URL of the form /replay/1-<yesterday>-2.m3u8.
        tap(6 + 2);
        LiveProgramBean aired = (LiveProgramBean) adapter().getItem(6 + 2);
        assertEquals(aired.getM3u8(), playing());
        assertTrue(playing().endsWith("/replay/1-" + LocalDate.now().minusDays(1) + "-2.m3u8"));
        assertEquals("Morning news", programText());
        assertTrue(selected(6 + 2));

        // Row 18 is tomorrow's first slot, which has not aired. The test expects neither this tap
        // nor the tap on row 7 to change what plays, the program text or the selected row.
        tap(18);
        tap(6 + 1);
        assertEquals(aired.getM3u8(), playing());
        assertEquals("Morning news", programText());
        assertTrue(selected(6 + 2));
        assertTrue(!selected(onAir) && !selected(18) && !selected(6 + 1));
    }

    @Test
    public void audioModeKeepsAndResumesTheChoice() throws Exception {
        open("1", true);
        tap(6 + 2);
        SharedPreferences preferences = activity.getSharedPreferences("factory", Context.MODE_PRIVATE);
        // In audio mode the tap is stored under the "factory" preferences: the program id, its
        // theme, its row (8) and the channel.
        assertEquals("1-" + LocalDate.now().minusDays(1) + "-2", preferences.getString("live_play_id", ""));
        assertEquals("Morning news", preferences.getString("live_play_program", ""));
        assertEquals(8, preferences.getInt("live_play_position", -1));
        assertEquals("1", preferences.getString("live_play_chinnal_id", ""));

        // The stored program is selected again; as it is the one playing, it is not reloaded.
        start("1", true);
        // The condition is waited on because start() does not wait for the program list to load.
        StubApi.waitFor(() -> adapter().getCount() == 4 * 6 && selected(6 + 2), 5000);
        assertTrue(selected(6 + 2));
        assertNull(playing());
    }

    @Test
    public void failedRequestShowsFailureAndTapRetries() throws Exception {
        int port = Integer.parseInt(api.server.getHost().replaceAll(".*:", ""));
        api.server.stop();
        open("1", false);
        assertEquals(View.VISIBLE, view(R.id.loading_failure_layout).getVisibility());
        assertEquals(activity.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast());

        // The new server is built directly rather than through StubApi.start. The "api/host"
        // setting still names the same host and port, so the retry reaches it.
        api.server = new ApiServer(port);
        // A tap on the failure layout is expected to hide it, show the request layout at once and
        // send the request again.
        view(R.id.loading_failure_layout).performClick();
        assertEquals(View.GONE, view(R.id.loading_failure_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.request_layout).getVisibility());
        StubApi.waitFor(() -> playing() != null, 5000);
        assertEquals(4 * 6, adapter().getCount());
    }

    @Test
    public void sendsNothingWithoutChannelOrConnection() throws Exception {
        start("", false);
        // A condition that never holds just runs the main looper for about 500 ms, so any request
        // would have had time to answer.
        StubApi.waitFor(() -> false, 500);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.VISIBLE, view(R.id.request_layout).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection, which the screen should report with the
        // no_connection toast instead of a request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start("1", false);
        StubApi.waitFor(() -> false, 500);
        assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.request_layout).getVisibility());
    }
}
