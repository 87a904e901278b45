/*
 * Static helpers, meant to be called from data binding expressions, that forward a bound value to
 * a view: a tab indicator color, a ChartView progress value, or an icon image URL.
 */
package com.aldatix.privacysecurity.license.presenter.views;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class DataBindingHelper {
    /**
     * dataBindingにより、taLayoutの色を変えるためのヘルパーメソッド
     *
     * @param layout
     * @param color
     */
    public static void setSelectedTabIndicatorColor(final TabLayout layout, final int color) {
        layout.setSelectedTabIndicatorColor(color);
    }

    public static void setChartViewProgress(final ChartView view, final int progress){
        view.setProgress(progress);
    }

    /**
     * Glide loads the URL asynchronously with the image view's context and sets the result on the
     * view when the load finishes.
     */
    public static void setIconWithImageUrl(ImageView imageView, String iconUrl){
        Glide.with(imageView.getContext())
                .load(iconUrl)
                .into(imageView);
    }
}
