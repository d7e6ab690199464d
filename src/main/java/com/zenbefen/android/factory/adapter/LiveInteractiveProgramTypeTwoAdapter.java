/*
 * Backs a sticky-header list of live programs. appendData grows the list, and rows whose dates
 * give the same getHeaderId share one header that shows that date text. setSelectedItem marks one
 * position with the program_selected colour, and -1, the starting value, marks none. Both mutators
 * call notifyDataSetChanged so the list redraws. getItems hands out the adapter's own list rather
 * than a copy.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.LiveProgramBean;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/** The programs of the live guide, a row each under one header a date; the selected row is marked. */
public class LiveInteractiveProgramTypeTwoAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context mContext;
    private ArrayList<LiveProgramBean> items = new ArrayList<>();
    private int selectedItem = -1;

    public LiveInteractiveProgramTypeTwoAdapter(Context context) {
        mContext = context;
    }

    public void appendData(ArrayList<LiveProgramBean> list) {
        // Appends without clearing, so earlier rows keep their positions and any selected position
        // stays on the same program.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<LiveProgramBean> getItems() {
        return items;
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every text and the background are set on each call, not only when
        // the row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_program_item2, parent, false);
        }
        LiveProgramBean bean = items.get(position);
        ((TextView) convertView.findViewById(R.id.program_time)).setText(bean.getStart_time());
        ((TextView) convertView.findViewById(R.id.program_theme)).setText(bean.getTheme());
        // Unselected rows must get a transparent background too, or a recycled row would keep the
        // highlight.
        convertView.setBackgroundResource(position == selectedItem ? R.color.program_selected : android.R.color.transparent);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_program_header2, parent, false);
        }
        ((TextView) convertView).setText(items.get(position).getDates());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Equal date strings give equal ids, so their rows sit under one header.
        return items.get(position).getDates().hashCode();
    }
}
