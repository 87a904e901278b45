/*
 * Supplies tutorial pages to a ViewPager, taking the page count from the tutorial_texts array.
 * Each page is inflated on demand with the image and text found at the same index. The page is
 * added to the container and is itself returned as the page key. destroyItem removes that same
 * view, and isViewFromObject matches by identity.
 */
package com.aldatix.privacysecurity.license.presenter.views.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatix.privacysecurity.license.R;

/**
 * チュートリアルのページ(画像と説明文)を表示するAdapter
 */
public class TutorialAdapter extends PagerAdapter {

    private final Context mContext;
    private final String[] mTexts;

    public TutorialAdapter(Context context) {
        mContext = context;
        mTexts = context.getResources().getStringArray(R.array.tutorial_texts);
    }

    @Override
    public int getCount() {
        return mTexts.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(mContext).inflate(R.layout.view_tutorial_page, container, false);
        // The image array is read at the same position as the text, so it needs at least as many
        // entries as tutorial_texts. The TypedArray is recycled as soon as the one drawable is
        // taken.
        TypedArray images = mContext.getResources().obtainTypedArray(R.array.tutorial_images);
        ((ImageView) page.findViewById(R.id.tutorial_image)).setImageDrawable(images.getDrawable(position));
        images.recycle();
        ((TextView) page.findViewById(R.id.tutorial_text)).setText(mTexts[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
