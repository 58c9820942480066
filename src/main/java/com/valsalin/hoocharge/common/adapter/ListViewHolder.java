/*
 * Caches an inflated row view together with lookups of its child views, so a ListView row is
 * inflated and searched only once. The holder stores itself in the row's tag, and newsInstance
 * reads it back when the ListView passes a recycled convertView.
 */
package com.valsalin.hoocharge.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

/**
 * 普通ListView的viewHolder类
 *
 */
public class ListViewHolder {

    private View convertView;

    private SparseArray<View> views;

    private ListViewHolder(Context context, int layoutId) {
        convertView = View.inflate(context, layoutId, null);
        convertView.setTag(this);
        views = new SparseArray<View>();
    }

    public static ListViewHolder newsInstance(View convertView, Context context, int layoutId) {

        if (convertView == null) {
            return new ListViewHolder(context, layoutId);
        } else {
            return (ListViewHolder) convertView.getTag();
        }
    }

    public View getConverView() {
        return convertView;
    }

    /**
     * 从布局获得控件view
     *
     * @param id
     * @return T
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getItemView(int id) {
        // A miss runs findViewById and stores the result under the id.
        View item = views.get(id);
        if (item == null) {
            item = convertView.findViewById(id);
            views.append(id, item);
        }
        return (T) item;
    }

}
