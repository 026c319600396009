/*
 * Shows a full-screen swipeable pager of HD images passed in the intent extras "images" and
 * "position", and downloads the image on screen when the download button is tapped. onCreate
 * builds the adapter over that list, jumps to the requested page and reads back the page the pager
 * actually shows; the page-change listener keeps ItemCurrentposition in step, so onClick downloads
 * what the user sees. A download is skipped when a file of the same name is already in the
 * app-named folder on external storage, or when there is no network. Storage and network
 * permissions are asked at start, and any denial shows dialog 0.
 */
package com.symerel.gradientwallpapers.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.symerel.gradientwallpapers.Interfaces.DownloadAllTypeTask;
import com.symerel.gradientwallpapers.Pojo.FragmentDesigns;
import com.symerel.gradientwallpapers.ProjectUtils.ProjectMethods;
import com.symerel.gradientwallpapers.R;

import java.io.File;
import java.util.ArrayList;

public class SlideShow_HomeItems_Activity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private ImageButton Id_ImgDownloadButton;

    private ArrayList<FragmentDesigns> imageFetchingArrayList;
    /**
     * ItemCurrentposition is the list index of the page on screen; onCreate and onPageSelected
     * write it and onClick reads it.
     */
    private int ItemCurrentposition = 0, CountNext = 0, CountPrevious = 0;

    private String downloadFileName = "";

    private void DownloadImageMethod(String HdImageURl) {
        try {
            // The name runs from the last '/' to the end and keeps the slash, so a URL ending in
            // img/blue.jpg gives "/blue.jpg"; a URL with no '/' makes substring start at -1 and
            // throw, which the catch only logs.
            downloadFileName = HdImageURl.substring(HdImageURl.lastIndexOf('/'), HdImageURl.length());
            // The target is the app-named folder under external storage plus that file name; if it
            // already exists, the method stops there, before any network check.
            File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + downloadFileName);
            Log.e("File Path", myFile.toString());
            if (myFile.exists()) {
                Toast.makeText(this, "File Already Exist..!", Toast.LENGTH_SHORT).show();
            } else {
                if (ProjectMethods.haveNetworkConnection(this)) {
                    if (HdImageURl.length() > 0) {
                        // Creating the task is the whole call and the instance is not kept, so
                        // progress and results are left to DownloadAllTypeTask.
                        new DownloadAllTypeTask(this, HdImageURl);
                    } else {
                        Toast.makeText(SlideShow_HomeItems_Activity.this, "No Data Found.!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(SlideShow_HomeItems_Activity.this, "No Internet Connection..!", Toast.LENGTH_LONG).show();
                }
                Log.e("File Path", "Downloading New");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkPermission() {
        {
            // Runtime checks apply only from API 23; below that, manifest permissions are granted
            // at install.
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED
                        || checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_DENIED
                        || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                        || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                        || checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_DENIED) {
                    // All five are requested at once if any one is denied; code 100 is what
                    // onRequestPermissionsResult matches on.
                    requestPermissions(new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE
                            , Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.ACCESS_NETWORK_STATE}, 100);
                }
            }
        }
    }

    // viewpager change listener
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            try {
                // Tracks the settled page so the download button acts on the image currently on
                // screen.
                ItemCurrentposition = position;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void setCurrentItem(int position) {
        // Passing false jumps straight to the page without animating through the pages before it.
        viewPager.setCurrentItem(position, false);
    }

    /**
     * View pager adapter
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private Context context;
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);
            ImageView imageFullScreenPReview = (ImageView) view.findViewById(R.id.image_preview);
            // Loads the HD URL with Glide and shows the raw large_anim resource as a thumbnail
            // until the full image arrives.
            String image =imageFetchingArrayList.get(position).getHdImageUrl();
            Glide.with(context)
                    .load(image)
                    .thumbnail(Glide.with(context).load(R.raw.large_anim))
                    .into(imageFullScreenPReview);

            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            String tag = (String) ((View) object).getTag();
            // Returns the tag's list index, or POSITION_NONE when it is absent, which makes the
            // pager remove and re-create that page after a data-set change.
            return imageFetchingArrayList.indexOf(tag) >= 0 ? imageFetchingArrayList.indexOf(tag) : POSITION_NONE;
        }

        @Override
        public int getCount() {
            // The page count follows the list size, so the list must be set before setAdapter, as
            // onCreate does.
            return imageFetchingArrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    @Override
    public void onClick(View v) {
        int getId = v.getId();
        switch (getId) {
            case R.id.Id_ImgDownloadButton:
                try {
                    // An index outside the list throws inside get and is caught here, so the tap
                    // then does nothing.
                    DownloadImageMethod(imageFetchingArrayList.get(ItemCurrentposition).getHdImageUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment__slider);
        checkPermission();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        Id_ImgDownloadButton = (ImageButton) findViewById(R.id.Id_ImgDownloadButton);

        imageFetchingArrayList = (ArrayList<FragmentDesigns>) getIntent().getSerializableExtra("images");
        // Falls back to the first page when the sender passes no position.
        ItemCurrentposition = getIntent().getIntExtra("position", 0);

        myViewPagerAdapter = new MyViewPagerAdapter(this);
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        setCurrentItem(ItemCurrentposition);

        // Read back because the pager clamps the requested page into range, so asking for page 7
        // with 5 images lands on 4; the first jump on a fresh adapter also need not fire
        // onPageSelected.
        ItemCurrentposition = viewPager.getCurrentItem();
        Id_ImgDownloadButton.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] grantPermissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, grantPermissions, grantResults);
        // Any denied entry, for example one out of five, shows dialog 0; a cancelled request with
        // an empty array shows nothing.
        if (requestCode == 100) {
            int denied = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    denied++;
                }
            }
            if (denied > 0) {
                showDialog(0);
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog 0 tells the user that a permission request came back with a denial.
        if (id == 0) {
            return new AlertDialog.Builder(this).setMessage(R.string.permissions_denied).setPositiveButton("OK", null).create();
        }
        return super.onCreateDialog(id);
    }
}
