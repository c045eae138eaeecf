/*
 * Shows the app version, the stored user ID and links to the agreement pages. It also holds a
 * hidden panel of device identifiers that appears after ten quick taps on the user ID. initView
 * fills the texts, gathers IMEI, MEID, Android ID and OAID values with MD5 hashes, and installs
 * the tap counter. ViewClick, wired by the binding class, opens the web pages or copies the panel
 * text to the clipboard.
 */
package com.lanvatra.cdyl.ui.about;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseMvpActivity;
import com.lanvatra.cdyl.util.ActivityManagers;
import com.lanvatra.cdyl.util.ClipboardUtils;
import com.lanvatra.cdyl.util.DeviceManagerUtils;
import com.lanvatra.cdyl.util.MD5Utils;
import com.lanvatra.cdyl.util.PackageUtils;
import com.lanvatra.cdyl.util.SpUtils;

public class AboutActivity extends BaseMvpActivity {

    @Override
    public boolean isStatusBarLightMode() {
        return DeviceManagerUtils.isSDKVersion23AndAbove();
    }

    @Override
    public boolean isTranslucentStatusBar() {
        return DeviceManagerUtils.isSDKVersion23AndAbove();
    }

    @BindView(R.id.tv_app_name_version)
    TextView mTvAppNameVersion;
    @BindView(R.id.tv_user_id)
    TextView mTvUserId;
    @BindView(R.id.tv_device_info)
    TextView mTvDeviceInfo;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_about;
    }

    /**
     * mHits keeps the uptime in milliseconds of the last COUNTS taps, oldest first. DURATION is
     * the window those taps must fit in, also in milliseconds.
     */
    private int COUNTS = 10;// 点击次数
    private long DURATION = 2000;// 规定有效时间
    private long[] mHits = new long[COUNTS];

    private String imei1;
    private String imei2;
    private String meid;

    @Override
    public void initView() {
        super.initView();
        setActionBarTitle("关于我们");
        mTvAppNameVersion.setText(mTvAppNameVersion.getText() + "V" + PackageUtils.getVersionName(mContext));
        mTvUserId.setText("ID:" + SpUtils.getString(mContext, "uid"));

        meid = DeviceManagerUtils.getMEID(mContext);
        String[] imeiMultiple = DeviceManagerUtils.getIMEIMultiple(mContext);
        // Only the first two IMEIs are kept. If none come back, imei1 and imei2 stay null and are
        // passed to MD5 and shown as null.
        if (imeiMultiple != null && imeiMultiple.length > 0) {
            imei1 = imeiMultiple[0];
            if (imeiMultiple.length > 1) {
                imei2 = imeiMultiple[1];
            }
        }

        String imei1Md5 = MD5Utils.MD5(imei1);
        String imei2Md5 = MD5Utils.MD5(imei2);
        String meidMd5 = MD5Utils.MD5(meid);
        String oaid = DeviceManagerUtils.getOaid();

        String androidId = DeviceManagerUtils.getAndroidId(this);
        String androidIdMd5 = DeviceManagerUtils.getAndroidIdMd5(this);

        mTvUserId.setOnClickListener(view -> {
            // Shifting left drops the oldest tap, so the last slot is free for the newest time.
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于DURATION，即连续10次点击
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            // mHits[0] is the tap from COUNTS taps ago. For example, ten taps inside 2000 ms leave
            // it no older than now minus 2000, so the panel shows. Until ten taps have happened it
            // is still 0, which passes only while uptime is below DURATION.
            if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                mTvDeviceInfo.setVisibility(View.VISIBLE);
                // After the panel shows, the history is reset to zeros, so the next reveal needs
                // another full run of taps.
                mTvDeviceInfo.setText("imei1=" + imei1 + "\nimei1MD5：" + imei1Md5 + "\nimei2="
                        + imei2 + "\nimei2MD5：" + imei2Md5 + "\nmeid="
                        + meid + "\nmeidMd5：" + meidMd5
                        + "\nandroidId=" + androidId
                        + "\nandroidIdMd5：" + androidIdMd5
                        + "\noaid：" + oaid);
                //清空数组，用于下次重新算点击次数，否则再次点击会造成误触
                mHits = new long[COUNTS];
            }
        });
    }

    @OnClick({R.id.btn_user_agreement, R.id.btn_privacy_policy, R.id.tv_device_info})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_user_agreement:
                //用户协议
                ActivityManagers.startCommonWeb(mContext, "http://app-api.example:443/webview/user_agreement.html");
                break;
            case R.id.btn_privacy_policy:
                //隐私政策
                ActivityManagers.startCommonWeb(mContext, "http://app-api.example:443/webview/privacy_agreement.html");
                break;
            case R.id.tv_device_info:
                // Copies exactly what the panel currently displays, including any null
                // identifiers.
                ClipboardUtils.copyTextToClipboard(mContext, mTvDeviceInfo.getText().toString());
                showToast("设备信息已复制");
                break;
        }
    }


}
