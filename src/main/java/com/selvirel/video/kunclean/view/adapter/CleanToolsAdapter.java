/*
 * Binds a grid of cleaning-tool entries from a list of tool ids, shows each with a name and icon
 * looked up by id, and passes clicks by id to a listener. The speed-up, WeChat and CPU-cool
 * entries can switch to a highlighted alert state. When one of them is bound, a SoftReference to
 * its item view is stored and the matching refresh method is called. That method re-checks that
 * the view still carries the tool's tag before restyling it. The highlight layout depends on an
 * A/B flag read in the constructor and read again in setData.
 */
package com.selvirel.video.kunclean.view.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvirel.sdk.clean.CleanConstants;
import com.selvirel.sdk.config.AbTestManager;
import com.selvirel.util.ContextUtil;
import com.selvirel.util.ListUtils;
import com.selvirel.util.ResourcesUtils;
import com.selvirel.video.kunclean.CpuCoolManager;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.utils.wechat.WxScanner;
import com.selvirel.video.qkdbase.manager.CleanTaskManager;
import com.selvirel.util.StringUtils;
import com.selvirel.video.qkdbase.util.TimeStampUtils;
import com.selvirel.video.qkdbase.widget.DrawableCenterTextView;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CleanToolsAdapter extends RecyclerView.Adapter<CleanToolsAdapter.CleanToolsViewHolder> {

    /**
     * Indexed by toolId - 1, in the same order as CleanConstants.toolNames. Id 1 uses index 0,
     * and ids above 7 throw.
     */
    private static final List<Integer> toolIcons = Arrays.asList(
            R.drawable.icon_tools_rubbish_clean,
            R.drawable.selector_clean_home_speed_up,
            R.drawable.selector_clean_home_wechat_clean,
            R.drawable.icon_tools_phone_cool,
            R.drawable.icon_tools_app,
            R.drawable.icon_clean_video,
            R.drawable.icon_tools_big_file);
    /**
     * A/B flag that picks the highlight layout. When true, the normal tool name stays and the
     * alert text goes in a visible subtitle. When false, the alert text replaces the name in the
     * highlight color and the subtitle is hidden.
     */
    private boolean useNewStyle;
    // 加速item是否处于提醒状态
    private boolean speedUpShown;
    // 微信清理item是否处于提醒状态
    private boolean wechatCleanShown;

    private List<Integer> toolIds;
    private CleanToolsClickListener clickListener;
    /**
     * These soft references point to the last bound item view of each special tool. The view may
     * be collected or rebound to another tool, and the refresh methods detect this through the
     * view's tag.
     */
    private SoftReference<View> speedUpToolView;
    private SoftReference<View> wechatToolView;
    private SoftReference<View> coolToolView;
    /**
     * Set by refreshSpeedUpTool; 0 means no start time has been recorded yet.
     */
    private long speedUpStartTime;

    /**
     * The list is stored as given, without a copy, and a null list shows zero items.
     */
    public CleanToolsAdapter(List<Integer> toolIds, CleanToolsClickListener clickListener) {
        this.useNewStyle = AbTestManager.getInstance().isCleanToolsNewStyle();
        this.toolIds = toolIds;
        this.clickListener = clickListener;
    }

    /**
     * Rebinds only when ListUtils.isEqual reports a different list or the A/B style flag has
     * changed. Calling it again with the same data and the same flag causes no redraw.
     */
    public void setData(List<Integer> list) {
        if (!ListUtils.isEqual(this.toolIds, list) || this.useNewStyle != AbTestManager.getInstance().isCleanToolsNewStyle()) {
            this.toolIds = list;
            this.useNewStyle = AbTestManager.getInstance().isCleanToolsNewStyle();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public CleanToolsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CleanToolsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clean_tools, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CleanToolsViewHolder holder, int position) {
        // Name and icon are both read at toolId - 1; for example, id 2 reads index 1 of toolNames
        // and of toolIcons.
        final int toolId = this.toolIds.get(position);
        holder.cleanToolView.setText(CleanConstants.toolNames.get(toolId - 1));
        holder.cleanToolView.setTopDrawables(ResourcesUtils.getDrawable(toolIcons.get(toolId - 1)));
        // The tag holds the tool id for the click handler, and it lets the refresh methods confirm
        // that a remembered view still shows their tool after recycling.
        holder.itemView.setTag(toolId);
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onToolClick((Integer) v.getTag());
            }
        });
        // 2 手机加速, 3 微信清理, 4 手机降温
        if (toolId == CleanConstants.TOOL_SPEED_UP) {
            // Each refresh sets the name, icon and subtitle again, so its result overrides the
            // plain values set just above.
            speedUpToolView = new SoftReference<>(holder.itemView);
            refreshSpeedUpTool();
        } else if (toolId == CleanConstants.TOOL_WECHAT_CLEAN) {
            wechatToolView = new SoftReference<>(holder.itemView);
            refreshWechatTool();
        } else if (toolId == CleanConstants.TOOL_CPU_COOL) {
            coolToolView = new SoftReference<>(holder.itemView);
            refreshCoolTool();
        }
    }

    @Override
    public int getItemCount() {
        return toolIds == null ? 0 : toolIds.size();
    }

    public void refreshSpeedUpTool() {
        // Returns early when the remembered view is gone or now shows a different tool, so a
        // recycled view is never restyled as the speed-up entry.
        if (speedUpToolView == null || speedUpToolView.get() == null || speedUpToolView.get().getTag() == null || (int) speedUpToolView.get().getTag() != CleanConstants.TOOL_SPEED_UP) {
            return;
        }
        DrawableCenterTextView tvFeature = speedUpToolView.get().findViewById(R.id.clean_tool);
        TextView tvSubtitle = speedUpToolView.get().findViewById(R.id.clean_tool_subtitle);
        // 默认曝光间隔为2小时
        if (!CleanTaskManager.getInstance().isSpeedUpReady() || !TimeStampUtils.getInstance().isIntervalReached(speedUpStartTime, System.currentTimeMillis(), AbTestManager.getInstance().getCleanConfig() != null ? AbTestManager.getInstance().getCleanConfig().getExposureTimeSpeedUp() : 7200000L)) {
            // This branch runs when speed-up isn't ready or the exposure interval since
            // speedUpStartTime hasn't been reached. The interval comes from the clean config, or
            // from the constant when getCleanConfig returns null.
            speedUpShown = false;
            // The start time is recorded only once and is never reset in this class, so every
            // later interval check measures from the first unhighlighted refresh.
            if (speedUpStartTime == 0) {
                speedUpStartTime = System.currentTimeMillis();
            }
            tvFeature.setTextColor(ContextCompat.getColor(ContextUtil.getContext(), R.color.color_3B3D44));
            tvFeature.setText("手机加速");
            tvFeature.setTopDrawables(ContextCompat.getDrawable(ContextUtil.getContext(), R.drawable.icon_tools_speed_up));
            tvSubtitle.setVisibility(View.GONE);
        } else {
            speedUpShown = true;
            if (useNewStyle) {
                tvFeature.setTextColor(ContextCompat.getColor(ContextUtil.getContext(), R.color.color_3B3D44));
                tvFeature.setText("手机加速");
                tvFeature.setTopDrawables(ContextCompat.getDrawable(ContextUtil.getContext(), R.drawable.icon_tools_speed_up_selected));
                tvSubtitle.setVisibility(View.VISIBLE);
                // nextInt(25) returns 0 to 24, so the shown usage is a random whole percentage
                // from 70 to 94, drawn again on each refresh. "%%" prints a literal percent sign.
                tvSubtitle.setText(String.format("内存使用%s%%", new Random().nextInt(25) + 70));
            } else {
                tvFeature.setText(String.format("内存使用%s%%", new Random().nextInt(25) + 70));
                tvFeature.setTextColor(ContextCompat.getColor(ContextUtil.getContext(), R.color.color_FF6D3C));
                tvFeature.setTopDrawables(ContextCompat.getDrawable(ContextUtil.getContext(), R.drawable.icon_tools_speed_up_selected));
                tvSubtitle.setVisibility(View.GONE);
            }
        }
    }

    public void refreshWechatTool() {
        if (wechatToolView == null || wechatToolView.get() == null || wechatToolView.get().getTag() == null || (int) wechatToolView.get().getTag() != CleanConstants.TOOL_WECHAT_CLEAN)
            return;
        // Starts a WxScanner scan of type TYPE_LOG, and the callback restyles the entry using the
        // reported scanSize.
        WxScanner.scanByType(ContextUtil.getContext(), WxScanner.TYPE_LOG, (type, scanSize, files) -> {
            // The view is checked again here because the result arrives after the scan, when the
            // item may already have been recycled or collected.
            if (wechatToolView == null || wechatToolView.get() == null || wechatToolView.get().getTag() == null || (int) wechatToolView.get().getTag() != CleanConstants.TOOL_WECHAT_CLEAN)
                return;
            DrawableCenterTextView tvFeature = wechatToolView.get().findViewById(R.id.clean_tool);
            TextView tvSubtitle = wechatToolView.get().findViewById(R.id.clean_tool_subtitle);
            // 超过300MB时提醒
            if (scanSize >= 314572800L) {
                // For example, a scanSize of 314572800 bytes (300 × 1024 × 1024) or more
                // highlights the entry, and one byte less shows it plain. The formatted size goes
                // in the subtitle or the name, depending on useNewStyle.
                wechatCleanShown = true;
                if (useNewStyle) {
                    tvFeature.setTextColor(ContextCompat.getColor(ContextUtil.getContext(), R.color.color_3B3D44));
                    tvFeature.setText("微信专清");
                    tvFeature.setTopDrawables(ResourcesUtils.getDrawable(R.drawable.icon_tools_wechat_clean_selected));
                    tvSubtitle.setVisibility(View.VISIBLE);
                    tvSubtitle.setText(StringUtils.formatSize(scanSize) + "待清理");
                } else {
                    tvFeature.setText(StringUtils.formatSize(scanSize) + "微信缓存");
                    tvFeature.setTopDrawables(ResourcesUtils.getDrawable(R.drawable.icon_tools_wechat_clean_selected));
                    tvFeature.setTextColor(ResourcesUtils.getColor(R.color.color_FF6D3C));
                    tvSubtitle.setVisibility(View.GONE);
                }
            } else {
                // Below the threshold the entry is reset to plain, which also clears any highlight
                // left by an earlier scan on the same view.
                wechatCleanShown = false;
                tvFeature.setText("微信专清");
                tvFeature.setTopDrawables(ResourcesUtils.getDrawable(R.drawable.icon_tools_wechat_clean));
                tvFeature.setTextColor(ResourcesUtils.getColor(R.color.color_3B3D44));
                tvSubtitle.setVisibility(View.GONE);
            }
        });
    }

    public void refreshCoolTool() {
        if (coolToolView == null || coolToolView.get() == null || coolToolView.get().getTag() == null || (int) coolToolView.get().getTag() != CleanConstants.TOOL_CPU_COOL)
            return;
        if (CleanTaskManager.getInstance().isCpuCoolReady()) {
            // The listener is registered before the scan starts, so the reading has
            // somewhere to go.
            CpuCoolManager.getInstance().addListener((temperature, appInfo) -> {
                // The same recycled-view check as the other refreshes, needed because the
                // temperature arrives later from CpuCoolManager.
                if (coolToolView == null || coolToolView.get() == null || coolToolView.get().getTag() == null || (int) coolToolView.get().getTag() != CleanConstants.TOOL_CPU_COOL)
                    return;
                DrawableCenterTextView tvFeature = coolToolView.get().findViewById(R.id.clean_tool);
                TextView tvSubtitle = coolToolView.get().findViewById(R.id.clean_tool_subtitle);
                // Highlights when the temperature is at or above the A/B threshold; for example,
                // with a threshold of 45, a reading of 45 highlights and 44 does not. Unlike the
                // other two tools, no highlight flag is kept for this result.
                if (temperature >= AbTestManager.getInstance().getCpuCoolThreshold()) {
                    if (useNewStyle) {
                        tvFeature.setTextColor(ContextCompat.getColor(ContextUtil.getContext(), R.color.color_3B3D44));
                        tvFeature.setText("手机降温");
                        tvFeature.setTopDrawables(ResourcesUtils.getDrawable(R.drawable.icon_tools_phone_cool_selected));
                        tvSubtitle.setVisibility(View.VISIBLE);
                        tvSubtitle.setText("温度已达" + temperature + "°C");
                    } else {
                        tvFeature.setText("温度已达" + temperature + "°C");
                        tvFeature.setTopDrawables(ResourcesUtils.getDrawable(R.drawable.icon_tools_phone_cool_selected));
                        tvFeature.setTextColor(ResourcesUtils.getColor(R.color.color_FF6D3C));
                        tvSubtitle.setVisibility(View.GONE);
                    }
                } else {
                    tvFeature.setText("手机降温");
                    tvFeature.setTopDrawables(ResourcesUtils.getDrawable(R.drawable.icon_tools_phone_cool));
                    tvFeature.setTextColor(ResourcesUtils.getColor(R.color.color_3B3D44));
                    tvSubtitle.setVisibility(View.GONE);
                }
            });
            // Every call adds another listener and starts a scan. Each listener reads coolToolView
            // only when its callback runs, so it styles whichever view is remembered at that
            // moment.
            CpuCoolManager.getInstance().scan();
        } else {
            // When CleanTaskManager reports that cooling isn't ready, no scan starts and the entry
            // is shown plain right away.
            DrawableCenterTextView tvFeature = coolToolView.get().findViewById(R.id.clean_tool);
            TextView tvSubtitle = coolToolView.get().findViewById(R.id.clean_tool_subtitle);
            tvFeature.setText("手机降温");
            tvFeature.setTopDrawables(ResourcesUtils.getDrawable(R.drawable.icon_tools_phone_cool));
            tvFeature.setTextColor(ResourcesUtils.getColor(R.color.color_3B3D44));
            tvSubtitle.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the value from the last refreshSpeedUpTool run; it is false until the first refresh.
     */
    public boolean isSpeedUpHighlighted() {
        return speedUpShown;
    }

    /**
     * Set only inside a WeChat scan callback, so it stays false until one has run.
     */
    public boolean isWechatCleanHighlighted() {
        return wechatCleanShown;
    }

    /**
     * Holds the name view and the subtitle view of one item_clean_tools row.
     */
    public static class CleanToolsViewHolder extends RecyclerView.ViewHolder {

        DrawableCenterTextView cleanToolView;
        TextView subtitleView;

        public CleanToolsViewHolder(View itemView) {
            super(itemView);
            cleanToolView = itemView.findViewById(R.id.clean_tool);
            subtitleView = itemView.findViewById(R.id.clean_tool_subtitle);
        }
    }

    /**
     * Receives the tool id stored in the clicked item's tag.
     */
    public interface CleanToolsClickListener {

        void onToolClick(int toolId);
    }
}
