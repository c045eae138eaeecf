/*
 * Declares the HTTP calls the client makes, as Retrofit method signatures whose annotations bind
 * each call to a path constant from Api and map each argument to a query parameter or a form
 * field. Every call returns an RxJava Observable of BaseResponse, so nothing is sent until the
 * caller subscribes, and the typed data sits inside the response wrapper. The top-level methods
 * belong to ApiService itself, while each nested interface is a separate type that needs its own
 * Retrofit-created implementation. Several methods reach the same path and differ only in
 * arguments or in the bean they parse, so the method chosen decides how the reply is read.
 */
package com.lanvatra.cdyl.net.api;

import com.lanvatra.cdyl.bean.ActiveBean;
import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.bean.AdvertSwitchBean;
import com.lanvatra.cdyl.bean.BannerIndexSettingBean;
import com.lanvatra.cdyl.bean.ChargingGameReceiveBean;
import com.lanvatra.cdyl.bean.CommonMultipleBean;
import com.lanvatra.cdyl.bean.CouponListBean;
import com.lanvatra.cdyl.bean.CustomAdBean;
import com.lanvatra.cdyl.bean.DismantleBean;
import com.lanvatra.cdyl.bean.GuideRedPacketBean;
import com.lanvatra.cdyl.bean.HelpInviteBean;
import com.lanvatra.cdyl.bean.HomeIndexDataBean;
import com.lanvatra.cdyl.bean.HomeListBean;
import com.lanvatra.cdyl.bean.IdiomAnswerBean;
import com.lanvatra.cdyl.bean.IdiomBean;
import com.lanvatra.cdyl.bean.IdiomHomeBean;
import com.lanvatra.cdyl.bean.IndexDataBean;
import com.lanvatra.cdyl.bean.IndexSettingBean;
import com.lanvatra.cdyl.bean.InviteBean;
import com.lanvatra.cdyl.bean.LoginBean;
import com.lanvatra.cdyl.bean.MineInfoBean;
import com.lanvatra.cdyl.bean.MineUpdateBean;
import com.lanvatra.cdyl.bean.MineUserInfoBean;
import com.lanvatra.cdyl.bean.MysteriousGiftReceiveBean;
import com.lanvatra.cdyl.bean.NewUserRewardBean;
import com.lanvatra.cdyl.bean.OfficalListBean;
import com.lanvatra.cdyl.bean.ReceiveLotteryBean;
import com.lanvatra.cdyl.bean.ReceiveRedPacketBean;
import com.lanvatra.cdyl.bean.ReceivedRedPacketBean;
import com.lanvatra.cdyl.bean.RedPacketBean;
import com.lanvatra.cdyl.bean.RiddleAddAnswerBean;
import com.lanvatra.cdyl.bean.RiddleBean;
import com.lanvatra.cdyl.bean.RiddleInfoBean;
import com.lanvatra.cdyl.bean.RiddleRankRewardBean;
import com.lanvatra.cdyl.bean.RiddleTaskBean;
import com.lanvatra.cdyl.bean.SalaryInfoBean;
import com.lanvatra.cdyl.bean.ScratchElementBen;
import com.lanvatra.cdyl.bean.ScratchGoldBean;
import com.lanvatra.cdyl.bean.ScratchHomeBean;
import com.lanvatra.cdyl.bean.ScratchSignBean;
import com.lanvatra.cdyl.bean.ScratchSignCentreBean;
import com.lanvatra.cdyl.bean.SignInBean;
import com.lanvatra.cdyl.bean.SignInCenterBean;
import com.lanvatra.cdyl.bean.TaskNewListBean;
import com.lanvatra.cdyl.bean.TaskSignInBean;
import com.lanvatra.cdyl.bean.TaskSuccessBean;
import com.lanvatra.cdyl.bean.ThirdSettingBean;
import com.lanvatra.cdyl.bean.VisitorLoginBean;
import com.lanvatra.cdyl.bean.WXAppIdBean;
import com.lanvatra.cdyl.bean.WithdrawBean;
import com.lanvatra.cdyl.bean.WithdrawResultBean;
import com.lanvatra.cdyl.bean.WithdrawWayBean;
import com.lanvatra.cdyl.bean.receivSalaryBean;
import com.lanvatra.cdyl.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * newUserRedPacket and bannerSetting both read the settings path with a key query but parse the
 * reply as different beans. commonMultiple sends its multiplier as the String field double_num.
 */
public interface ApiService {
    //新用户红包
    @GET(Api.SETTING)
    Observable<BaseResponse<NewUserRewardBean>> newUserRedPacket(@Query("key") String key);

    //多倍礼包
    @FormUrlEncoded
    @POST(Api.COMMON_MULTIPLE)
    Observable<BaseResponse<CommonMultipleBean>> commonMultiple(
            @Field("id") String id,
            @Field("type") String type,
            @Field("double_num") String double_num
    );

    //充电游戏奖励领取
    @FormUrlEncoded
    @POST(Api.CHARGING_GAME_RECEIVE)
    Observable<BaseResponse<ChargingGameReceiveBean>> chargingGameReceive(
            @Field("amount") String amount
    );

    @FormUrlEncoded
    @POST(Api.RECEIVE_LOTTERY)
    Observable<BaseResponse<ReceiveLotteryBean>> receiveLottery(@Field("task_name") String task_name);

    @GET(Api.GET_CUSTOM_AD)
    Observable<BaseResponse<CustomAdBean>> getCustomAd();


    /**
     * The settings path is written here as a literal instead of Api.SETTING, so changing that
     * constant leaves this call on the old path.
     */
    @GET("api/index/setting")
    Observable<BaseResponse<BannerIndexSettingBean>> bannerSetting(@Query("key") String key);

    /**
     * Nested interfaces are separate Retrofit types; creating ApiService alone gives no
     * implementation of Login or the other groups.
     */
    interface Login {
        /**
         * The parameter is named token but is posted under the field name code. The raw
         * BaseResponse leaves any returned data untyped.
         */
        @FormUrlEncoded
        @POST(Api.Login.WX_BIND)
        Observable<BaseResponse> wxBind(
                @Field("code") String token
        );

        @FormUrlEncoded
        @POST(Api.Login.WX_LOGIN)
        Observable<BaseResponse<LoginBean>> wxLogin(
                @Field("code") String token,
                @Field("help_id") String helpId,
                @Field("channel_id") String channel_id
        );

        /**
         * Same login path as wxLogin, but it sends type and signature instead of a code and parses
         * the reply as VisitorLoginBean.
         */
        @FormUrlEncoded
        @POST(Api.Login.WX_LOGIN)
        Observable<BaseResponse<VisitorLoginBean>> visitorLogin(
                @Field("type") String type,
                @Field("signature") String signature,
                @Field("channel_id") String channel_id
        );

    }

    interface SignIn {

        @GET(Api.SignIn.GET_SIGN_IN)
        Observable<BaseResponse<SignInCenterBean>> getSignIn();

        /**
         * Only the form field advanced is sent; the parameter name videoStatus never reaches the
         * server.
         */
        @FormUrlEncoded
        @POST(Api.SignIn.SIGN_IN)
        Observable<BaseResponse<SignInBean>> signIn(@Field("advanced") String videoStatus);

    }

    interface Scratch {

        @GET(Api.Scratch.SCRATCH_CARD_HOME)
        Observable<BaseResponse<ScratchHomeBean>> scratchHome();

        @GET(Api.Scratch.SCRATCH_CARD_SIGN_CENTRE)
        Observable<BaseResponse<ScratchSignCentreBean>> scratchSignCentre();

        /**
         * A POST with no parameters, so Retrofit sends an empty request body.
         */
        @POST(Api.Scratch.SCRATCH_CARD_SIGN_IN)
        Observable<BaseResponse<ScratchSignBean>> scratchSignIn();

        @POST(Api.Scratch.SCRATCH_CARD_MYSTERIOUSGIFTRECEIV)
        Observable<BaseResponse<MysteriousGiftReceiveBean>> scratchMysteriousGiftReceive(@Query("amount_cache_key") String amount_cache_key);

        @POST(Api.Scratch.SCRATCH_CARD_GOLD_SCRATCH)
        Observable<BaseResponse<ScratchGoldBean>> scratchGold(@Query("amount_cache_key") String amount_cache_key);

        /**
         * Takes the quantity cache key, not the amount key used by the two calls above.
         */
        @POST(Api.Scratch.SCRATCH_CARD_ELEMENT_SCRATCH)
        Observable<BaseResponse<ScratchElementBen>> scratchElement(@Query("quantity_cache_key") String quantity_cache_key);

    }

    /**
     * The two receivedRedPacket overloads target different paths. receivedRedPacket("k", "30")
     * picks the String version and the redpacket path. receivedRedPacket("t", 30) picks the int
     * version and the red_packets path.
     */
    interface RedPacket {
        //首页新手引导红包
        @FormUrlEncoded
        @POST(Api.RedPacket.GUIDE_RECEIVE)
        Observable<BaseResponse<GuideRedPacketBean>> guideRedPacket(@Field("type") String type);

        /**
         * Posts type and amount to the red_packets path, the same path the int-valued
         * receivedRedPacket overload posts to with recharge_time.
         */
        @FormUrlEncoded
        @POST(Api.RedPacket.RED_PACKETS_RECEIVED)
        Observable<BaseResponse<RedPacketBean>> commonReceive(@Field("type") String type, @Field("amount") String amount);

        //开启红包
        @FormUrlEncoded
        @POST(Api.RedPacket.RECEIVED)
        Observable<BaseResponse<ReceivedRedPacketBean>> receivedPacket(
                @Field("key") String key,
                @Field("idiom_id") String idiomId,
                @Field("redPacketTime") String redPacketTime
        );

        //开红包
        @FormUrlEncoded
        @POST(Api.RedPacket.RECEIVED)
        Observable<BaseResponse<ReceivedRedPacketBean>> receivedRedPacket(@Field("key") String key, @Field("redPacketTime") String redPacketTime);

        //开红包
        @FormUrlEncoded
        @POST(Api.RedPacket.RED_PACKETS_RECEIVED)
        Observable<BaseResponse<RedPacketBean>> receivedRedPacket(@Field("type") String type, @Field("recharge_time") int recharge_time);

        //开启红包多倍
        @FormUrlEncoded
        @POST(Api.RedPacket.DOUBLE_RECEIVED)
        Observable<BaseResponse> doubleReceived(@Field("record_id") String record_id);
    }

    interface Home {
        @GET(Api.Home.ACTIVE_DIALOG)
        Observable<BaseResponse<List<ActiveBean>>> getActiveDialog();

        /**
         * The page goes in as an int query parameter; page 2 becomes ?page=2 after the list path.
         */
        @GET(Api.Home.LIST)
        Observable<BaseResponse<HomeListBean>> list(@Query("page") int page);

        /**
         * Another reader of the settings path, parsed here as IndexSettingBean.
         */
        @GET(Api.Home.INDEX_SETTING)
        Observable<BaseResponse<IndexSettingBean>> getIndexSetting(@Query("key") String key);

        @GET(Api.Home.HOME_INDEX_DATA)
        Observable<BaseResponse<HomeIndexDataBean>> getHomeIndexData();
    }

    interface Mine {
        @GET(Api.Mine.GET_MINE_INFO)
        Observable<BaseResponse<MineInfoBean>> mineInfo();

        /**
         * Reads the settings path with a key and parses the reply as MineUpdateBean.
         */
        @GET(Api.SETTING)
        Observable<BaseResponse<MineUpdateBean>> update(@Query("key") String key);

        //获取我的用户信息
        @GET(Api.MINE_USER_INFO)
        Observable<BaseResponse<MineUserInfoBean>> userInfo();

    }

    interface Invite {
        /**
         * getInviteHelpUrl and invite use the same path and the same help_id query, and differ
         * only in the bean the reply is parsed into.
         */
        @GET(Api.Invite.HELP_INVITE_URL)
        Observable<BaseResponse<HelpInviteBean>> getInviteHelpUrl(@Query("help_id") String help_id);

        @GET(Api.Invite.INVITE)
        Observable<BaseResponse<InviteBean>> invite(@Query("help_id") String help_id);

        /**
         * wxAppId and getThirdIndexSetting both read the settings path with a key, and each parses
         * the reply as its own bean.
         */
        @GET(Api.SETTING)
        Observable<BaseResponse<WXAppIdBean>> wxAppId(@Query("key") String key);


        //获取第三方的设置
        @GET(Api.SETTING)
        Observable<BaseResponse<ThirdSettingBean>> getThirdIndexSetting(@Query("key") String key);
    }


    interface Advert {
        @GET(Api.Advert.GET_ADVERT_RATE)
        Observable<BaseResponse<AdvertRateBean>> getAdvertRate();

        @GET(Api.Advert.GET_ADVERT_SWITCH)
        Observable<BaseResponse<AdvertSwitchBean>> getAdvertSwitch();

        /**
         * Posts five String fields; the raw BaseResponse leaves the reply data untyped.
         */
        @FormUrlEncoded
        @POST(Api.Advert.ADVERT_REPORT)
        Observable<BaseResponse> advertReport(
                @Field("ad_category_id") String ad_category_id,
                @Field("activity_id") String activity_id,
                @Field("ad_platform_id") String ad_platform_id,
                @Field("is_show") String is_show,
                @Field("is_click") String is_click
        );
    }

    interface Withdraw {

        @GET(Api.Withdraw.WITHDRAW_AMOUNT)
        Observable<BaseResponse<WithdrawBean>> withdrawAmount();

        @GET(Api.Withdraw.WITHDRAW_WAY)
        Observable<BaseResponse<WithdrawWayBean>> withdrawWay(@Query("mode") String mode);

        /**
         * The parameter record_id is sent under the query name withdrawal_record_id.
         */
        @GET(Api.Withdraw.WITHDRAW_COUPON_LIST)
        Observable<BaseResponse<CouponListBean>> withdrawCouponList(@Query("withdrawal_record_id") String record_id);

        /**
         * Both ids are sent as int form fields, under the field names exactly as written here.
         */
        @FormUrlEncoded
        @POST(Api.Withdraw.WITHDRAW)
        Observable<BaseResponse<WithdrawResultBean>> withdraw(@Field("withdrawal_mode_id") int withdrawal_mode_id,
                                                              @Field("withdrawl_money_id") int withdrawl_money_id);

    }

    interface Dismantle {
        @GET(Api.Dismantle.DISMANTLE_DATA)
        Observable<BaseResponse<DismantleBean>> getDismantleData();
    }

    /**
     * getSignIn and signIn reach the same paths as the SignIn group but parse different reply
     * types, and signIn here posts no advanced field.
     */
    interface Task {
        @GET(Api.Task.GET_TASK)
        Observable<BaseResponse<TaskNewListBean>> getTask();

        @GET(Api.Task.GET_SIGN_IN)
        Observable<BaseResponse<TaskSignInBean>> getSignIn();

        /**
         * The task id travels as the form field id.
         */
        @FormUrlEncoded
        @POST(Api.Task.TASK)
        Observable<BaseResponse<TaskSuccessBean>> task(@Field("id") int task_id);

        @FormUrlEncoded
        @POST(Api.Task.TASK_DOUBLE)
        Observable<BaseResponse> taskDouble(@Field("record_id") int record_id);

        //        签到接口
        @POST(Api.Task.SIGN_IN)
        Observable<BaseResponse<SignInBean>> signIn();

        //        签到多倍接口记录id传递过来
        @Deprecated
        @FormUrlEncoded
        @POST(Api.Task.SIGN_IN_DOUBLE)
        Observable<BaseResponse> signInDouble(@Field("record_id") int record_id);
    }

    /**
     * signInDouble in this group posts to the double path from Api.RedPacket, not to
     * Api.Task.SIGN_IN_DOUBLE, and sends record_id as a String.
     */
    interface Riddle {
        //兑换攻略
        @GET(Api.Riddle.RANK_REWARD)
        Observable<BaseResponse<List<RiddleRankRewardBean>>> rankReward();

        //增加抽奖次数
        @POST(Api.Riddle.ADD_ANSWER_NUM)
        Observable<BaseResponse<RiddleAddAnswerBean>> addAnswerNum(@Query("type") String type);

        //答题任务
        @GET(Api.Riddle.ANSWER_TASK_LIST)
        Observable<BaseResponse<List<RiddleTaskBean>>> answerTaskList();

        //签到多倍领取
        @FormUrlEncoded
        @POST(Api.RedPacket.DOUBLE_RECEIVED)
        Observable<BaseResponse> signInDouble(@Field("record_id") String record_id);

        @GET(Api.Riddle.GET_RIDDLE_INFO)
        Observable<BaseResponse<RiddleInfoBean>> getRiddleInfo();

        /**
         * key and offset are int query parameters; key=3 with offset=10 produces the idiom path
         * followed by ?key=3&offset=10.
         */
        @GET(Api.Riddle.GET_RIDDLES)
        Observable<BaseResponse<List<RiddleBean>>> getRiddles(@Query("key") int key, @Query("offset") int offset);

        /**
         * A query-string POST to the same answer path that Idiom.answer form-posts to.
         */
        @POST(Api.Riddle.ANSWER)
        Observable<BaseResponse> answer(@Query("key") String key);
    }


    interface Idiom {
        @GET(Api.Idiom.GET_IDIOM)
        Observable<BaseResponse<IdiomBean>> getIdiom(@Query("idiom_subject_id") String idiom_subject_id);

        /**
         * round_id is a long form field written out in decimal, while idiom_subject_id stays a
         * String.
         */
        @FormUrlEncoded
        @POST(Api.Idiom.IDIOM_ANSWER)
        Observable<BaseResponse<IdiomAnswerBean>> answer(@Field("idiom_subject_id") String idiom_subject_id,
                                                         @Field("answer_keyword") String answer_keyword,
                                                         @Field("round_id") long round_id);

        /**
         * The reply data is parsed as a plain String rather than a bean.
         */
        @POST(Api.Idiom.RECEIVE_STRENGTH)
        Observable<BaseResponse<String>> receiveStrength();

        /**
         * Takes round_id as a String query parameter, whereas answer above sends it as a long form
         * field.
         */
        @POST(Api.Idiom.IDIOM_RENOUNCE)
        Observable<BaseResponse<String>> renounce(@Query("round_id") String round_id);

        @GET(Api.Idiom.GET_IDIOM_INFO)
        Observable<BaseResponse<IdiomHomeBean>> getIdiomInfo();


        /**
         * The rank id goes in the query string, and the reply bean is receivSalaryBean.
         */
        @POST(Api.Idiom.RECEIVE_SALARY)
        Observable<BaseResponse<receivSalaryBean>> receiveSalary(@Query("idiom_official_rank_id") String idiom_official_rank_id);

        @GET(Api.Idiom.SALARY_INFO)
        Observable<BaseResponse<SalaryInfoBean>> salaryInfo();

        /**
         * The reply data is an array, parsed as a list of OfficalListBean.
         */
        @GET(Api.Idiom.OFFICIAL_RABK_ALL)
        Observable<BaseResponse<List<OfficalListBean>>> officialRankAll();
    }

    interface Charge {
        /**
         * Same path as Home.getHomeIndexData, but the reply is parsed as IndexDataBean.
         */
        @GET(Api.Charge.GET_INDEX_DATA)
        Observable<BaseResponse<IndexDataBean>> getIndexData();

    }

    /**
     * Both calls parse ReceiveRedPacketBean; only the exact variant sends a form field, task_name.
     */
    interface Turntable {
        //收红包
        @POST(Api.Turntable.RECEIVE_RED_PACKET)
        Observable<BaseResponse<ReceiveRedPacketBean>> receiveRedPacket();

        //收精准红包
        @FormUrlEncoded
        @POST(Api.Turntable.RECEIVE_EXACT_RED_PACKET)
        Observable<BaseResponse<ReceiveRedPacketBean>> receiveExactRedPacket(@Field("task_name") String task_name);
    }
}
