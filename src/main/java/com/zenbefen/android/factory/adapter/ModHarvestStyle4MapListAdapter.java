/*
 * Binds harvest data beans for a map list. Each row is built as a HarvestStyle4ItemView1, and the
 * view is configured and filled on bind. Unlike the plain list adapter, the theme colour is
 * supplied by the caller rather than read from configuration.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ModHarvestDataBean;
import com.zenbefen.android.factory.views.HarvestStyle4ItemView1;
import com.zenbefen.android.factory.views.HarvestStyle4ItemViewBase;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ModHarvestStyle4MapListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder>{

    private String sign;
    private int main_color;

    public ModHarvestStyle4MapListAdapter(Context mContext,String sign,int main_color){
        super(mContext);
        this.sign=sign;
        // The colour is stored as passed in and applied to every bound row.
        this.main_color=main_color;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return super.getAdapterItemViewType(position);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean itemIndex) {
        // Only one kind of row is built, whatever viewType is.
        HarvestStyle4ItemViewBase itemView=HarvestStyle4ItemView1.getInstance(mContext);
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean itemIndex) {
        super.onBindViewHolder(holder, position, itemIndex);
        // Only a null or empty list stops the bind; the position itself is not range-checked here.
        if (items == null || items.size() == 0) {
            return;
        }
        ModHarvestDataBean bean= (ModHarvestDataBean) items.get(position);
        HarvestStyle4ItemViewBase view= (HarvestStyle4ItemViewBase) holder.itemView;
        // Here the colour is applied before initConfig, the reverse of the order in the plain list
        // adapter. mContext is the inherited field, because this class declares none.
        view.setParams(main_color);
        view.initConfig(sign,FinalDb.create(mContext));
        view.setImageSize();
        view.setData(holder,bean,position);
        view.setListener(holder,bean);
    }
}
