package com.lanvatra.cdyl.ui.commonweb;

import com.lanvatra.cdyl.bean.HelpInviteBean;
import com.lanvatra.cdyl.bean.ThirdSettingBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;

import io.reactivex.Observable;

public class CommonWebModel implements CommonWebContract.IModel {
    @Override
    public Observable<BaseResponse<HelpInviteBean>> getInviteUrl(String type) {
        return RetrofitManager.getInstance().createService(ApiService.Invite.class).getInviteHelpUrl(type);
    }

    @Override
    public Observable<BaseResponse<ThirdSettingBean>> getThirdIndexSetting(String type) {
        return RetrofitManager.getInstance().createService(ApiService.Invite.class).getThirdIndexSetting(type);
    }
}
