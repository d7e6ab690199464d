/*
 * Binds subscription detail beans into HarvestStyle4ItemView4 rows. Each row is configured with
 * its neighbouring beans and a line-break flag that is set on the latest append. The adapter hands
 * itself to each row's listener setup, and getItemData gives bounds-checked access to its beans.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.views.HarvestStyle4ItemView4;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.Map;

public class ModHarvestStyle4SubscribeAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private String sign;
    private int main_color;
    private Map<String, String> api_data;
    private boolean needChangeLine;

    public ModHarvestStyle4SubscribeAdapter(Context mContext, String sign, int main_color, Map<String, String> api_data) {
        super(mContext);
        this.sign = sign;
        this.main_color = main_color;
        this.api_data = api_data;
    }

    /**
     * Returns null for a negative or out-of-range index. With 3 items, both pos -1 and pos 3 give
     * null.
     */
    public ModHarvestDetailBean getItemData(int pos) {
        return pos >= 0 && getAdapterItemCount() > pos ? (ModHarvestDetailBean) items.get(pos) : null;
    }

    public void appendData(ArrayList data, boolean needChangeLine) {
        super.appendData(data);
        // The flag is overwritten on each append and applies to every row bound afterwards,
        // including rows from earlier appends.
        this.needChangeLine = needChangeLine;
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
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean itemIndex) {
        HarvestStyle4ItemView4 itemView = HarvestStyle4ItemView4.getInstance(mContext);
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean itemIndex) {
        super.onBindViewHolder(holder, position, itemIndex);
        if (items == null || items.size() == 0) {
            return;
        }
        ModHarvestDetailBean bean = (ModHarvestDetailBean) items.get(position);
        HarvestStyle4ItemView4 view = (HarvestStyle4ItemView4) holder.itemView;
        // The previous bean is null at position 0, the next bean at the last position.
        view.initConfig(sign, main_color, api_data, position > 0 ? (ModHarvestDetailBean) items.get(position - 1) : null, (position + 1) < getAdapterItemCount() ? (ModHarvestDetailBean) items.get(position + 1) : null, needChangeLine);
        view.setImageSize();
        view.setData(holder, bean, position);
        // The adapter itself is passed along, so the row's listeners have a reference to this
        // adapter.
        view.setListener(holder, bean, this);
    }
}
