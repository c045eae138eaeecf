/*
 * Listens for the system battery broadcast and turns each one into a call on a single listener:
 * charging (full counts as charging), not charging with the current level, or unknown. The
 * constructor registers the receiver at once. setBatteryListener supplies the callback target, and
 * unregister stops delivery.
 */
package com.lanvatra.cdyl.ui.maincharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.lanvatra.cdyl.util.LogUtils;

public class BatteryNewServer {

    /**
     * onReceive uses this without a null check, so it must be set before the first broadcast is
     * delivered.
     */
    private OnBatteryListener mBatteryListener;

    public void setBatteryListener(OnBatteryListener batteryListener) {
        mBatteryListener = batteryListener;
    }

    public BatteryNewServer(Context context) {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(mReceiver, intentFilter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Level is -1 when the intent has no level extra, and that -1 goes to onNoCharge
            // unchanged.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);    //获得当前电量
            // A missing status reads as -1, which matches no case, so no callback fires.
            switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    LogUtils.d("BATTERY_STATUS_CHARGING");
                    mBatteryListener.onCharging();
                    break;
                // There is no break here, so a discharging status logs both tags and falls through
                // to the onNoCharge call below.
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    LogUtils.d("BATTERY_STATUS_DISCHARGING");
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    LogUtils.d("BATTERY_STATUS_NOT_CHARGING");
                    mBatteryListener.onNoCharge(level);
                    break;
                // A full battery is reported through onCharging, the same as charging.
                case BatteryManager.BATTERY_STATUS_FULL:
                    LogUtils.d("BATTERY_STATUS_FULL");
                    LogUtils.d("BATTERY_STATUS_CHARGING");
                    mBatteryListener.onCharging();
                    break;
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    LogUtils.d("BATTERY_STATUS_UNKNOWN");
                    mBatteryListener.onUnknown();
                    break;
            }
        }
    };

    public void unregister(Context context) {
        context.unregisterReceiver(mReceiver);
    }

    public interface OnBatteryListener {
        void onCharging();

        void onNoCharge(int level);

        void onUnknown();
    }
}
