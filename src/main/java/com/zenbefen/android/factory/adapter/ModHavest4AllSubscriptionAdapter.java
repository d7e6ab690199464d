/*
 * Shows subscription columns, each row being a dashed title over a four-column non-scrolling grid
 * of the column's modules. On bind, each module becomes a map holding name, count and image. The
 * list is padded with empty maps so the last grid line is full. Padding cells draw invisible, and
 * a tap on a real cell opens the module's detail by id. Cell and image sizes come from screen
 * width once in the constructor, and the grid's view holder reuses them.
 */
package com.zenbefen.android.factory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModHarvestColumnsBean;
import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.modharveststyle4.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class ModHavest4AllSubscriptionAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private Context mContext;
    private String sign;
    private Map<String, String> module_data;// 配置信息
    private LayoutInflater mInflater;
    /**
     * Cell width is (screen width minus 40) divided by the column count. With WIDTH 1080 and
     * toDip(40) giving 120, the result is (1080-120)/4 = 240.
     */
    private float width;
    private Map<String, GovGridAdapter> adapter_Map = new HashMap<String, GovGridAdapter>();
    private int appLines;
    /**
     * Icon side is (screen width minus toDip(120)) divided by the column count. With WIDTH 1080
     * and toDip(120) giving 360, the result is (1080-360)/4 = 180, used as both width and height.
     */
    private int imgWidth;

    public ModHavest4AllSubscriptionAdapter(Context mContext, String sign) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
        mInflater = LayoutInflater.from(mContext);
        module_data = sign != null ? ConfigureUtils.getModuleData(sign)
                : null;
        // One value drives both the grid column count and the padding of the last line.
        appLines = 4;
        width = (Variable.WIDTH - Util.toDip(40)) / appLines;
        imgWidth = (int) ((Variable.WIDTH - Util.toDip(40 * 3)) / appLines);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.havest4_main_list_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        if (items == null || items.size() <= position) {
            return;
        }
        final ModHarvestColumnsBean bean = (ModHarvestColumnsBean) items.get(position);
        // Made visible first because a recycled row may have been hidden by the no-modules branch.
        holder.setVisibility(R.id.gov_main_item_name, View.VISIBLE);
        if (!Util.isEmpty(bean.getTitle())) {
            // A titled column reads "-  title  -", and an untitled one falls back to "- -".
            holder.setTextView(R.id.gov_main_item_name, "-  " + bean.getTitle() + "  -");
        } else {
            holder.setTextView(R.id.gov_main_item_name, "- -");
        }
        NoScrollGridView mGridview = (NoScrollGridView) holder.retrieveView(R.id.gov_main_item_list);
        if (mGridview != null) {
            mGridview.setNumColumns(appLines);
            mGridview.setVerticalSpacing(0);
            final List<ModHarvestDetailBean> subs = bean.getModules();
            ArrayList<Map<String, String>> data;
            if (subs != null && subs.size() > 0) {
                mGridview.setVisibility(View.VISIBLE);
                data = new ArrayList<>();
                Map<String, String> rMap;
                for (ModHarvestDetailBean sub : subs) {
                    rMap = new HashMap<>();
                    rMap.put("name", sub.getName());
                    rMap.put("count", sub.getCurrent_num());
                    rMap.put("img", sub.getIndexpic());
                    data.add(rMap);
                }
                // Padding example: 6 modules give 6 % 4 = 2, so 2 empty maps are added to reach 8
                // cells. 5 modules get 3 empty maps added.
                int num = subs.size() % appLines;
                if (num != 0) {
                    for (int i = 0; i < appLines - num; i++) {
                        data.add(new HashMap<String, String>());
                    }
                }
                if (data != null && data.size() > 0) {
                    if (adapter_Map != null && adapter_Map.size() > 0) {
                        if (adapter_Map.get("" + position) != null) {
                            GovGridAdapter adapter = adapter_Map.get(position);
                            adapter.update(data);
                        } else {
                            GovGridAdapter adapter = new GovGridAdapter(data);
                            mGridview.setAdapter(adapter);
                            adapter_Map.put("" + position, adapter);
                        }
                    } else {
                        GovGridAdapter adapter = new GovGridAdapter(data);
                        mGridview.setAdapter(adapter);
                    }
                }
                mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Tapped positions at or past the module count are padding cells and are
                        // ignored. The inner position shadows the row position.
                        if (position < subs.size()) {
                            ModHarvestDetailBean sub = subs.get(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", sub.getId());
                            // The detail request carries only the module id and targets
                            // "ModHarvestStyle4List" under this adapter's sign.
                            Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle4List", null, bundle);
                        }
                    }
                });
            } else {
                // A column with no modules hides both its title and its grid.
                holder.setVisibility(R.id.gov_main_item_name, View.GONE);
                mGridview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Serves cell maps to one column's grid, reusing cell views through their tag.
     */
    private class GovGridAdapter extends BaseAdapter {
        private ArrayList<Map<String, String>> data;

        public GovGridAdapter(ArrayList<Map<String, String>> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        public void update(ArrayList<Map<String, String>> rData) {
            // Appends rData to the existing list rather than replacing it, then refreshes the
            // grid.
            this.data.addAll(rData);
            this.notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GovGridViewHolder holder = null;
            // Sizing runs only when a cell is first inflated; recycled cells keep their sizes and
            // holder from the tag.
            if (convertView == null) {
                holder = new GovGridViewHolder();
                convertView = mInflater.inflate(R.layout.havest4_main_sub_item, null);

                holder.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
                // The cast expects item_ll to sit in a RelativeLayout and item_img in a
                // LinearLayout within havest4_main_sub_item.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.item_ll.getLayoutParams();
                params.width = (int) width;
                holder.item_ll.setLayoutParams(params);

                holder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
                LinearLayout.LayoutParams imgpar = (LinearLayout.LayoutParams) holder.item_img.getLayoutParams();
                imgpar.width = imgWidth;
                imgpar.height = imgWidth;
                holder.item_img.setLayoutParams(imgpar);

                holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
                holder.item_count = (TextView) convertView.findViewById(R.id.item_count);
                convertView.setTag(holder);
            } else {
                holder = (GovGridViewHolder) convertView.getTag();
            }
            final Map<String, String> bean = data.get(position);
            // Padding maps have neither img nor name, so they land in the else branch.
            if (bean != null && (bean.get("img") != null || bean.get("name") != null)) {
                holder.item_img.setVisibility(View.VISIBLE);
                holder.item_name.setVisibility(View.VISIBLE);
                holder.item_count.setVisibility(View.VISIBLE);
                // An empty or missing image URL shows the default icon; otherwise the loader uses
                // it as a placeholder and loads at imgWidth square.
                if (TextUtils.isEmpty(bean.get("img"))) {
                    holder.item_img.setImageResource(R.drawable.havest4_sub_default_icon);
                } else {
                    ImageLoaderUtil.loadingImg(mContext, bean.get("img"), holder.item_img, R.drawable.havest4_sub_default_icon, null, true, true, imgWidth, imgWidth);
                }
                holder.item_name.setText(bean.get("name"));
                String countstr = mContext.getString(R.string.harvest4_style1_sub_count);
                // The count value is inserted into the localized count string.
                countstr = String.format(countstr, bean.get("count"));
                holder.item_count.setText(countstr);
            } else {
                // INVISIBLE rather than GONE keeps the padding cell's space, so real cells stay
                // aligned in their columns.
                holder.item_img.setVisibility(View.INVISIBLE);
                holder.item_name.setVisibility(View.INVISIBLE);
                holder.item_count.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

    }

    // 九宫格订阅样式
    class GovGridViewHolder {
        LinearLayout item_ll;
        ImageView item_img;
        TextView item_name;
        TextView item_count;
    }
}
