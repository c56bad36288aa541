/*
 * Fills a pie chart with one slice per ScoreBean value, using a fixed palette of five opaque ARGB
 * colours.
 */
package com.branobex.tbk520.utiles;

import com.branobex.tbk520.model.GxUserIncomeAnalyseData;
import com.branobex.tbk520.widget.MPAndroidPieChart.MyPieChart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 饼状图的数据填充：每条数据一块，大小按它的值，颜色依次取
 */
public class MPChartManager<T> {
    private static final List<Integer> PIE_COLORS = Arrays.asList(0xFFB4282D, 0xFFFF9800, 0xFF2196F3, 0xFF4CAF50, 0xFF9C27B0);

    public void usePieChartModule(MyPieChart pieChart, ArrayList<T> list_data) {
        List<Float> values = new ArrayList<>();
        // Items that are not ScoreBean are skipped, so there can be fewer slices than list
        // entries.
        for (T item : list_data) {
            if (item instanceof GxUserIncomeAnalyseData.DataBean.ScoreBean) {
                values.add(((GxUserIncomeAnalyseData.DataBean.ScoreBean) item).getValue());
            }
        }
        pieChart.setData(values, PIE_COLORS);
    }
}
