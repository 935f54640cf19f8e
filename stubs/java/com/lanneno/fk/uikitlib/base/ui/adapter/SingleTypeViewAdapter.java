// Stand-in for the maker's UI framework: a list adapter with one cell layout.
package com.lanneno.fk.uikitlib.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SingleTypeViewAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> dataList;

    public SingleTypeViewAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutForCellView(position), parent, false);
        }
        bindToView(position, convertView, getItem(position));
        return convertView;
    }

    public abstract int layoutForCellView(int position);

    public abstract void bindToView(int position, View cellView, T item);
}
