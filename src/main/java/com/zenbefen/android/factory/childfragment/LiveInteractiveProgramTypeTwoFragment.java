/*
 * Shows one channel's program schedule in a sticky-header list and starts playback of a chosen
 * program. After the view is built, the fragment fetches the channel detail to read save_time and
 * turns it into a day count, num. It then requests program pages one after another, for each zone
 * from 1 - num up to 1, and appends each page to the adapter. When the last page arrives it picks
 * a starting row and plays it. List taps use the same play path. setLiveInteractiveListener must
 * be called before the schedule finishes loading, because playback calls that listener without a
 * null check.
 */
package com.zenbefen.android.factory.childfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.adapter.LiveInteractiveProgramTypeTwoAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LiveChannelBean;
import com.zenbefen.android.factory.bean.LiveProgramBean;
import com.zenbefen.android.factory.live.interfaces.LiveInteractiveListener;
import com.zenbefen.android.factory.parse.LiveJsonParse;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.DataConvertUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.InjectByName;
import com.zenbefen.android.factory.util.Injection;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveInteractiveProgramTypeTwoFragment extends BaseFragment implements StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener, StickyListHeadersListView.OnStickyHeaderChangedListener {
    @InjectByName
    private StickyListHeadersListView program_list;
    @InjectByName
    private LinearLayout loading_failure_layout;
    @InjectByName
    private LinearLayout request_layout;
    private String channel_id = "";
    private String save_time;
    private int num;
    private boolean isAudio = false;
    private int nowPosition = 0;
    /**
     * Starts at -2, the value setTagData gives when num is 3. It is then moved forward one step
     * for each program page that arrives.
     */
    private int zone = -2;
    private LiveInteractiveProgramTypeTwoAdapter mAdapter;
    private LiveInteractiveListener mLiveInteractiveListener;

    public LiveInteractiveProgramTypeTwoFragment() {

    }

    /**
     * The play position is only a fallback. setProgramData replaces it with the live row or the
     * remembered audio row when one of them is found.
     */
    public LiveInteractiveProgramTypeTwoFragment(Map<String, String> module_data, String channelId, int play_position, boolean isAudio) {
        this.module_data = module_data;
        this.channel_id = channelId;
        this.isAudio = isAudio;
        this.nowPosition = play_position;
    }

    public void setLiveInteractiveListener(LiveInteractiveListener listener) {
        mLiveInteractiveListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, injected and loaded only once. Later calls reuse the cached view,
        // so no second channel request is sent.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.live_interactive_program2, null);
            initBaseViews();
            Injection.init(this, mContentView);
            initView();
            getChannelData();
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        // A reused view may still be attached to its old container. It has to be detached first,
        // because a view with a parent cannot be returned and added again.
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void initView() {
        mAdapter = new LiveInteractiveProgramTypeTwoAdapter(mContext);
        program_list.setOnHeaderClickListener(this);
        program_list.setOnStickyHeaderChangedListener(this);
        program_list.setOnStickyHeaderOffsetChangedListener(this);
        program_list.setDrawingListUnderStickyHeader(true);
        program_list.setFastScrollAlwaysVisible(false);
        program_list.setFastScrollEnabled(false);
        program_list.setAreHeadersSticky(true);
        program_list.setAdapter(mAdapter);
        program_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                playVideoAndMedia(position);
            }
        });
    }

    /**
     * 点击Item播放视频
     *
     * @param position
     */
    private void playVideoAndMedia(int position) {
        // Rows with display "0" are ignored. So are rows for which compareTime returns true when
        // their start time is compared with the current minute, to minute precision.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            showToast("节目单获取失败");
            return;
        }
        LiveProgramBean bean = (LiveProgramBean) mAdapter.getItem(position);
        String theme = bean.getTheme();
        String programTime = bean.getDates() + " " + bean.getStart_time();
        if ("0".equals(bean.getDisplay())) {
            return;
        }
        String formattedTime = DataConvertUtil.formatTime(programTime, "yyyy-MM-dd HH:mm");
        if (DataConvertUtil.compareTime(formattedTime, DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm"),
                "yyyy-MM-dd HH:mm")) {
            return;
        }
        // The listener is told only when the row's id differs from the stored live_play_id.
        // Tapping the program that is already playing does not reload its stream, but the row is
        // still highlighted.
        String cur_id = mSharedPreferenceService.get("live_play_id", "");
        if (!TextUtils.equals(bean.getId(), cur_id)) {
            mLiveInteractiveListener.setProgramText(theme);
            mLiveInteractiveListener.loadVideoHandler(bean.getM3u8(), bean.getChannel_stream());
        }
        // In audio mode the id, theme, row position and channel id are saved, so a later schedule
        // load can find this program again.
        if (isAudio) {
            mSharedPreferenceService.put("live_play_id", bean.getId());
            mSharedPreferenceService.put("live_play_program", theme);
            mSharedPreferenceService.put("live_play_position", position);
            mSharedPreferenceService.put("live_play_chinnal_id", channel_id);

        }
        mAdapter.setSelectedItem(position);
    }

    private void getChannelData() {
        // When the device is offline, or channel_id is empty, nothing is requested. The views stay
        // as they are.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }
        if (!TextUtils.isEmpty(channel_id)) {
            final String url = ConfigureUtils.getUrl(api_data, "channel_detail") + "&channle_id=" + channel_id;
            mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {

                @Override
                public void successResponse(String result) {
                    // The loading view is hidden on every success, even when the body is empty and
                    // no list is shown.
                    request_layout.setVisibility(View.GONE);
                    if (Util.isEmpty(result)) {
                        return;
                    }
                    try {
                        // get(0) on an empty parse result throws, and the catch shows the
                        // failure view.
                        LiveChannelBean bean = LiveJsonParse.getChannelData(result).get(0);
                        save_time = bean.getSave_time();
                        program_list.setVisibility(View.VISIBLE);
                        setTagData(save_time);
                    } catch (Exception e) {
                        loading_failure_layout.setVisibility(View.VISIBLE);
                    }
                }
            }, new DataRequestUtil.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // The error toast appears only while a connection exists. The failure view
                    // appears either way.
                    if (Util.isConnected()) {
                        showToast(R.string.error_connection, 100);
                    }
                    loading_failure_layout.setVisibility(View.VISIBLE);
                    loading_failure_layout.setOnClickListener(new View.OnClickListener() {

                        // Tapping the failure view hides the list and failure views, shows the
                        // loading view again, and restarts the whole load from the channel
                        // request.
                        @Override
                        public void onClick(View v) {
                            program_list.setVisibility(View.GONE);
                            loading_failure_layout.setVisibility(View.GONE);
                            request_layout.setVisibility(View.VISIBLE);
                            getChannelData();
                        }
                    });
                }
            });
        }
    }

    private void setTagData(String save_time) {
        if (!TextUtils.isEmpty(save_time)) {
            // save_time is divided by 24 with integer division and never drops below 3. For
            // example, "72" or an empty value gives num 3, "130" gives 5, and "48" is raised to 3.
            // A non-numeric value throws here, the catch in successResponse shows the failure view,
            // and no program request is sent.
            num = Integer.parseInt(save_time) / 24;//天数
            if (num < 3) {
                num = 3;
            }
        } else {
            num = 3;
        }
        // With num days the chain requests num + 1 zones. For example, num 3 gives zone -2 and
        // then requests -2, -1, 0 and 1. num 5 starts at -4 and makes six requests.
        zone = 1 - num;
        getProgramData();
    }

    /**
     * 获取最近zone的节目单
     */
    private void getProgramData() {
        final String url = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + channel_id +
                "&zone=" + zone;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // Data that fails validation stops the chain here. The later zones are not
                // requested and no row is played.
                if (!ValidateHelper.isHogeValidData(mContext, result)) {
                    return;
                }
                // The raw response is stored under its url, the same key the error branch looks
                // up.
                Util.save(fdb, DBListBean.class, result, url);
                List<LiveProgramBean> list = LiveJsonParse.parseJsonData(result);
                if (list != null && list.size() > 0) {
                    // Pages are appended in request order, so rows from the oldest zone come first
                    // in the adapter.
                    mAdapter.appendData((ArrayList<LiveProgramBean>) list);
                }
                zone++;
                // The next zone is requested only after the current one succeeds. setProgramData
                // runs once, after zone 1 has been handled.
                if (zone <= 1) {
                    getProgramData();
                } else {
                    setProgramData();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed page ends the chain, so setProgramData is not reached and nothing
                // starts playing.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                Util.find(fdb, DBListBean.class, url);
            }
        });
    }

    private void setProgramData() {
        List<LiveProgramBean> list = mAdapter.getItems();
        if (list == null || list.size() == 0) {
            return;
        }
        // The first row whose zhi_play converts to true replaces the constructor's position. If no
        // row matches, the constructor value stays.
        for (int i = 0; i < list.size(); i++) {
            if (ConvertUtils.toBoolean(list.get(i).getZhi_play())) {
                nowPosition = i;
                break;
            }
        }
        String cur_id = mSharedPreferenceService.get("live_play_id", "");
        // In audio mode a remembered program id takes priority over the live row. For example, if
        // row 7 is live and the stored id belongs to row 4, playback starts at row 4.
        if (isAudio && !TextUtils.isEmpty(cur_id)) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getId(), cur_id)) {
                    nowPosition = i;
                    break;
                }
            }
        }
        playVideoAndMedia(nowPosition);
        // The list is scrolled to the chosen row after playback has been requested for it.
        program_list.setSelection(nowPosition);

    }

    /**
     * Required by the sticky-header listener interfaces. Header changes, offset changes and header
     * clicks do nothing here.
     */
    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {

    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {

    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

    }
}
