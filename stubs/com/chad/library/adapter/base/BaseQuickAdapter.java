// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served from a registry): a RecyclerView
// adapter over a list, one layout per row, with item and child clicks, an empty view and rows
// that expand into their sub-rows. Rows are
// bound by the subclass's convert; holders are of the subclass's holder type.
package com.chad.library.adapter.base;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.entity.IExpandable;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int EMPTY_VIEW = 0x00000555;
    private final int layoutResId;
    private List<T> data;
    private FrameLayout emptyLayout;
    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(@Nullable List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Shows the sub-rows of the expandable row at the position below it.
     */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        T item = data.get(position);
        if (!(item instanceof IExpandable) || ((IExpandable<?>) item).isExpanded()) {
            return 0;
        }
        IExpandable<T> expandable = (IExpandable<T>) item;
        expandable.setExpanded(true);
        List<T> subItems = expandable.getSubItems();
        int count = subItems == null ? 0 : subItems.size();
        if (count > 0) {
            data.addAll(position + 1, subItems);
        }
        // animate is ignored and the whole list is always refreshed; the library inserts the
        // sub-rows with an animated range insert when animate is true.
        notifyDataSetChanged();
        return count;
    }

    public void expandAll() {
        for (int i = data.size() - 1; i >= 0; i--) {
            expand(i, false);
        }
    }

    public int collapse(int position, boolean animate) {
        return collapse(position, animate, true);
    }

    /**
     * Hides the sub-rows shown below the expandable row at the position.
     */
    public int collapse(int position, boolean animate, boolean notify) {
        T item = data.get(position);
        if (!(item instanceof IExpandable) || !((IExpandable<?>) item).isExpanded()) {
            return 0;
        }
        IExpandable<?> expandable = (IExpandable<?>) item;
        int count = 0;
        if (expandable.getSubItems() != null) {
            for (Object subItem : expandable.getSubItems()) {
                if (data.remove(subItem)) {
                    count++;
                }
            }
        }
        expandable.setExpanded(false);
        if (notify) {
            // animate is ignored here too; the library animates the removal when animate is true.
            notifyDataSetChanged();
        }
        return count;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    /**
     * Shown in place of the rows while the list is empty.
     */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return emptyLayout != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Counts only the rows, or 1 for the empty view; the library's count also includes header,
        // footer and load-more rows, which this stub lacks.
        return showsEmptyView() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        K holder = viewType == EMPTY_VIEW ? createBaseViewHolder(emptyLayout) : onCreateDefViewHolder(parent, viewType);
        holder.adapter = this;
        if (viewType != EMPTY_VIEW) {
            // The listener is read at click time, so one set after the holder was made still
            // fires; the library wires the click only if a listener is already set when the holder
            // is created.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(this, v, holder.getAdapterPosition());
                }
            });
        }
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /**
     * A holder of the type the subclass names for K (an inner class gets this adapter as its
     * outer instance), or a plain BaseViewHolder when the subclass names none.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderType = holderType(getClass());
        try {
            if (holderType != null && holderType.isMemberClass() && !Modifier.isStatic(holderType.getModifiers())) {
                Constructor<?> constructor = holderType.getDeclaredConstructor(holderType.getEnclosingClass(), View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(this, view);
            } else if (holderType != null) {
                Constructor<?> constructor = holderType.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderType, e);
        }
        return (K) new BaseViewHolder(view);
    }

    private static Class<?> holderType(Class<?> type) {
        for (Class<?> c = type; c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != EMPTY_VIEW) {
            convert(holder, data.get(position));
        }
    }

    /**
     * The frame that holds the view given to setEmptyView, or null.
     */
    public View getEmptyView() {
        return emptyLayout;
    }

    /**
     * Turns load-more off while the rows do not fill the list; this stand-in has no load-more.
     */
    public void disableLoadMoreIfNotFullPage(RecyclerView recyclerView) {
    }
}
