/*
 * Holds the server's base address and the relative endpoint paths that the Retrofit interface in
 * ApiService uses as annotation values, grouped into nested static classes by screen or feature.
 * Every field is a compile-time String constant, which is what allows it to appear inside an
 * annotation. The paths carry no leading slash, so Retrofit resolves them beneath the base address
 * instead of replacing its path. Several paths appear under more than one name, so editing one
 * constant leaves its twin pointing at the old path.
 */
package com.lanvatra.cdyl.net.api;

public class Api {

    /**
     * If this is passed to Retrofit's builder, the trailing slash is required: the builder rejects
     * a base URL whose path does not end in a slash, and relative paths are appended after it.
     */
    public static final String BASE_URL = "https://service-api.example:443/";

    /**
     * The settings path is shared by several ApiService calls, each sending a key query and
     * parsing a different bean; Home.INDEX_SETTING holds the same path.
     */
    public static final String SETTING = "api/index/setting";
    /**
     * ApiService.commonMultiple form-posts id, type and double_num to this path, all as Strings.
     */
    public static final String COMMON_MULTIPLE = "api/reward_doubling";//通用多倍礼包接口

    public static final String RECEIVE_LOTTERY = "api/draw_gift/receive";//领取抽奖礼包操作
    /**
     * Posted with a single amount form field by chargingGameReceive.
     */
    public static final String CHARGING_GAME_RECEIVE = "api/charging_game/receive";

    public static final String GET_CUSTOM_AD = "api/get_custom_ad";

    /**
     * Read by ApiService.Mine.userInfo; the Mine group below points at a different path.
     */
    public static final String MINE_USER_INFO = "api/user_info";     //获取我的用户信息

    /**
     * Same path as Home.HOME_INDEX_DATA; the two calls that use them parse the reply into
     * different bean types.
     */
    public static class Charge {
        public static final String GET_INDEX_DATA = "api/index/index_data";
    }

    public static class Advert {
        /**
         * Posted by advertReport with category, activity, platform, shown and clicked fields.
         */
        public static final String ADVERT_REPORT = "api/hour_stats_store";
        public static final String GET_ADVERT_SWITCH = "api/get_ad_switch";
        public static final String GET_ADVERT_RATE = "api/get_ad_rate";
    }

    public static class Dismantle {
        public static final String DISMANTLE_DATA = "api/redpacket/get_little_num";
    }
    //任务页面

    public static class Task {
        /**
         * Task ids and record ids for these two paths are sent as int form fields, unlike most ids
         * elsewhere, which are Strings.
         */
        public static final String TASK = "api/task/task_receive";
        public static final String TASK_DOUBLE = "api/task/double_receive";

        public static final String GET_TASK = "api/task/task_centre";
        /**
         * Same two sign-in paths as in SignIn; both groups' interfaces call them but parse
         * different reply types.
         */
        public static final String GET_SIGN_IN = "api/signIn/sign_in_centre";
        public static final String SIGN_IN = "api/signIn/sign_in";
        //签到多倍领取
        public static final String SIGN_IN_DOUBLE = "api/signIn/double_receive";
    }


    public static class SignIn {
        //签到中心
        public static final String GET_SIGN_IN = "api/signIn/sign_in_centre";
        //签到接口
        public static final String SIGN_IN = "api/signIn/sign_in";
    }

    //邀请页面
    public static class Invite {
        /**
         * INVITE and HELP_INVITE_URL are the same path; ApiService.Invite parses it as InviteBean
         * or HelpInviteBean depending on which method is called.
         */
        public static final String INVITE = "api/invite_help/url";
        public static final String HELP_INVITE_URL = "api/invite_help/url";
    }

    //登录页面
    public static class Login {
        /**
         * Shared by the code login and the visitor login, which differ in the form fields they
         * send and the bean they parse.
         */
        public static final String WX_LOGIN = "api/login";
        //        登录成功后调用，要求登录，绑定微信
        public static final String WX_BIND = "api/wechat/bind";
    }

    //首页
    public static class Home {
        /**
         * Paged list path; the page number goes in the query string.
         */
        public static final String LIST = "api/trans_title";
        public static final String INDEX_SETTING = "api/index/setting";
        public static final String HOME_INDEX_DATA = "api/index/index_data";

        /**
         * The reply data is an array, parsed as a list of ActiveBean.
         */
        public static final String ACTIVE_DIALOG = "api/bullet_box";
    }

    public static class RedPacket {
        //老用户未领取 首页新手引导红包
        public static final String GUIDE_RECEIVE = "api/index/guide_receive";
        //红包广告  还可以个数红包领取
        public static final String RED_PACKETS_RECEIVED = "api/red_packets/receive";
        //开启红包
        public static final String RECEIVED = "api/redpacket/receive";
        //开启红包多倍
        public static final String DOUBLE_RECEIVED = "api/redpacket/double_receive";
    }

    public static class Mine {
        public static final String GET_MINE_INFO = "api/mine/index";
    }

    //提现页面接口
    public static class Withdraw {
        //        提现金额显示 提现红包领取
        public static final String WITHDRAW_AMOUNT = "api/withdrawal/create";
        //        提现提交
        public static final String WITHDRAW = "api/withdrawal/store";
        //        提现方式
        public static final String WITHDRAW_WAY = "api/withdrawal_mode/index";
        //            提现邀请有礼券列表
        public static final String WITHDRAW_COUPON_LIST = "api/coupon_record";
    }

    /**
     * GET_RIDDLES equals Idiom.GET_IDIOM and ANSWER equals Idiom.IDIOM_ANSWER, though the Riddle
     * calls send different parameters to them.
     */
    public static class Riddle {
        //兑换攻略
        public static final String RANK_REWARD = "api/idiom/get_settlement_setting";
        //增加抽奖次数
        public static final String ADD_ANSWER_NUM = "api/idiom/add_answer_num";
        //答题任务
        public static final String ANSWER_TASK_LIST = "api/idiom/answer_task_list";

        public static final String GET_RIDDLE_INFO = "api/idiom/get_answer_num";

        public static final String GET_RIDDLES = "api/idiom/get_idiom";
        public static final String ANSWER = "api/idiom/answer";
    }

    public static class Idiom {
        //        获取成语接口
        public static final String GET_IDIOM = "api/idiom/get_idiom";
        //        成语云答接口
        public static final String IDIOM_ANSWER = "api/idiom/answer";
        //        领取体力
        public static final String RECEIVE_STRENGTH = "api/idiom/receive_physical_strength";
        /**
         * Posted with the round id in the query string rather than in a form body.
         */
        public static final String IDIOM_RENOUNCE = "api/idiom/renounce";
        //        获取成语游戏信息
        public static final String GET_IDIOM_INFO = "api/idiom/home";
        //领取工资
        public static final String RECEIVE_SALARY = "api/idiom/receive_salary";
        //工资信息
        public static final String SALARY_INFO = "api/idiom/salary_info";
        //发奖励官职列表
        public static final String OFFICIAL_RABK_ALL = "api/idiom/official_rank_all";
    }

    public static class Scratch {
        //签到中心
        public static final String SCRATCH_CARD_SIGN_CENTRE = "api/scratch_card_games/sign_in_centre";
        //签到接口
        public static final String SCRATCH_CARD_SIGN_IN = "api/scratch_card_games/sign_in";
        /**
         * The mysterious gift, gold and element calls all pass their cache keys as query
         * parameters.
         */
        public static final String SCRATCH_CARD_HOME = "api/scratch_card_games/home";
        //神秘礼包领取
        public static final String SCRATCH_CARD_MYSTERIOUSGIFTRECEIV = "api/scratch_card_games/mysterious_gift/receive";
        //金币刮奖接口
        public static final String SCRATCH_CARD_GOLD_SCRATCH = "api/scratch_card_games/gold/scratch";
        //刮奖卡项数量刮奖接口
        public static final String SCRATCH_CARD_ELEMENT_SCRATCH = "api/scratch_card_games/element_quantity/scratch";
    }

    //幸运大转盘
    public static class Turntable {
        //收红包
        public static final String RECEIVE_RED_PACKET = "api/lucky_draw/receive_redpacket";
        //收精准红包
        public static final String RECEIVE_EXACT_RED_PACKET = "api/lucky_draw/receive";
    }


}
