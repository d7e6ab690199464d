/*
 * Shows a news video detail page whose body renders from the style-11 HTML template, and styles
 * its bottom bar's like and favourite icons. initView first runs the base setup, then binds this
 * layout's views before calling setView. A load sets the like icon from praiseStatus. A like
 * action either shows the liked icon or plays a frame animation and slides a tip label out.
 */
package com.zenbefen.android.factory;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetailstyle13.R;

import org.json.JSONObject;

public class VideoDetailStyle13Activity extends VideoAudioDetailBaseActivity {

	protected TextView mLikeTipsTv;
	@Override
	protected int getResId() {
		return R.layout.vedio_detail_style13;
	}

	@Override
	protected String getTemplate() {
		return "newstemplate_style11/newspage_11.html";
	}

	@Override
	protected void initView() {
		super.initView();
		// Points the local asset base at the same folder that holds the template returned by
		// getTemplate.
		LOCAL_PATH = "file:///android_asset/newstemplate_style11";
		initBaseViews();
		video_back = findViewById(R.id.video_back);
		video_more = findViewById(R.id.video_more);
		video_play_img = findViewById(R.id.video_play_img);
		video_img = findViewById(R.id.video_img);
		mWebView = findViewById(R.id.webView);

		detailBottomView = findViewById(R.id.detail_bottom_layout);
		mLikeTipsTv = findViewById(R.id.like_tips_tv);
		setView();
	}

	@Override
	public void showSuccessPage(JSONObject jsonObject, NewsDetailBean bean, boolean isNet) {
		super.showSuccessPage(jsonObject, bean, isNet);
		if(detailBottomView!=null&&detailBottomView.getLike()!=null){
			// Runs after the base handling so the icon reflects praiseStatus once the page data
			// has been applied.
			detailBottomView.getLike().setImageResource(praiseStatus?R.drawable.newsdetail13_like_23:R.drawable.newsdetail13_like_00);
		}
	}

	@Override protected void onFavorAction(boolean flag) {
		super.onFavorAction(flag);
		if (flag) {
			detailBottomView.getFavor().setImageResource(R.drawable.newsdetail13_collected);
		} else {
			detailBottomView.getFavor().setImageResource(R.drawable.newsdetail13_uncollect);
		}
	}

	@Override
	protected void onLikeQuickCommentActn(String msg, final boolean isPraise) {
		 // When isPraise is true only the static liked icon is set, with no animation and no tip
		 // text.
		 if(isPraise){
			 detailBottomView.getLike().setImageResource(R.drawable.newsdetail13_like_23);
		 }else{
			 if(detailBottomView!=null&&detailBottomView.getLike()!=null) {
				 detailBottomView.getLike().setImageResource(R.drawable.newsdetail13_animation_like);
				 // This cast only works if the drawable resource is an animation-list; any other
				 // drawable type throws ClassCastException.
				 AnimationDrawable animationDrawable = (AnimationDrawable) detailBottomView.getLike().getDrawable();
				 animationDrawable.start();
			 }

			 // The tip only runs when there is a message to show, so an empty msg still plays the
			 // icon animation.
			 if(mLikeTipsTv!=null&&!TextUtils.isEmpty(msg)){
				 mLikeTipsTv.setText(msg);
				 mLikeTipsTv.setVisibility(View.VISIBLE);
				 ObjectAnimator animSlide = ObjectAnimator.ofFloat(mLikeTipsTv, "translationX", 0f, -150f);
				 ObjectAnimator animFade = ObjectAnimator.ofFloat(mLikeTipsTv, "alpha", 1f, 0f);
				 ObjectAnimator animSlideOut = ObjectAnimator.ofFloat(mLikeTipsTv, "translationX", -150f, -250f);
				 animSlide.setInterpolator(new BounceInterpolator());
				 animSlide.setDuration(1000);
				 animFade.setDuration(440);
				 AnimatorSet animatorSet = new AnimatorSet();
				 // Timeline: the slide from 0 to -150 takes 1000 ms with a bounce. Then the 440 ms
				 // fade runs alongside a slide from -150 to -250 that keeps the default duration.
				 // The label ends fully transparent but still VISIBLE.
				 animatorSet.play(animSlide).before(animFade);
				 animatorSet.play(animFade).with(animSlideOut);
				 animatorSet.start();
			 }
		 }
	}

}
