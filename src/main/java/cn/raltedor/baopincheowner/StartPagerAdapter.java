/*
 * Pager adapter for the first-run guide. Each page inflates item_viewpager_start and shows one
 * drawable from the array given to setImages. The inflated view itself is the page key, so
 * isViewFromObject is an identity test and destroyItem removes that same view.
 */
package cn.raltedor.baopincheowner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 页面适配器
 */
class StartPagerAdapter extends PagerAdapter {

    private final StartActivity activity;
    private Context context;
    private LayoutInflater inflater;
    /** 引导页图片 */
    private int[] pageImages;

    public StartPagerAdapter(StartActivity activity, Context context){
        this.activity = activity;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setImages(int[] images){
        this.pageImages = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // A null or empty image array gives zero pages.
        return (pageImages != null && pageImages.length > 0) ? pageImages.length : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated with no parent and then added to the container at index position.
        View view = inflater.inflate(R.layout.item_viewpager_start, null);
        ImageView page = (ImageView) view.findViewById(R.id.iv_start_page);
        if( pageImages != null && pageImages.length > 0 ){
            // position stays within range because the pager only asks for positions below
            // getCount.
            page.setImageResource(pageImages[position]);
        }
        container.addView(view, position);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
