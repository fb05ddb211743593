/*
 * Injects itself and puts a HomeFragment in the content area on first creation.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses;

import android.os.Bundle;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.fragments.HomeFragment;

/**
 * The launcher: shows the home screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        // Only on first creation: after a recreate the fragment manager restores HomeFragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, HomeFragment.newInstance("", ""))
                    .commit();
        }
    }
}
