/*
 * Binds CleanBanners to picture-and-title rows. setData replaces the list and redraws, and each
 * bind attaches a click listener that holds that row's banner. getData returns the live list, so
 * changes made through it show only after a notify call.
 */
package com.selvirel.video.kunclean.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvirel.sdk.user.model.CleanBanners;
import com.selvirel.video.kunclean.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The clean tab's banners: picture and title; a tap goes to the listener.
 */
public class CleanBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CleanBanners> data = new ArrayList<>();
    private OnBannerClickListener listener;

    public interface OnBannerClickListener {
        void onBannerClick(CleanBanners banners);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<CleanBanners> data) {
        // Null becomes an empty list, so getItemCount and getData never see null.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<CleanBanners> getData() {
        return data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clean_banner, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CleanBanners banner = data.get(position);
        ((SimpleDraweeView) holder.itemView.findViewById(R.id.sdv_banner_image)).setImageURI(banner.getImage());
        ((TextView) holder.itemView.findViewById(R.id.tv_banner_title)).setText(banner.getTitle());
        // Set again on every bind because rows are recycled; the banner is captured at bind time,
        // and with no listener the tap is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick(banner);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
