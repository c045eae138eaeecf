/*
 * Checks the phone-state and storage-write permissions, asks for any not yet granted, then runs
 * the caller's callback and closes. start keeps the callback in a static field, because it cannot
 * travel in the intent. complete hands it over once and clears it. The callback runs whether the
 * user grants, denies or was never asked.
 */
package com.cmcm.cmgame.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions the games need, then calls back and closes.
 */
public class PermissionRequestActivity extends Activity {
    private static final String EXTRA_REQUEST_CODE = "request_code";
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds one pending request; a second start before completion replaces the first callback,
     * which is then not called.
     */
    private static PermissionCallback pendingCallback;

    public static void start(Context context, PermissionCallback callback, int requestCode) {
        pendingCallback = callback;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> missing = new ArrayList<>();
        // Below Android 6.0, permissions are granted at install, so the list stays empty and the
        // activity completes at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSIONS) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            complete();
        } else {
            // The request code comes from the caller's extra, or 1 when the extra is absent.
            requestPermissions(missing.toArray(new String[0]), getIntent().getIntExtra(EXTRA_REQUEST_CODE, 1));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        complete();
    }

    // The game opens whatever the user answered
    private void complete() {
        // Read and cleared before the call, so a second completion does nothing.
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onComplete();
        }
        finish();
    }

    public interface PermissionCallback {
        void onComplete();
    }
}
