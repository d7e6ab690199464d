/*
 * Loads one news detail and renders it. onCreate reads the id extra, sets the subclass layout,
 * runs initView to build api_data, the preference service and the request helper, and then
 * requests the detail API. A valid object answer goes to showSuccessPage, which fills the asset
 * template, loads the cover on a background thread and reads the like and favour flags kept under
 * "praise_"+id and "favor_"+id. Any other answer, or a failed request, shows the failure layout.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SharedPreferenceService;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.view.NewsDetailBottomStyle13;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

/**
 * Base of the video and audio detail screens. Loads the detail of the intent's "id" from the news
 * API into the page getTemplate(), and wires the header buttons and the bottom bar; each style
 * gives its layout and fills the like hook.
 */
public abstract class VideoAudioDetailBaseActivity extends Activity implements View.OnClickListener {

	protected String LOCAL_PATH = "file:///android_asset";
	protected ImageView video_back;
	protected ImageView video_more;
	protected ImageView video_play_img;
	protected ImageView video_img;
	protected SimpleBridgeWebView mWebView;
	protected NewsDetailBottomStyle13 detailBottomView;
	protected boolean praiseStatus;
	protected String id;
	protected NewsDetailBean bean;
	protected Map<String, String> api_data;
	protected SharedPreferenceService mSharedPreferenceService;
	protected DataRequestUtil mDataRequestUtil;
	private View loading_failure_layout;

	protected abstract int getResId();

	protected abstract String getTemplate();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = getIntent().getStringExtra("id");
		setContentView(getResId());
		// Subclass overrides of initView must call super so that api_data and mDataRequestUtil
		// exist before the request below. They must also call initBaseViews, because
		// loading_failure_layout is set only there and every failure path shows it.
		initView();
		// getUrl ends with "?", so with host "h", detail "d" and id 7 the address reads h/d?&id=7.
		mDataRequestUtil.request(ConfigureUtils.getUrl(api_data, "detail") + "&id=" + id, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String result) {
				try {
					// Only an answer that passes the check and also parses as an object reaches
					// showSuccessPage; everything else falls through to the failure layout below.
					if (ValidateHelper.isHogeValidData(VideoAudioDetailBaseActivity.this, result)) {
						JSONObject jsonObject = new JSONObject(result);
						showSuccessPage(jsonObject, new NewsDetailBean(jsonObject), true);
						return;
					}
				} catch (JSONException e) {
					// an array or a broken detail fails like a missing one
				}
				loading_failure_layout.setVisibility(View.VISIBLE);
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				loading_failure_layout.setVisibility(View.VISIBLE);
			}
		});
	}

	protected void initView() {
		api_data = ConfigureUtils.getApiData(ConfigureUtils.getConfig(this));
		mSharedPreferenceService = new SharedPreferenceService(this);
		mDataRequestUtil = new DataRequestUtil();
	}

	protected void initBaseViews() {
		loading_failure_layout = findViewById(R.id.loading_failure_layout);
	}

	/**
	 * The subclass must assign the three header views and detailBottomView before calling this;
	 * every click then lands in onClick.
	 */
	protected void setView() {
		video_back.setOnClickListener(this);
		video_more.setOnClickListener(this);
		video_play_img.setOnClickListener(this);
		detailBottomView.getLike().setOnClickListener(this);
		detailBottomView.getFavor().setOnClickListener(this);
	}

	public void showSuccessPage(JSONObject jsonObject, NewsDetailBean bean, boolean isNet) {
		this.bean = bean;
		// getTemplate names a file under assets. The \A delimiter matches only at the start of
		// input, so next() returns the whole file as one token.
		try (InputStream in = getAssets().open(getTemplate())) {
			// Title and brief are HTML-escaped, while content is inserted as markup; replace swaps
			// every occurrence of each placeholder.
			String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next()
					.replace("{{title}}", TextUtils.htmlEncode(bean.getTitle()))
					.replace("{{brief}}", TextUtils.htmlEncode(bean.getBrief()))
					.replace("{{content}}", bean.getContent());
			// With the asset base URL, relative links in the page resolve against the app's
			// assets.
			mWebView.loadDataWithBaseURL(LOCAL_PATH, page, "text/html", "UTF-8", null);
		} catch (IOException e) {
			loading_failure_layout.setVisibility(View.VISIBLE);
		}
		loadCover(bean.getIndexpic());
		// A missing key reads as "", which toBoolean turns into not liked.
		praiseStatus = ConvertUtils.toBoolean(mSharedPreferenceService.get("praise_" + id, ""));
		// Passes the stored state back through the hook, so it is written back unchanged and each
		// style can show it.
		onFavorAction(isFavor());
	}

	private void loadCover(final String url) {
		// The network read stays off the main thread, and the bitmap is handed back on the UI
		// thread. An empty indexpic throws MalformedURLException, which is an IOException, and a
		// decode failure gives a null bitmap that clears the image.
		new Thread() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							video_img.setImageBitmap(bitmap);
						}
					});
				} catch (IOException e) {
					// the cover stays empty
				}
			}
		}.start();
	}

	private boolean isFavor() {
		// Only a stored "1" or "true" (any case) counts as favoured; an unset key does not.
		return ConvertUtils.toBoolean(mSharedPreferenceService.get("favor_" + id, ""));
	}

	/** Keeps the favour state of this detail; each style shows it. */
	protected void onFavorAction(boolean flag) {
		// Stores "true" or "false". An override that skips super loses the stored state.
		mSharedPreferenceService.put("favor_" + id, String.valueOf(flag));
	}

	/** Called on a like: isPraise is true when this detail was liked before, msg is the tip. */
	protected void onLikeQuickCommentActn(String msg, boolean isPraise) {
	}

	private void like() {
		// Once liked, whether in this run or read back from preferences, no request is sent and
		// the hook gets isPraise true.
		if (praiseStatus) {
			onLikeQuickCommentActn(getString(R.string.like_tips), true);
			return;
		}
		// No error listener is passed, so a failed request leaves praiseStatus false and a later
		// click tries again.
		mDataRequestUtil.request(ConfigureUtils.getUrl(api_data, "praise") + "&id=" + id, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String result) {
				// Only a valid answer marks the like, and it is persisted so the next
				// showSuccessPage reads it back.
				if (ValidateHelper.isHogeValidData(VideoAudioDetailBaseActivity.this, result)) {
					praiseStatus = true;
					mSharedPreferenceService.put("praise_" + id, "true");
					onLikeQuickCommentActn(getString(R.string.like_tips), false);
				}
			}
		}, null);
	}

	@Override
	public void onClick(View v) {
		// Back works before the detail loads. The other buttons need bean, so they do nothing
		// until a request has succeeded.
		if (v == video_back) {
			finish();
		} else if (bean == null) {
			return;
		} else if (v == video_play_img) {
			startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(bean.getVideo()), "video/*"));
		} else if (v == video_more) {
			Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
					.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle())
					.putExtra(Intent.EXTRA_TEXT, bean.getTitle() + " " + bean.getContent_url());
			startActivity(Intent.createChooser(share, null));
		} else if (v == detailBottomView.getFavor()) {
			// Acts as a toggle: it reads the stored flag and writes the opposite value.
			onFavorAction(!isFavor());
		} else if (v == detailBottomView.getLike()) {
			like();
		}
	}
}
