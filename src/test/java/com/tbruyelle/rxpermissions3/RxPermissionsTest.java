package com.tbruyelle.rxpermissions3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RxPermissionsTest {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    @Test
    public void emitsTrueWhenAllGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, PHONE);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        List<Boolean> results = new ArrayList<>();
        new RxPermissions(activity).request(CAMERA, PHONE).subscribe(results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), results);
    }

    @Test
    public void emitsFalseWhenOneIsDenied() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PHONE);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        List<Boolean> results = new ArrayList<>();
        new RxPermissions(activity).request(CAMERA, PHONE).subscribe(results::add);
        shadowOf(Looper.getMainLooper()).idle();

        // Only the missing permission is asked for; the user refuses it.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(PHONE), List.of(asked.requestedPermissions));
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), results);
    }
}
