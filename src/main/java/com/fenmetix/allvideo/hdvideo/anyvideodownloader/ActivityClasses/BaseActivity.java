/*
 * Gives each screen a lazily built injection component and a storage-permission check. Subclasses
 * call getActivityComponent and then inject themselves in onCreate. getStoragePermission either
 * calls back at once or stores the callback and asks the system. onRequestPermissionsResult later
 * runs that callback only for request code 7 and only when the first result is a grant. Only one
 * callback waits at a time.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.component.ActivityComponent;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.component.DaggerActivityComponent;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.component.DaggerAppComponent;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.module.ActivityModule;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.module.AppModule;

/**
 * A screen that injects its parts and asks for the storage permission before a download.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Ties the system's answer back to this request; results with any other code are passed to
     * super and otherwise ignored.
     */
    private static final int STORAGE_PERMISSION_CODE = 7;
    private ActivityComponent activityComponent;
    /**
     * The one callback waiting for the user's answer, or null when nothing is pending.
     */
    private PermissionCallBack permissionCallBack;

    public interface PermissionCallBack {
        void permissionGranted();
    }

    public ActivityComponent getActivityComponent() {
        // Built on the first call only, with AppModule and ActivityModule bound to this activity,
        // so every later inject call on this activity uses the same component.
        if (activityComponent == null) {
            activityComponent = DaggerActivityComponent.builder()
                    .appComponent(DaggerAppComponent.builder().appModule(new AppModule(this)).build())
                    .activityModule(new ActivityModule(this))
                    .build();
        }
        return activityComponent;
    }

    /**
     * Calls back at once when storage may be written, else once the user grants it.
     */
    public void getStoragePermission(PermissionCallBack callBack) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            callBack.permissionGranted();
        } else {
            // Kept because the answer arrives later in onRequestPermissionsResult; a second call
            // before that answer replaces the first callback.
            permissionCallBack = callBack;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since exactly one permission was requested; an empty
        // or denied result calls nothing.
        if (requestCode == STORAGE_PERMISSION_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissionCallBack != null) {
            permissionCallBack.permissionGranted();
            // Cleared after use so a later result cannot run the same callback twice.
            permissionCallBack = null;
        }
    }
}
