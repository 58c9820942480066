/*
 * Holds an in-memory list for a ListView and lets subclasses supply only a layout id and a binding
 * step. Mutators change the list and call notifyDataSetChanged so the view redraws. getView gets a
 * recycled or new ListViewHolder for getLayoutId and hands it to bindItemView with the position,
 * so subclasses read their item through getItem or datas.
 */
package com.valsalin.hoocharge.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通ListView的Adapter的基类
 *
 * @param <T> 列表对应的数据模型类型
 * @ClassName:BaseListAdapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /** 列表数据源 **/
    protected List<T> datas;

    {
        // Initialised before any constructor runs, so the list exists even for subclasses that
        // never call setDatas.
        datas = new ArrayList<>();
    }

    public void addDataToFront(List<T> list) {
        if (list != null && !list.isEmpty()) {
            // Inserting each element at index 0 reverses the batch: adding [a, b] to [x] gives [b,
            // a, x].
            for (T t : list) {
                datas.add(0, t);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 将数据保持顺序 添加到前面
     */
    public void addDataToFrontBySort(List<T> list) {
        if (list != null && !list.isEmpty()) {
            // Unlike addDataToFront, the batch keeps its order: adding [a, b] to [x] gives [a, b,
            // x].
            datas.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    public void clearDatas() {
        if (datas != null) {
            datas.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Matches with equals and removes only the first equal element.
     */
    public void deletItem(T t) {
        if (datas.contains(t)) {
            datas.remove(t);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public T getItem(int position) {

        if (datas != null && position < datas.size()) {
            return datas.get(position);
        } else {
            return null;
        }

    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With a non-null convertView the holder comes back from its tag, so the layout is
        // inflated once per recycled row.
        final ListViewHolder holder = ListViewHolder.newsInstance(convertView,
                parent.getContext(), getLayoutId());

        bindItemView(holder, position, parent.getContext());

        return holder.getConverView();
    }

    /**
     * 加载更多
     *
     * @MethodName:loadMoreDatas
     */
    public void loadMoreDatas(List<T> list) {
        if (list != null && !list.isEmpty()) {
            datas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新
     *
     * @MethodName:refreshDatas
     */
    public void refreshDatas(List<T> list) {

        // A null or empty list is ignored, so the old rows stay rather than the list being
        // cleared.
        if (list != null && !list.isEmpty()) {
            datas.clear();
            datas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 获得列表条目的布局Id
     */
    protected abstract int getLayoutId();

    /**
     * 布局单个item
     */
    protected abstract void bindItemView(ListViewHolder holder, int position,
            Context context);

    /**
     * 设置列表数据源
     */
    public void setDatas(List<T> datas) {

        // A null or empty argument keeps the current list; otherwise the adapter adopts the
        // caller's list object itself, so later changes to it show up here.
        if (datas != null && !datas.isEmpty()) {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    /**
     * 修改
     *
     * @MethodName:updateItem
     */
    public void updateItem(T t) {
        // Scans for the first element equal to t and swaps in t itself, notifying only when one is
        // found.
        for (int i = 0; i < datas.size(); i++) {
            T t1 = datas.get(i);
            if (t1.equals(t)) {
                datas.set(i, t);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 是否刷新
     *
     * @MethodName:refreshDatas
     */
    public void refreshDatas(List<T> list, boolean isRefresh) {
        // Unlike the one-argument form, an empty list clears the rows here; isRefresh false leaves
        // everything untouched.
        if (list == null || !isRefresh) {
            return;
        }
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

}
