/*
 * Inflates newsdetail13_bottom into itself and keeps its like and favor image views. The detail
 * base activity registers its click listener on both and tells them apart by reference through
 * these getters.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.R;

/** Bottom bar of the style-13 detail screen: the like and the favour buttons. */
public class NewsDetailBottomStyle13 extends LinearLayout {
    private ImageView like;
    private ImageView favor;

    public NewsDetailBottomStyle13(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this attaches the layout's views as its children, so the lookups below
        // search within it.
        LayoutInflater.from(context).inflate(R.layout.newsdetail13_bottom, this);
        like = findViewById(R.id.like);
        favor = findViewById(R.id.favor);
    }

    public ImageView getLike() {
        return like;
    }

    public ImageView getFavor() {
        return favor;
    }
}
