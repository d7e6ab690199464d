/*
 * Shows subscription columns as a flat RecyclerView list that alternates a title row with a row
 * holding a nested four-column grid of the column's modules. appendData splits each column into
 * two entries in mDataArrayList, and the row count and view type are read from that list. A title
 * row binds the HarvestSection title. A grid row gets a fresh ModHavest4AllSubscriptionSecAdapter
 * filled with the module list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.HarvestSection;
import com.zenbefen.android.factory.bean.ModHarvestColumnsBean;
import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.modharveststyle4.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class ModHavest4AllSubscriptionAdapter2 extends BaseSimpleRecycleAdapter<ModHavest4AllSubscriptionAdapter2.SubscripViewHolder> {

    /**
     * Entries come in pairs, a HarvestSection followed by that column's module list. For columns A
     * and B it holds [A header, A modules, B header, B modules].
     */
    private ArrayList<Object> mDataArrayList = new ArrayList<>();
    private Context mContext;
    private String sign;
    private Map<String, String> module_data;// 配置信息
    private int imgWidth;// 图片大小

    private static final int TYPE_HARVEST_HEADER = 0;//头部标题布局
    private static final int TYPE_HARVEST_ITEM = 1;//内容主体布局

    public ModHavest4AllSubscriptionAdapter2(Context mContext, String sign) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
        module_data = sign != null ? ConfigureUtils.getModuleData(sign) : null;
    }

    /**
     * Walks the new data, adding a header and a module list for each column.
     */
    @Override
    public void appendData(ArrayList data) {
        // The base list keeps the raw column beans, while mDataArrayList gets two entries per
        // column, and the displayed row count comes from the latter.
        super.appendData(data);
        for (int i = 0; i < data.size(); i++) {
            ModHarvestColumnsBean bean = (ModHarvestColumnsBean) data.get(i);
            HarvestSection section = new HarvestSection(bean.getId(), bean.getTitle());
            mDataArrayList.add(section);
            mDataArrayList.add(bean.getModules());
        }
    }

    @Override
    public void clearData() {
        super.clearData();
        // Both lists are cleared together so the pairing stays aligned with the data.
        mDataArrayList.clear();
    }

    @Override
    public int getAdapterItemCount() {
        // Three columns give six rows.
        return mDataArrayList.size();
    }

    @Override
    public SubscripViewHolder getViewHolder(View view) {
        return new SubscripViewHolder(view);
    }

    @Override
    public SubscripViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        //注意这里用到了viewType
        return viewType == TYPE_HARVEST_HEADER ?
                getViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.harvest4_news_list_item_1, null)) :
                getViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.harvest4_news_list_item_2, null));
    }

    @Override
    public void onBindViewHolder(SubscripViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // The row type decides how the entry at this position is cast: a HarvestSection for a
        // title row, or a module list for a grid row.
        switch (getItemViewType(position)) {
            case TYPE_HARVEST_HEADER:
                HarvestSection section = (HarvestSection) mDataArrayList.get(position);
                holder.tv.setText(section.getTitle());
                break;
            case TYPE_HARVEST_ITEM:
                List<ModHarvestDetailBean> list = (List<ModHarvestDetailBean>) mDataArrayList.get(position);
                holder.setData(list);
                break;
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        //注意这里用到了isSection
        return isSection(position) ? TYPE_HARVEST_HEADER : TYPE_HARVEST_ITEM;
    }

    private boolean isSection(int position) {
        // Title rows are recognised by entry type alone, so an entry at any index can be a header.
        return mDataArrayList.get(position) instanceof HarvestSection;
    }

    class SubscripViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        RecyclerView recyclerView;

        public SubscripViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.harvest4_main_item_name);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_recycler);
        }

        /**
         * Each bind builds a new 4-span layout manager and adapter, so the nested grid keeps no
         * adapter or layout state from earlier binds.
         */
        public void setData(List<ModHarvestDetailBean> list) {
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
            recyclerView.setLayoutManager(layoutManager);
            ModHavest4AllSubscriptionSecAdapter adapter = new ModHavest4AllSubscriptionSecAdapter(mContext, sign);
            recyclerView.setAdapter(adapter);
            adapter.appendData(list);
        }
    }
}
