/*
 * Shows tomorrow's expected coin earnings as a list of task rows plus a ring-shaped pie chart.
 * onLoadData reads the report source from the fragment arguments or the host activity's extras,
 * takes the profit list cached in TomorrowProfitManager or requests it, and then styles the chart.
 * showProfitList fills reusable row views and builds the slices, keeping the models that got a
 * slice in profitModels in slice order. onValueSelected maps a tapped slice back through that list
 * to open a detail dialog. Row exposures, row clicks, slice selections and dialog clicks are
 * reported with fromSource.
 */
package com.selvirel.video.qkduser.view.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvarel.framework.router.RouterUtil;
import com.selvirel.sdk.user.model.TomorrowProfitListModel;
import com.selvirel.sdk.user.model.TomorrowProfitModel;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.util.ContextUtil;
import com.selvirel.util.ListUtils;
import com.selvirel.util.ResourcesUtils;
import com.selvirel.video.qkdbase.base.BaseFragment;
import com.selvirel.video.qkdbase.manager.TomorrowProfitManager;
import com.selvirel.video.qkdbase.widget.chart.Entry;
import com.selvirel.video.qkdbase.widget.chart.Highlight;
import com.selvirel.video.qkdbase.widget.chart.Legend;
import com.selvirel.video.qkdbase.widget.chart.OnChartValueSelectedListener;
import com.selvirel.video.qkdbase.widget.chart.PieChart;
import com.selvirel.video.qkdbase.widget.chart.PieData;
import com.selvirel.video.qkdbase.widget.chart.PieDataSet;
import com.selvirel.video.qkdbase.widget.chart.PieEntry;
import com.selvirel.video.qkduser.R;
import com.selvirel.video.qkduser.widget.CoinProfitItemView;
import com.selvirel.video.qkduser.widget.dialog.TomorrowProfitContentDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import statistic.report.ReportUtil;

/**
 * 明日预期收益
 */
public class TomorrowProfitFragment extends BaseFragment implements OnChartValueSelectedListener {
    private PieChart pieChart;
    private LinearLayout contentLayout;
    private String fromSource;
    private ImageView titleImage;
    /**
     * Slice colours are resolved from these resources in array order when the data set is built,
     * so reordering them changes which task gets which colour.
     */
    protected final int[] colorResIds = {R.color.color_FF4F5A, R.color.color_0080FF, R.color.color_ECB328,
            R.color.color_BA4FFF, R.color.color_F6F154, R.color.color_28ECCB, R.color.color_FA7D29,
            R.color.color_A0E75A, R.color.color_0dc42e, R.color.color_009F99,
            R.color.color_7E835C, R.color.color_009F99,
            R.color.color_FF2967, R.color.color_a0ff2b87};
    /**
     * Row views survive between calls to showProfitList and are reused by position, so a reload
     * rebinds existing rows instead of inflating new ones.
     */
    private List<CoinProfitItemView> itemViews = new ArrayList<>();
    /**
     * Holds only models with a non-zero coin, in list order. Position i matches the slice whose x
     * is i, which is how onValueSelected finds the tapped task.
     */
    private List<TomorrowProfitModel> profitModels = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tomorrow_profit;
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        // Loads eagerly, so onLoadData runs as soon as the view is bound.
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(final View view) {
        pieChart = view.findViewById(R.id.pie_chart);
        contentLayout = view.findViewById(R.id.ll_content_profit);
        titleImage = view.findViewById(R.id.tv_top_title_profit);
    }

    @Override
    protected void onLoadData() {
        // Fragment arguments take priority and the host activity's intent extras are the fallback,
        // so the same key is read whether the fragment was given arguments or is filled straight
        // from an activity intent.
        Bundle args = getArguments();
        if (args == null) {
            args = mActivityRef.get().getIntent().getExtras();
        }
        if (args != null) {
            fromSource = args.getString("extra_tomorrow_profit_from");
        }
        // A cached model is shown at once; otherwise the list is requested and shown from the
        // callback.
        TomorrowProfitListModel tomorrowProfitListModel = TomorrowProfitManager.getInstance().getProfitListModel();
        if (tomorrowProfitListModel == null) {
            TomorrowProfitManager.getInstance().requestProfitList(new TomorrowProfitManager.OnDataResponseListener() {
                @Override
                public void onError() {

                }

                @Override
                public void onResponse(TomorrowProfitListModel model) {
                    showProfitList(model);
                }
            });
        } else {
            showProfitList(tomorrowProfitListModel);
        }

        // With percent values on, the chart labels each slice by its share of the total rather
        // than by the raw value built in showProfitList.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(0, 20.f, 0, 20.f);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        // Hole and transparent circle use the same radius, 63, leaving the centre for the
        // expected-coin text set in showProfitList.
        pieChart.setHoleRadius(63f);
        pieChart.setTransparentCircleRadius(63f);
        pieChart.setCenterTextTypeface(ResourcesUtils.getTypeface());
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        // Taps on a slice reach onValueSelected through this listener.
        pieChart.setOnChartValueSelectedListener(this);
        pieChart.setDrawEntryLabels(false);
        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is configured but turned off; the list rows carry the task names.
        l.setEnabled(false);
    }

    /**
     * Returns without changes when the activity is gone or finishing, or when the model or its
     * list is null or empty. It also returns when the total coin is zero or less, but in that case
     * the title image has already been made visible.
     */
    private void showProfitList(final TomorrowProfitListModel model) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (model == null || model.getList() == null || model.getList().isEmpty()) {
            return;
        }
        if (titleImage != null) {
            titleImage.setVisibility(View.VISIBLE);
        }
        final int coin = model.getCoin();
        if (coin <= 0) {
            return;
        }
        final List<TomorrowProfitModel> list = model.getList();
        List<PieEntry> entries = new ArrayList<>();
        if (profitModels == null) {
            profitModels = new ArrayList<>();
        }
        // Cleared before the loop so slice indices start again at zero on each rebuild.
        profitModels.clear();
        Iterator<TomorrowProfitModel> iterator = list.iterator();
        // size counts the rows bound so far and is also the index of the next reusable row view.
        // chartTotalCoin sums the scaled coin value of every slice.
        int size = 0;
        int chartTotalCoin = 0;
        while (iterator.hasNext()) {
            final TomorrowProfitModel profitModel = iterator.next();
            // The iterator removes the item from the model's own list, so the removal persists in
            // a cached model.
            if (TextUtils.equals(profitModel.getTaskId(), "5016") && profitModel.getCoin() <= 0) { // 任务5016无收益时不展示
                iterator.remove();
                continue;
            }
            CoinProfitItemView itemView;
            // A reused view gets its divider turned back on, since it may have been the hidden
            // last row of an earlier call.
            if (size < itemViews.size()) {
                itemView = itemViews.get(size);
                itemView.setLineVisibility(true);
            } else {
                // Inflated with attachToRoot false and added explicitly, so the same view can also
                // be kept in itemViews for reuse.
                itemView = (CoinProfitItemView) LayoutInflater.from(contentLayout.getContext())
                        .inflate(R.layout.item_tomorrow_profit, contentLayout, false);
                itemView.setLineVisibility(true);
                contentLayout.addView(itemView);
                itemViews.add(itemView);
            }
            itemView.setData(profitModel);
            // Row exposure is reported with action "0" and type "0". The row click below reports
            // action "1", and slice selection uses type "1".
            ReportUtil.reportTomorrowProfit(ReportInfo.newInstance()
                    .setAction("0")
                    .setType("0")
                    .setTitle(profitModel.getTitle())
                    .setFrom(fromSource));
            itemView.setOnClickListener(v -> {
                ReportUtil.reportTomorrowProfit(ReportInfo.newInstance()
                        .setAction("1")
                        .setType("0")
                        .setTitle(profitModel.getTitle())
                        .setFrom(fromSource));
                // The click is reported even when there is no jump URL; only the navigation is
                // skipped.
                String jumpUrl = profitModel.getJumpUrl();
                if (TextUtils.isEmpty(jumpUrl)) {
                    return;
                }
                // The row's URL passes through RouterUtil.insertParam with the listed keys and
                // values before the page opens. The slice dialog path opens the URL as parsed.
                Uri jumpUri = RouterUtil.insertParam(Uri.parse(jumpUrl), "type", "video", "extra_task_video",
                        true, "main_video", "main");
                RouterUtil.openSpecifiedPage(getActivity(), jumpUri);
            });

            // Rows with a zero coin are still listed but get no slice; negative coins pass this
            // test.
            if (profitModel.getCoin() != 0) {
                profitModels.add(profitModel);
                int chartCoins = 0;
                // Large values are scaled down: 12000 gives 4000, 6000 gives 2000, 2000 gives
                // 1200, 800 gives 640, and 300 stays 300. Integer division truncates, so 5001
                // gives 1667.
                if (profitModel.getCoin() > 10000) {
                    chartCoins = 4000;
                } else if (profitModel.getCoin() > 5000) {
                    chartCoins = profitModel.getCoin() / 3;
                } else if (profitModel.getCoin() > 1000) {
                    chartCoins = (profitModel.getCoin() * 3) / 5;
                } else if (profitModel.getCoin() > 500) {
                    chartCoins = (profitModel.getCoin() * 4) / 5;
                } else {
                    chartCoins = profitModel.getCoin();
                }
                chartTotalCoin += chartCoins;
                // The scaled value is stored on the model so the second pass can read it back.
                profitModel.setChartCoin(chartCoins);
            }
            ++size;
        }

        // The last row hides its divider line; it is known only once every item was seen.
        if (size > 0) {
            // Every bound row added a view to itemViews first, so index size - 1 always exists
            // here.
            itemViews.get(size - 1).setLineVisibility(false);
        }

        int index = 0;
        // The second pass runs over the same list, with removals already applied. It uses the same
        // coin != 0 filter as the first pass, so slice x values line up with profitModels.
        for (int i = 0; i < list.size(); i++) {
            TomorrowProfitModel profitModel = list.get(i);
            if (profitModel.getCoin() == 0) {
                continue;
            }
            // The slice value is the scaled coin over the scaled total; the float cast keeps the
            // division fractional. For example, scaled values 2000 and 300 give 2000/2300 ≈ 0.87
            // and 300/2300 ≈ 0.13. The label shows the title and the real coin count on two lines.
            PieEntry pieEntry = new PieEntry((float) profitModel.getChartCoin() / chartTotalCoin, String.format("%s\n%s金币", profitModel.getTitle(), profitModel.getCoin()));
            pieEntry.setX(index);
            entries.add(pieEntry);
            ++index;
        }

        // The centre shows the model's total coin, not the sum of the rows.
        pieChart.setCenterText(buildCenterText(coin));

        PieDataSet dataSet = new PieDataSet(entries, "pieLabel");
        // Values are drawn outside each slice on two-part leader lines that take the slice colour.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.6f);
        dataSet.setValueLinePart2Length(0.4f);

        ArrayList<Integer> colors = new ArrayList<>();

        for (int resId : colorResIds) {
            colors.add(ContextUtil.getContext().getResources().getColor(resId));
        }

        dataSet.setColors(colors);
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        dataSet.setUseValueColorForLine(true);

        PieData data = new PieData(dataSet);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);
        // Clears any highlight left from an earlier data set before redrawing.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * The first four characters, the caption, keep normal size in grey. Everything from index 4
     * (the newline and the number) is bold, red and twice the size. For num 1500 the string has 9
     * characters, so the spans cover 0–4 and 4–9.
     */
    private SpannableString buildCenterText(int num) {
        String content = String.format("预计金币\n%s", num);
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new RelativeSizeSpan(1f), 0, 4, 0);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContextUtil.getContext(), R.color.color_909090)), 0, 4, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 4, content.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContextUtil.getContext(), R.color.color_FA313D)), 4, content.length(), 0);
        spannableString.setSpan(new RelativeSizeSpan(2f), 4, content.length(), 0);
        return spannableString;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h, MotionEvent event) {
        // x is the slice index set in showProfitList; a selection outside profitModels is ignored.
        if (!ListUtils.isValidIndex((int) e.getX(), profitModels)) {
            return;
        }
        final TomorrowProfitModel profitModel = profitModels.get((int) e.getX());
        ReportUtil.reportTomorrowProfit(ReportInfo.newInstance()
                .setAction("0")
                .setType("1")
                .setTitle(profitModel.getTitle())
                .setFrom(fromSource));
        // A new dialog is built for each selection and given the chart view as well as the
        // activity.
        TomorrowProfitContentDialog dialog = new TomorrowProfitContentDialog(getActivity(), pieChart);
        dialog.setOnClickListener(new TomorrowProfitContentDialog.OnClickListener() {
            @Override
            public void onClick() {
                // Unlike the row click, this path reports the click only when a jump URL exists.
                String jumpUrl = profitModel.getJumpUrl();
                if (TextUtils.isEmpty(jumpUrl)) {
                    return;
                }
                ReportUtil.reportTomorrowProfit(ReportInfo.newInstance()
                        .setAction("1")
                        .setType("1")
                        .setTitle(profitModel.getTitle())
                        .setFrom(fromSource));
                RouterUtil.openSpecifiedPage(getActivity(), Uri.parse(jumpUrl));
            }

            @Override
            public void onDismiss() {
                // Clearing the highlight when the dialog closes returns the slice to its
                // unselected look.
                pieChart.highlightValue(null);
            }
        });
        dialog.setData(profitModel);
        dialog.show();
    }

    /**
     * Deselecting a slice needs no action here.
     */
    @Override
    public void onNothingSelected() {

    }
}
