// Replacement for RxPermissions (RxJava 3; no registry serves it): the headless fragment that asks for permissions and hands on the answer.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {

    interface Result {
        void onResult(boolean granted);
    }

    private final Map<Integer, Result> mPending = new HashMap<>();
    private int mNextRequestCode = 1;

    void request(String[] permissions, Result result) {
        int requestCode = mNextRequestCode++;
        mPending.put(requestCode, result);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Result result = mPending.remove(requestCode);
        if (result == null) {
            return;
        }
        // An empty answer means the request was interrupted: nothing was granted.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        result.onResult(granted);
    }
}
