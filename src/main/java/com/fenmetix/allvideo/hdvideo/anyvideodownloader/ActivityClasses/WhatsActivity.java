/*
 * Shows saved status media in two tabs, images and videos. Each tab is a WhatsStatusFragment built
 * from the same statuses-folder constant but a different kind string. The pager and tabs are wired
 * only when storage write permission is granted, or always below Android M. A menu item opens a
 * how-to dialog whose link launches another app by package name. runApp launches an app found by
 * its launcher label.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenmetix.allvideo.hdvideo.R;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.fragments.WhatsStatusFragment;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.utils.Constants;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.utils.MethodUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class WhatsActivity extends AppCompatActivity {
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    private WhatsPagerAdapter whatsPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_whats);
        MethodUtils methodUtils = new MethodUtils(WhatsActivity.this);
        methodUtils.showInterstitialAd();
        // The adapter is built before setUp, but setUp attaches it only when the permission check
        // allows.
        whatsPagerAdapter = new WhatsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tabLayout);

        setUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.whats_demo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.id_demo:
                HowToUse();
                return true;
            default:
                return false;
        }
    }


    private void setUp() {
        // Below Android M there are no runtime permissions, so the pager is wired at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mViewPager.setAdapter(whatsPagerAdapter);
            mTabLayout.setupWithViewPager(mViewPager);

        } else {
            // When the permission is missing, only a toast appears and the pager gets no adapter,
            // so no tabs show until setUp runs again with the permission granted.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(this, "Please allow the storage permission!", Toast.LENGTH_SHORT).show();
            } else {
                mViewPager.setAdapter(whatsPagerAdapter);
                mTabLayout.setupWithViewPager(mViewPager);
            }
        }

    }

    @Override
    public void onBackPressed() {

        // Both the back key and the up arrow report RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();
        return true;
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager and calls getItem
     * only for positions it has not built yet.
     */
    public class WhatsPagerAdapter extends FragmentPagerAdapter {

        public WhatsPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            // Position 0 gives the "pic" fragment. Every other position gives "video", and with
            // getCount at 2 that is only position 1.
            if (i == 0) {
                return WhatsStatusFragment.newInstance(Constants.WHATSAPP_STATUSES_LOC, "pic");
            } else {
                return WhatsStatusFragment.newInstance(Constants.WHATSAPP_STATUSES_LOC, "video");
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same split as getItem, and setupWithViewPager uses them as the tab
            // labels.
            return position == 0 ? "Images" : "Videos";
        }
    }

    private void HowToUse() {

        //Instantiate builder variable
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflate the dialog layout
        final View v = getLayoutInflater().inflate(R.layout.whats_demo, null);
        //Set your layout to the dialog
        builder.setView(v);
        //Set Popup title
        builder.setTitle("How to use?");
        TextView tvText = v.findViewById(R.id.openTxt);
        // The string resource is rendered as HTML so its markup styles the tappable text.
        tvText.setText(Html.fromHtml(getString(R.string.open_whatsapp)));
        tvText.setOnClickListener(view -> {
                    try {

                        String whatsAppPackage = "com.whatsapp";
                        // Any exception from the launch, such as when the package has no launch
                        // intent and null is passed on, ends in the not-installed toast.
                        startActivity(getPackageManager().getLaunchIntentForPackage(whatsAppPackage));

                    } catch (Exception e) {

                        Toast.makeText(WhatsActivity.this, "Not installed!", Toast.LENGTH_SHORT).show();
                    }
                }

        );
        //Set the Ok button to click listener.


        builder.setPositiveButton("Ok!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog; nothing else depends on the Ok press.
                dialog.cancel();
            }
        });
        //to physically generate your popup at the screen call create() and then show()
        AlertDialog dialog = builder.create();
        dialog.show();

    }


    /**
     * Queries every launcher activity and compares each visible label with appName. It launches
     * the package of the first match and stops the loop.
     */
    public void runApp(String appName) throws IllegalArgumentException {

        boolean appFound = false;
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> pkgAppsList = getPackageManager().queryIntentActivities(intent, 0);

        for(ResolveInfo info: pkgAppsList) {

            if(info.loadLabel(getPackageManager()).equals(appName)) {

                appFound = true;

                String packageName = info.activityInfo.applicationInfo.packageName;

                startActivity(getPackageManager().getLaunchIntentForPackage(packageName));

                break;
            }
        }

        // With no match, including an empty query result, the caller gets
        // IllegalArgumentException.
        if(!appFound) {

            throw new IllegalArgumentException("Application not found!");
        }
    }



}
