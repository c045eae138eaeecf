/*
 * Builds the two network calls behind the common web screen's contract. Each method creates the
 * Invite API service through the shared RetrofitManager and returns its Observable unsubscribed,
 * leaving subscription and result handling to the presenter.
 */
package com.lanvatra.cdyl.ui.commonweb;

import com.lanvatra.cdyl.bean.HelpInviteBean;
import com.lanvatra.cdyl.bean.ThirdSettingBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;

import io.reactivex.Observable;

public class CommonWebModel implements CommonWebContract.IModel {
    @Override
    public Observable<BaseResponse<HelpInviteBean>> getInviteUrl(String helpId) {
        return RetrofitManager.getInstance().createService(ApiService.Invite.class).getInviteHelpUrl(helpId);
    }

    @Override
    public Observable<BaseResponse<ThirdSettingBean>> getThirdIndexSetting(String key) {
        return RetrofitManager.getInstance().createService(ApiService.Invite.class).getThirdIndexSetting(key);
    }
}
