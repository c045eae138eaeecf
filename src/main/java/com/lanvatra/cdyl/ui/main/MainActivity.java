/*
 * Hosts four bottom-tab screens in one container, showing one fragment and hiding the one shown
 * before it. A RadioGroup listener maps each checked button to an index in mFragments. The
 * show*Fragment methods check a button and also call that listener directly. EventBus messages on
 * the main thread can request the phone-state permission or switch tabs; a granted permission
 * leads to a visitor login built from device identifiers. Tapping the floating view claims a cash
 * reward and shows a dialog. Closing it plays a video ad picked by weighted random choice from a
 * stored list, and the ad's close shows a packet dialog.
 */
package com.lanvatra.cdyl.ui.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import butterknife.BindView;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.advert.AdReportUtil;
import com.lanvatra.cdyl.advert.AdVideoCallBack;
import com.lanvatra.cdyl.advert.AdVideoManager;
import com.lanvatra.cdyl.base.BaseFragment;
import com.lanvatra.cdyl.base.BaseMvpActivity;
import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.RedPacketBean;
import com.lanvatra.cdyl.bean.VisitorLoginBean;
import com.lanvatra.cdyl.dialog.RequestPermissionRationaleDialogFragment;
import com.lanvatra.cdyl.dialog.TimePacketDialogFragment;
import com.lanvatra.cdyl.dialog.TransitDialog;
import com.lanvatra.cdyl.eventbus.EventBusUtils;
import com.lanvatra.cdyl.eventbus.MessageEvent;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.observer.BaseObserver;
import com.lanvatra.cdyl.ui.maincharge.ChargeNewFragment;
import com.lanvatra.cdyl.ui.mainidiom.IdiomFragment;
import com.lanvatra.cdyl.ui.mainmine.MineFragment;
import com.lanvatra.cdyl.ui.mainscratch.ScratchFragment;
import com.lanvatra.cdyl.util.ActivityUtils;
import com.lanvatra.cdyl.util.AppManager;
import com.lanvatra.cdyl.util.DeviceManagerUtils;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.StringUtils;
import com.lanvatra.cdyl.widget.floatview.FloatRootView;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity<MainPresenter, MainModel>
    implements MainContract.IView {

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long mLastBackPressedTimeMillis;

    public WithdrawCountDownTimer getWithdrawCountDownTimer() {
        return mWithdrawCountDownTimer;
    }

    /**
     * One timer per activity instance, handed out through getWithdrawCountDownTimer, so every
     * caller reads and drives the same countdown state.
     */
    private WithdrawCountDownTimer mWithdrawCountDownTimer = new WithdrawCountDownTimer();


    @Override protected int getLayoutResID() {
        return R.layout.activity_main;
    }

    @BindView(R.id.rg_main)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_main_home)
    RadioButton mRbHome;
    @BindView(R.id.rb_main_mine)
    RadioButton mRbMine;
    /**
     * Kept in a field so showFragment can invoke it directly as well as through the RadioGroup.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener;

    public void showHomeFragment() {
        showFragment(R.id.rb_main_home);
    }

    public void showIdiomFragment() {
        showFragment(R.id.rb_main_task);
    }

    public void showGameFragment() {
        showFragment(R.id.rb_main_game);
    }
    public void showInviteFragment() {

    }
    public void showOpenRedPacketFragment() {

    }

    public void showMineFragment() {
        showFragment(R.id.rb_main_mine);
    }
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onMessageEvent receives events only between
        // creation and destruction.
        EventBusUtils.register(this);

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls return this newest intent instead of the launching one.
        setIntent(intent);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press shows the hint and records its time. A press less than 2000 ms later
            // closes every activity AppManager tracks and then this one. With presses at T and
            // T+1500 the app exits; at T and T+2500 the hint shows again and the time resets.
            if ((System.currentTimeMillis() - mLastBackPressedTimeMillis) > 2000) {
                showToast(R.string.main_hint_exit);
                mLastBackPressedTimeMillis = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().finishAllActivity();
                finish();
            }
            // The back key is consumed in both branches, so the default back handling never runs
            // for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 201: request permission; 114: switch to the tab given in the message
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        int type = event.getType();
        switch (type){
            case 201:
                requestPermissions();
                break;
            case 114:
                // A payload that is not an Integer, including null, is ignored. A tab code outside
                // the four cases matches nothing and does nothing.
                if(event.getMsg() != null && event.getMsg() instanceof Integer){
                    int tab = (int) event.getMsg();
                    switch (tab){
                        case 1141:
                            showHomeFragment();
                            break;
                        case 1144:
                            showIdiomFragment();
                            break;
                        case 1142:
                            showOpenRedPacketFragment();
                            break;
                        case 1143:
                            showInviteFragment();
                            break;
                    }
                }
                break;
        }
    }

    @Override public void initView() {
        super.initView();

        initBottomTabListener();

        // Each tap sends a "cash" receive request. When data comes back, the float view is marked
        // successful and TransitDialog shows the amount and both balances. Closing the dialog
        // starts the video ad for that same amount. A response without data leaves the screen
        // unchanged.
        floatView.setFloatClickListener(new FloatRootView.FloatClickListener() {
            @Override public void onClick(FloatRootView view) {
                //点击触发领取现金
                RetrofitManager.getInstance()
                    .request(RetrofitManager.getInstance()
                        .createService(ApiService.RedPacket.class).commonReceive("cash", ""),
                        new BaseObserver<BaseResponse<RedPacketBean>>() {
                            @Override public void onSuccess(BaseResponse<RedPacketBean> response) {
                                RedPacketBean bean = response.getData();
                                if(bean != null){
                                    floatView.showTimePacketSuccess();
                                    // The amount goes to the dialog as text and to getVideoAdvert
                                    // as a number, which repeats it in the packet dialog after the
                                    // ad.
                                    TransitDialog.actionShow(getSupportFragmentManager(),
                                        bean.getAmount() + "", bean.getBalance(),bean.getBalance_rmb(),new TransitDialog.OnDialogCloseListener() {
                                            @Override
                                            public void onDialogClose() {
                                                getVideoAdvert(bean.getAmount());
                                            }
                                        });
                                }

                            }

                            @Override
                            public void onError(NetErrorBean bean) {
                                super.onError(bean);
                            }
                        });
            }
        });

    }

    /**
     * Read from the launch extras in initData before initFragments runs, so the home fragment is
     * created with it. It stays false when there are no extras.
     */
    private boolean isFirstLogin;
    @Override public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            isFirstLogin = bundle.getBoolean("key_first_login");
            LogUtils.e("main-isFirstLogin=" + isFirstLogin);
        }

        // Must run after the extras are read, because a fresh start passes isFirstLogin into the
        // home fragment.
        initFragments(savedInstanceState);
    }

    @BindView(R.id.float_view)
    FloatRootView  floatView;

    private void initBottomTabListener() {
        // Buttons map to indices 0 to 3 (home, task, game, mine). Selecting mine also refreshes
        // its data on every selection. Any other id does nothing.
        mOnCheckedChangeListener = (group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_main_home:
                    setFragmentSelected(0);
                    break;
                case R.id.rb_main_task:
                    setFragmentSelected(1);
                    break;
                case R.id.rb_main_game:
                    setFragmentSelected(2);
                    break;
                case R.id.rb_main_mine:
                    setFragmentSelected(3);
                    refreshMine();
                    break;

            }
        };
        mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    private BaseFragment mLastFragment;
    /**
     * initFragments fills indices 0 to 3, and setFragmentSelected addresses them by the tab's
     * index.
     */
    private BaseFragment[] mFragments =new BaseFragment[5];

    /**
     * Shows the chosen fragment, hides the previous one, then records the chosen one as previous
     * for the next switch. On a fresh start the previous one begins as fragment 0.
     */
    private void setFragmentSelected(int index){
        showHideFragment(mFragments[index], mLastFragment);

        mLastFragment = mFragments[index];
    }

    private void refreshMine(){
        // Refreshes only when slot 3 actually holds a MineFragment.
        if(mFragments[3]!= null && mFragments[3] instanceof MineFragment){
            ((MineFragment)mFragments[3]).refreshData();
        }
    }

    private void initFragments(Bundle savedInstanceState){
        // A fresh start creates the four fragments and loads them into fl_main_container with
        // index 0 visible. After recreation the fragment manager already holds them, so they are
        // looked up by class instead of being created a second time.
        if (savedInstanceState == null) {

                mFragments[0] = ChargeNewFragment.newInstance(isFirstLogin);
              mFragments[1] =  IdiomFragment.newInstance();
               mFragments[2] =  ScratchFragment.newInstance();
             mFragments[3] =    MineFragment.newInstance();


            loadMultipleRootFragment(R.id.fl_main_container, 0,
                    mFragments[0],
                    mFragments[1],
                    mFragments[2],
                    mFragments[3]);
            mLastFragment = mFragments[0];
        }else {
            mFragments[0] =  findFragment(ChargeNewFragment.class);
            mFragments[1] =  findFragment(IdiomFragment.class);
            mFragments[2] =  findFragment(ScratchFragment.class);
            mFragments[3] =  findFragment(MineFragment.class);
        }
    }

    private void showFragment(@IdRes int viewId) {
        // RadioGroup.check notifies the listener only when the checked button changes, so the
        // listener is also called directly to switch fragments even if that tab was already
        // checked. When the button does change, the listener runs a second time here.
        mRadioGroup.check(viewId);
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(mRadioGroup, viewId);
        }
    }

    @Override public boolean isTranslucentStatusBar() {
        return true;
    }

    @Override public boolean isDetectVersionUpdate() {
        return true;
    }

    private void requestPermissions() {
        // The Disposable is kept in mRxPermissionsSubscribe. RxPermissions emits one boolean
        // result for the single requested permission.
        mRxPermissionsSubscribe = new RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        permissionGranted();
                    } else {
                        permissionDenied();
                    }
                });
    }

    private void permissionGranted() {
        // The visitor string joins imei1, imei2, MEID, Android ID and OAID with "-". An IMEI that
        // is not found keeps the field's previous value, null at first, which concatenation writes
        // as "null". With one IMEI "A" the result begins "A-null-".
        String meid = DeviceManagerUtils.getMEID(this);
        String[] imeiMultiple = DeviceManagerUtils.getIMEIMultiple(this);
        if(imeiMultiple != null && imeiMultiple.length > 0){
            imei1 = imeiMultiple[0];
            if(imeiMultiple.length > 1){
                imei2 = imeiMultiple[1];
            }
        }
        String androidId = DeviceManagerUtils.getAndroidId(this);
        String oaid = DeviceManagerUtils.getOaid();

        visitorLogin(imei1 + "-" + imei2 + "-" + meid  + "-" + androidId + "-" + oaid);
    }

    private String imei1;
    private String imei2;
    private Disposable mRxPermissionsSubscribe;
    /**
     * The dialog cannot be dismissed without a choice. Either button finishes this activity, the
     * positive one after opening the app's settings screen.
     */
    private void permissionDenied() {
        RequestPermissionRationaleDialogFragment fragment = new RequestPermissionRationaleDialogFragment();
        fragment.setOnClickListener(new RequestPermissionRationaleDialogFragment.OnClickListener() {
            @Override public void onNegativeClick() {
              finish();
            }

            @Override public void onPositiveClick() {
                ActivityUtils.openAppSettings(mContext);
                finish();
            }
        });
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), getClass().getSimpleName());
    }

    /**
     * Sends login type "visitor" with the device string and "1". On success, the returned id is
     * stored under "uid" through SpUtils.
     */
    private void visitorLogin(String visitorInfo) {
        RetrofitManager.getInstance()
                .request(RetrofitManager.getInstance()
                                .createService(ApiService.Login.class)
                                .visitorLogin(
                                        "visitor",
                                        visitorInfo, "1"),
                        new BaseObserver<BaseResponse<VisitorLoginBean>>() {
                            @Override public void onSuccess(
                                    BaseResponse<VisitorLoginBean> response) {
                                VisitorLoginBean data = response.getData();

                                SpUtils.saveString(mContext, "uid", data.getId());
                            }

                            @Override public void onError(NetErrorBean bean) {

                                super.onError(bean);
                            }
                        });
    }


    private String adPlatformVideoId;
    private String adPlatformId;
    /**
     * Sums every stored rate, then walks the list drawing a number from 1 to the remaining sum. An
     * entry is picked when the draw is within its rate; otherwise its rate leaves the sum. With
     * rates 30 and 70, the first draw covers 1..100 and picks entry one for 1..30. Otherwise the
     * sum drops to 70 and the draw over 1..70 always picks entry two. Each entry's chance is
     * therefore rate over total. Math.max keeps nextInt's bound at least 1 when the rates sum to
     * zero. A rate that is not an integer throws NumberFormatException.
     */
    private void getVideoAdvert(int rewardNum){
        List<AdvertRateBean.RateBean> videoAdList = SpUtils.getDataList(mContext, "key_video_list", AdvertRateBean.RateBean.class);
        int sum = 0;
        //计算
        for (int i = 0; i < videoAdList.size(); i++) {
            int rate = Integer.parseInt(videoAdList.get(i).getRate());
            sum = sum + rate;
        }
        // weighted random pick of the video ad platform
        for (int i = 0; i < videoAdList.size(); i++) {
            int idRate = Integer.parseInt(videoAdList.get(i).getRate());
            int choose = new Random().nextInt(Math.max(sum, 1)) + 1;
            if (choose <= idRate) {
                adPlatformVideoId = videoAdList.get(i).getAd_platform_id();
                break;
            } else {
                sum = sum - idRate;
            }
        }
        AdVideoManager adVideoManager = new AdVideoManager();
        // An empty or missing pick falls back to platform id "1". If no entry is picked, the id
        // chosen on an earlier call is reused.
        adVideoManager.getVideoAd(mContext, StringUtils.notEmpty(adPlatformVideoId)?adPlatformVideoId:"1", new AdVideoCallBack() {
            @Override
            public void onAdShow(String platformId) {
                // Show and click reports both carry the id of the platform that actually served
                // the ad and differ only in their last two arguments.
                AdReportUtil.adReport(mContext, "1", "1", platformId, "1","0");
            }

            @Override
            public void onAdClick(String platformId) {
                AdReportUtil.adReport(mContext, "1", "1", platformId, "0","1");
            }

            @Override
            public void onAdVideoClose() {
                // After the video closes, the packet dialog shows with "9" and the reward amount.
                // Its click handler does nothing.
                TimePacketDialogFragment.actionShow(getSupportFragmentManager(),
                        "9", rewardNum + "", new TimePacketDialogFragment.OnClickListener() {
                            @Override public void onClick() {
                            }
                        });
            }
        });
    }

}
