/*
 * Base ListView adapter that keeps a list of T and one row layout id. getView gets a recycled or
 * newly inflated ListViewHolder from ListViewHolder.get, and passes it with the item to the
 * subclass's convert. setData replaces the list and notifies the view.
 */
package com.taltalio.ehealthcard.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;

    protected LayoutInflater inflater;

    protected List<T> data;

    private int layoutResId;


    /**
     * 构造
     *
     * @param context     应用程序上下文
     * @param layoutResId 布局id
     */
    public BaseListAdapter(Context context, int layoutResId) {
        this.context = context;
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
        this.layoutResId = layoutResId;
    }

    public void setData(List<T> dataList) {
        this.data = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null context means no inflater was created, so the adapter reports no rows at all.
        if (context == null) {
            return 0;
        }
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        if (data != null) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id does not stay with its item when the list changes.
        return position;
    }

    /**
     * 构造
     *
     * @param context     应用程序上下文
     * @param data        数据
     * @param layoutResId 布局id
     */
    public BaseListAdapter(Context context, List<T> data, int layoutResId) {
        this.context = context;
        this.data = data;
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }

        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder = ListViewHolder.get(context, convertView, parent, layoutResId, position);
        // Null entries are not converted, so a recycled row keeps what it showed before.
        if (data.get(position) != null) {
            convert(holder, data.get(position), position);
        }
        return holder.getConvertView();
    }

    protected abstract void convert(ListViewHolder holder, T item, int position);

}
