/*
 * Gives every fragment the shared services it builds in onCreate: the host activity as context and
 * inflater source, the API map taken from module_data, the preference, request and FinalDb cache
 * helpers, and Util's application context. module_data must be assigned before onCreate, because
 * getApiData iterates it there. Subclasses set mContentView and can then call initBaseViews to
 * show its request_layout.
 */
package com.zenbefen.android.factory.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SharedPreferenceService;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/** Base of the app's fragments: the module's settings and APIs, the request, preference and cache services. */
public class BaseFragment extends Fragment {
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected View mContentView;
    protected LayoutInflater mLayoutInflater;
    protected Context mContext;
    protected SharedPreferenceService mSharedPreferenceService;
    protected DataRequestUtil mDataRequestUtil;
    protected FinalDb fdb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mLayoutInflater = LayoutInflater.from(mContext);
        // Util keeps only the application context, which isConnected needs later.
        Util.init(mContext);
        api_data = ConfigureUtils.getApiData(module_data);
        mSharedPreferenceService = new SharedPreferenceService(mContext);
        mDataRequestUtil = new DataRequestUtil();
        // This is the cache database that Util.save and Util.find work on.
        fdb = FinalDb.create(mContext);
    }

    /** Shows the content view's loading layout, which the fragment hides once its data is in. */
    protected void initBaseViews() {
        // mContentView must already be set; a layout without request_layout is left as it is.
        View request_layout = mContentView.findViewById(R.id.request_layout);
        if (request_layout != null) {
            request_layout.setVisibility(View.VISIBLE);
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int resId, int duration) {
        Toast.makeText(mContext, resId, duration).show();
    }
}
