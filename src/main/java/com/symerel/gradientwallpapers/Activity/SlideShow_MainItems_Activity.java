/*
 * Shows each image path from ProjectMethods.getFilePaths as one full-screen ViewPager page.
 * onCreate removes the title and status bar, fills imagePaths and only then attaches
 * MyViewPagerAdapter, whose count and pages read that list, then jumps to the requested page. Each
 * page is inflated and loaded by Glide when the pager asks for it and removed when the pager drops
 * it.
 */
package com.symerel.gradientwallpapers.Activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.symerel.gradientwallpapers.ProjectUtils.ProjectMethods;
import com.symerel.gradientwallpapers.R;

import java.util.ArrayList;

/**
 * Full-screen pager over the saved wallpapers, in getFilePaths order, opened at the "position"
 * extra. The files are already saved, so the download button is hidden.
 */
public class SlideShow_MainItems_Activity extends AppCompatActivity {
    /**
     * Filled once in onCreate; getCount and instantiateItem index into it, so it must be set
     * before the adapter is attached.
     */
    private ArrayList<String> imagePaths;

    public class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToParent false because the view is added to the container by
            // hand below.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.image_fullscreen_preview, container, false);
            ImageView imageFullScreenPReview = (ImageView) view.findViewById(R.id.image_preview);
            // While the file loads, the large_anim raw resource shows as the thumbnail.
            Glide.with(SlideShow_MainItems_Activity.this)
                    .load(imagePaths.get(position))
                    .thumbnail(Glide.with(SlideShow_MainItems_Activity.this).load(R.raw.large_anim))
                    .into(imageFullScreenPReview);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // The page view itself is the key returned by instantiateItem, so identity comparison
            // is enough.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment__slider);
        findViewById(R.id.Id_ImgDownloadButton).setVisibility(View.GONE);

        imagePaths = ProjectMethods.getFilePaths(this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new MyViewPagerAdapter());
        // Jumps without animation; with no "position" extra the first page (index 0) opens.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }
}
