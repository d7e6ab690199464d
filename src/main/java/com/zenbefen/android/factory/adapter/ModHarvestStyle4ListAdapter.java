/*
 * Binds harvest data beans into a RecyclerView, each row being a custom item view that configures
 * and fills itself. The theme colour is read once from configuration in the constructor. Every
 * bind then passes the sign, a FinalDb handle, the colour, the holder, the bean and its position
 * to the view, in a fixed order.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ModHarvestDataBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.HarvestStyle4DetailItemView2;
import com.zenbefen.android.factory.views.HarvestStyle4DetailItemView3;
import com.zenbefen.android.factory.views.HarvestStyle4DetailItemViewBase;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ModHarvestStyle4ListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private Context mContext;
    private int main_color;
    private String sign;

    public ModHarvestStyle4ListAdapter(Context mContext, String sign) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
        // Falls back to the white string when the colour scheme attribute is missing from the
        // configuration.
        main_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every position reports type 0, so item rows are created through the
        // HarvestStyle4DetailItemView2 branch.
        return 0;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean itemIndex) {
        HarvestStyle4DetailItemViewBase view;
        if (viewType == 0) {
            view = HarvestStyle4DetailItemView2.getInstance(mContext);
        } else {
            view = HarvestStyle4DetailItemView3.getInstance(mContext);
        }
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean itemIndex) {
        super.onBindViewHolder(holder, position, itemIndex);
        // Skips binding when the list is null or the position is past its end.
        if (items == null || items.size() <= position) {
            return;
        }
        ModHarvestDataBean bean = (ModHarvestDataBean) items.get(position);
        HarvestStyle4DetailItemViewBase view = (HarvestStyle4DetailItemViewBase) holder.itemView;
        // Configuration comes before colour, sizing, data and listeners, and a FinalDb handle is
        // created on every bind.
        view.initConfig(sign, FinalDb.create(mContext));
        view.setParams(main_color);
        view.setImageSize();
        view.setData(holder, bean, position);
        view.setListener(holder, bean);
    }
}
