/*
 * Gathers string constants whose values serve as lookup keys, grouped under banner comments. Each
 * is a public static final String initialized with a literal, so the compiler copies the value
 * into every class that uses it. Changing a value here therefore takes effect in other classes
 * only when they are recompiled, and entries written under the old value are not found under the
 * new one. Most values are the constant name in lower case, but a few differ in spelling, in
 * letter case or by a trailing underscore. The class does not check that values are unique.
 */
package com.selvirel.sdk.config;

public class BaseSPKey {
    //app 使用过兴趣 时间戳
    public static final String KEY_APP_USED_INTEREST_TIMESTAMP = "key_app_used_interest_timestamp";
    //app 在页面使用过兴趣 时间戳
    public static final String KEY_APP_PAGE_INTEREST_TIMESTAMP = "key_app_page_interest_timestamp";
    //app 在后台明日金币(含当天金币) 时间戳
    public static final String KEY_APP_BACK_TOMORROW_COIN_TODAY_COIN_TIMESTAMP = "key_app_back_tomorrow_coin_today_coin_timestamp";
    //app 在后台明日金币 时间戳
    public static final String KEY_APP_BACK_TOMORROW_COIN_TIMESTAMP = "key_app_back_tomorrow_coin_timestamp";

    //任务中心明日金币 时间戳
    public static final String KEY_TASK_CENTER_TOMORROW_COIN_TIMESTAMP = "key_task_center_tomorrow_coin_timestamp";
    //定时提示明日金币 时间戳
    public static final String KEY_TIMER_TIP_TOMORROW_COIN_TIMESTAMP = "key_timer_tip_tomorrow_coin_timestamp";

    //埋点是否使用缓存
    public static final String KEY_IS_USE_TRACKER_CACHE = "key_is_use_tracker_cache";
    //图标配置
    public static final String KEY_ICON_CONFIG = "key_icon_config";
    //缓存的视频列表数据
    public static final String KEY_CACHE_VIDEO_LIST_CONTENT = "key_cache_video_list_content";
    /**************************************************************
     * TIMER
     *************************************************************/
    public static final String KEY_TOP_TOOL_TIP_HAS_CLOSE = "key_top_tool_tip_has_close";
    /**
     * Separate from KEY_TOP_TOOL_TIP_HAS_CLOSE just above: the three top tool tip entries are
     * stored and cleared independently.
     */
    public static final String KEY_TOP_TOOL_TIP_SHOW_DATE = "key_top_tool_tip_show_date";
    /**
     * Third key with the key_top_tool_tip_ value prefix; as a whole string it matches neither
     * sibling.
     */
    public static final String KEY_TOP_TOOL_TIP_DISMISS_ID = "key_top_tool_tip_dismiss_id";
    /**
     * Value equals the constant name in lower case, like its two neighbours below.
     */
    public static final String KEY_PUSH_LIMIT = "key_push_limit";
    public static final String KEY_SMALL_AUTO_PLAY_LIMIT = "key_small_auto_play_limit";
    /**
     * Each of the three limit keys is its own entry, so a limit stored for push is not read
     * through the lock screen key.
     */
    public static final String KEY_LOCK_SCREEN_LIMIT = "key_lock_screen_limit";
    /**************************************************************
     * Global
     *************************************************************/
    //关闭版本更新提示 灰度更新
    public static final String KEY_VERSION_IGNORE_GRAY = "key_version_ignore_gray";
    //关闭版本更新提示 运营更新
    public static final String KEY_VERSION_IGNORE_OPERATE = "key_version_ignore_operate";
    /**
     * Distinct from the two version ignore keys above, so clearing those leaves this entry
     * untouched.
     */
    public static final String KEY_VERSION_USER_CLICKED = "key_version_user_clicked";
    //app是否首次启动
    public static final String KEY_IS_FIRST_START = "key_is_first_start";
    /**
     * Value key_dialog_mark_time matches the constant name in lower case.
     */
    public static final String KEY_DIALOG_MARK_TIME = "key_dialog_mark_time";
    //上次打开时间
    public static final String KEY_LAST_OPEN_TIME = "key_last_open_time";
    /**************************************************************
     * USER
     *************************************************************/
    //用户信息
    public static final String KEY_MEMBER_INFO = "key_member_info";
    /**
     * Its value key_cold_start_data_version differs from KEY_COLD_START_CONFIG_VERSION further
     * down, so the two version entries never overwrite each other.
     */
    public static final String KEY_COLD_START_DATA_VERSION = "key_cold_start_data_version";
    //标记是否已经弹过自启动引导框
    public static final String KEY_IS_AUTO_START_HAD = "key_is_auto_start_had";
    //判断是否需要上传设备标识码
    public static final String KEY_NEED_UPLOAD_IDENTITY_CODE = "key_need_upload_identity_code";
    /**
     * Value key_comment_reward_guide_count matches the constant name in lower case.
     */
    public static final String KEY_COMMENT_REWARD_GUIDE_COUNT = "key_comment_reward_guide_count";
    public static final String KEY_SHARE_NEWS_WAY = "key_share_news_way";
    public static final String KEY_INTRO_SMALL_RED_DOT_SHOWED = "key_intro_small_red_dot_showed";
    /**
     * Shares the key_intro_social_guide_showed stem with the next constant but names a separate
     * entry.
     */
    public static final String KEY_INTRO_SOCIAL_GUIDE_SHOWED = "key_intro_social_guide_showed";
    /**
     * Because the _new suffix makes a different string, a value stored under
     * KEY_INTRO_SOCIAL_GUIDE_SHOWED is not visible through this key, and the reverse holds too.
     */
    public static final String KEY_INTRO_SOCIAL_GUIDE_SHOWED_NEW = "key_intro_social_guide_showed_new";
    public static final String KEY_INTRO_MAIN_CHANNEL_DEEP_NIGHT = "key_intro_main_channel_deep_night";
    /**
     * This key and the two after it share the key_intro_main_red_ stem yet are three separate
     * entries.
     */
    public static final String KEY_INTRO_MAIN_RED_DOT = "key_intro_main_red_dot";
    public static final String KEY_INTRO_MAIN_RED_DAY = "key_intro_main_red_day";
    public static final String KEY_INTRO_MAIN_RED_REFRESH = "key_intro_main_red_refresh";
    //评论预设语引导标志
    public static final String KEY_SEND_PRESUPPOSE_COMMENT_GUIDE = "key_send_presuppose_comment_guide";
    /**
     * Begins three keys with the key_intro_offline_video_ stem; each string differs in full, so
     * they do not collide.
     */
    public static final String KEY_INTRO_OFFLINE_VIDEO_RED_DOT = "key_intro_offline_video_red_dot";
    public static final String KEY_INTRO_OFFLINE_VIDEO_SHARE_RED_DOT = "key_intro_offline_video_share_red_dot";
    public static final String KEY_INTRO_OFFLINE_VIDEO_ME = "key_intro_offline_video_me";
    /**
     * Begins four keys with the key_intro_guide_im_ stem, each stored on its own.
     */
    public static final String KEY_INTRO_GUIDE_IM_RED_DOT = "key_intro_guide_im_red_dot";
    public static final String KEY_INTRO_GUIDE_IM_USER_KEY = "key_intro_guide_im_user_key";
    public static final String KEY_INTRO_GUIDE_IM_AUTO_REPLY = "key_intro_guide_im_auto_reply";
    public static final String KEY_INTRO_GUIDE_IM_PUSH_PERMISSION = "key_intro_guide_im_push_permission";
    /**
     * The live top and live bottom keys differ only in their last word, so they name two entries.
     */
    public static final String KEY_INTRO_GUIDE_LIVE_TOP = "key_intro_guide_live_top";
    public static final String KEY_INTRO_GUIDE_LIVE_BOTTOM = "key_intro_guide_live_bottom";
    /**
     * Value key_last_live_on_status matches the constant name in lower case.
     */
    public static final String KEY_LAST_LIVE_ON_STATUS = "key_last_live_on_status";
    /**
     * The value copies the constant name exactly in lower case, including its spelling, so a
     * literal lookup must use key_alow_argument_srcret.
     */
    public static final String KEY_ALOW_ARGUMENT_SRCRET = "key_alow_argument_srcret";
    //是否显示会员弹窗
    public static final String KEY_IS_SHOW_VIP_DIALOG = "key_is_show_vip_dialog";
    /**
     * Paired with KEY_FLOAT_WINDOW_BACK_TIP_ENABLE on the next line; the two values differ only in
     * their last word.
     */
    public static final String KEY_FLOAT_WINDOW_BACK_TIP_POINT = "key_float_window_back_tip_point";
    public static final String KEY_FLOAT_WINDOW_BACK_TIP_ENABLE = "key_float_window_back_tip_enable";
    /**************************************************************
     *  NEWBIE
     *  NEWBIE_TASK
     *************************************************************/
    public static final String KEY_NEWBIE_OPEN_DETAIL_BACK = "key_newbie_open_detail_back";
    /**
     * Different from KEY_WITHDRAW_HIGH_LIGHT_KA and KEY_WITHDRAW_HIGH_LIGHT_KA_TASK further down.
     * Their values key_withdraw_high_light_KA and key_withdraw_high_light_ka_task also differ from
     * each other in letter case, and Java string equality treats case as significant.
     */
    public static final String KEY_WITHDRAW_HIGH_LIGHT = "key_withdraw_high_light";
    public static final String KEY_WITHDRAW_BTN_SCALE = "key_withdraw_btn_scale";
    /**
     * Third key with the key_withdraw_ stem in this group, stored apart from the other two.
     */
    public static final String KEY_WITHDRAW_FIRST_SHOW = "key_withdraw_first_show";
    //绑定账号提示
    public static final String KEY_BIND_ACCOUNT_TIPS = "key_bind_account_tips";
    //崩溃次数
    public static final String KEY_CRASH_COUNT = "key_crash_count";
    /**
     * Its own entry, apart from the crash count key just above, so the two counts can hold
     * different numbers.
     */
    public static final String KEY_SAFE_MODE_CRASH_COUNT = "key_safe_mode_crash_count";
    /**
     * Uses the EXTRA_ prefix instead of KEY_, and its value reads extar_restart_crash_count rather
     * than the constant name in lower case. Code that writes the literal by hand has to match that
     * exact spelling.
     */
    public static final String EXTRA_RESTART_CRASH_COUNT = "extar_restart_crash_count";
    /**************************************************************
     * WIFI
     *************************************************************/
    public static final String KEY_VIDEO_PLAY_NO_WIFI_NEXT = "key_video_play_no_wifi_next";
    /**
     * KEY_VIDEO_PLAY_NO_WIFI_NEXT above and KEY_PLAY_NO_WIFI_NEXT below are separate strings; the
     * same is true of the two NOTICE_ALWAYS keys. An entry stored under one of a pair is therefore
     * not seen through the other.
     */
    public static final String KEY_VIDEO_PLAY_NO_WIFI_NOTICE_ALWAYS = "key_video_play_no_wifi_notice_always";
    public static final String KEY_PLAY_NO_WIFI_NEXT = "key_play_no_wifi_next";
    public static final String KEY_NO_WIFI_NOTICE_ALWAYS = "key_no_wifi_notice_always";
    /**
     * Value key_full_screen_btn_guide matches the constant name in lower case.
     */
    public static final String KEY_FULL_SCREEN_BTN_GUIDE = "key_full_screen_btn_guide";
    //是否检查过权限
    public static final String KEY_IS_CHECK_PERMISSION = "key_is_check_permission";
    //是否检查过日历权限
    public static final String KEY_IS_CHECK_CALENDAR_PERMISSION = "key_is_check_calendar_permission";
    //是否为测试设备
    public static final String KEY_IS_TEST_DEVICE = "key_is_test_device";
    //app 在后台时间戳
    public static final String KEY_APP_BACK_TIMESTAMP = "key_app_back_timestamp";
    /**
     * Stored apart from KEY_APP_BACK_TIMESTAMP above, although both values start with
     * key_app_back_.
     */
    public static final String KEY_APP_BACK_VIDEO_RECOM_TIMESTAMP = "key_app_back_video_recom_timestamp";
    /**
     * Paired by stem with the timestamp key above; the two are read and written as two entries.
     */
    public static final String KEY_APP_BACK_VIDEO_RECOM_INDEX = "key_app_back_video_recom_index";
    /**
     * The app back keys for newbie and withdraw and the app used keys below each name their own
     * timestamp entry.
     */
    public static final String KEY_APP_BACK_NEWBIE_TIMESTAMP = "key_app_back_newbie_timestamp";
    public static final String KEY_APP_BACK_WITHDRAW_TIMESTAMP = "key_app_back_withdraw_timestamp";
    public static final String KEY_APP_USED_NEWBIE_TIMESTAMP = "key_app_used_newbie_timestamp";
    public static final String KEY_APP_USED_WITHDRAW_TIMESTAMP = "key_app_used_withdraw_timestamp";
    /**
     * Different from KEY_APP_FIRST_CHARGE_TIMESTAMP and KEY_APP_PAGE_CHARGE_TIMESTAMP just below;
     * the three charge timestamps do not share storage.
     */
    public static final String KEY_APP_USED_CHARGE_TIMESTAMP = "key_app_used_charge_timestamp";
    // app 首次充值时间戳
    public static final String KEY_APP_FIRST_CHARGE_TIMESTAMP = "key_app_first_charge_timestamp";
    /**
     * Third charge timestamp key, with the key_app_page_ stem, distinct from the used and first
     * variants.
     */
    public static final String KEY_APP_PAGE_CHARGE_TIMESTAMP = "key_app_page_charge_timestamp";
    //金币补偿缓存
    public static final String KEY_APP_COIN_COMPENSATE = "key_app_coin_compensate";
    /**************************************************************
     * SHARE
     *************************************************************/
    //分享平台
    public static final String KEY_CONFIG_SHARE_PLATFROM = "key_config_share_platfrom";
    /**
     * This line and the three after it share the key_config_ stem with KEY_CONFIG_SHARE_PLATFROM,
     * each as its own entry.
     */
    public static final String KEY_CONFIG_SHARE_GUEST = "key_config_share_guest";
    public static final String KEY_CONFIG_AB_TEST_CONFIG = "key_config_ab_test_config";
    public static final String KEY_CONFIG_SHARE_BEAUTIFUL_ICONS = "key_config_share_beautiful_icons";
    /**
     * Value key_config_domain_config matches the constant name in lower case.
     */
    public static final String KEY_CONFIG_DOMAIN_CONFIG = "key_config_domain_config";
    /**************************************************************
     * TIP
     *************************************************************/
    public static final String KEY_INTRO_VIDEO_LIST = "key_intro_video_list";

    //个人中心banner显示
    public static final String KEY_INTRO_PERSON_BANNER = "key_intro_person_banner";
    /**
     * Shares the key_intro_person_ stem with the banner key above but is a separate entry.
     */
    public static final String KEY_INTRO_PERSON_TASK = "key_intro_person_task";

    /**
     * Value key_intro_main_channel_album matches the constant name in lower case.
     */
    public static final String KEY_INTRO_MAIN_CHANNEL_ALBUM = "key_intro_main_channel_album";
    public static final String KEY_INTRO_MAIN_PERSON_TAB = "key_intro_main_person_tab";
    //小视频上划引导显示
    public static final String KEY_INTRO_SMALL_VIDEO_SCROLL = "key_intro_small_video_scroll";

    //加入书架提示
    public static final String KEY_INTRO_NOVEL_ADD_BOOK_SHELF = "key_intro_novel_add_book_shelf";
    //加入书架提示次数
    public static final String KEY_INTRO_NOVEL_ADD_BOOK_SHELF_COUNT = "key_intro_novel_add_book_shelf_count";

    //直播引导气泡
    public static final String KEY_INTRO_LIVE_GUIDE_SHOWED = "key_intro_live_guide_showed";
    /**
     * Stored apart from KEY_INTRO_LIVE_GUIDE_SHOWED just above.
     */
    public static final String KEY_INTRO_LIVE_RED_DOT_SHOW_HOUR = "key_intro_live_red_dot_show_hour";
    //微信分享信息列表
    public static final String KEY_WX_SHARE_INFO_LIST = "key_wx_share_info_list";
    /**************************************************************
     * Social
     *************************************************************/
    public static final String KEY_SOCIAL_KEY_MODEL = "key_social_key_model";
    //是否已经绑定过邀请人
    public static final String KEY_SOCIAL_BIND_INVITER = "key_social_bind_inviter";
    //绑定邀请人时间戳
    public static final String KEY_SOCIAL_BIND_INVITER_TIME = "key_social_bind_inviter_time";
    /**
     * Value key_social_show_plaza_red_dot matches the constant name in lower case.
     */
    public static final String KEY_SOCIAL_SHOW_PLAZA_RED_DOT = "key_social_show_plaza_red_dot";
    //存储假用户数据
    public static final String KEY_SOCIAL_FAKE_USER_MODEL = "key_social_fake_user_model";
    /**
     * Value key_social_im_change_dialog matches the constant name in lower case.
     */
    public static final String KEY_SOCIAL_IM_CHANGE_DIALOG = "key_social_im_change_dialog";
    /**************************************************************
     * CHECK IN
     *************************************************************/
    //第一次签到时间戳
    public static final String KEY_USER_FIRST_CHECKIN_TIMESTAMP = "key_user_first_checkin_timestamp";
    //最后一次签到时间戳
    public static final String KEY_USER_LAST_CHECKIN_TIMESTAMP = "key_user_last_checkin_timestamp";
    //最后一次签到状态
    public static final String KEY_USER_LAST_CHECKIN_STATUS = "key_user_last_checkin_status";
    /**************************************************************
     * Gesture
     *************************************************************/
    public static final String KEY_SLIDE_GUIDE = "key_slide_guide";
    /**
     * Shares the _guide ending with KEY_SLIDE_GUIDE above but names a different entry.
     */
    public static final String KEY_DOUBLE_CLICK_GUIDE = "key_double_click_guide";
    public static final String KEY_QTT_LIVE_TOKEN = "key_qtt_live_token";
    /**
     * Unlike its neighbours, the value key_qtt_live_memberId keeps a capital I. Lookups compare
     * case-sensitively, so key_qtt_live_memberid would name another entry.
     */
    public static final String KEY_QTT_LIVE_MEMBER_ID = "key_qtt_live_memberId";
    /**************************************************************
     * piv reward ad;
     *************************************************************/
    public static final String KEY_PIV_REWARD_AD_COUNT = "key_piv_reward_ad_count";
    /**
     * Value key_task_guide_hour matches the constant name in lower case.
     */
    public static final String KEY_TASK_GUIDE_HOUR = "key_task_guide_hour";
    /***************************************************************
     * h5 task config
     ************************************************************/
    //上次H5签到时间戳
    public static final String KEY_USER_LAST_H5_CHECKIN_TIMESTAMP = "key_user_last_h5_checkin_timestamp";

    /**************************************************************
     *  TIMER
     *************************************************************/
    public static final String READ_TIMER_POSITION_X = "read_timer_position_x";
    /**
     * These position keys carry no KEY_ prefix. X and Y are separate entries, and the _landscape
     * pair on the next two lines is stored apart from this portrait-named pair.
     */
    public static final String READ_TIMER_POSITION_Y = "read_timer_position_y";
    public static final String READ_TIMER_POSITION_X_LANDSCAPE = "read_timer_position_x_landscape";
    /**
     * Completes the four READ_TIMER_POSITION entries, one per axis and orientation suffix.
     */
    public static final String READ_TIMER_POSITION_Y_LANDSCAPE = "read_timer_position_y_landscape";

    //充电小气泡位置
    public static final String KEY_BATTERY_BUBBLE_POSITION_X = "key_battery_bubble_position_x";
    /**
     * Y partner of the battery bubble X key above; each axis is stored on its own.
     */
    public static final String KEY_BATTERY_BUBBLE_POSITION_Y = "key_battery_bubble_position_y";
    //宠物小气泡位置
    public static final String KEY_PET_BUBBLE_POSITION_X = "key_pet_bubble_position_x";
    /**
     * Y partner of the pet bubble X key above.
     */
    public static final String KEY_PET_BUBBLE_POSITION_Y = "key_pet_bubble_position_y";
    /**
     * The container bubble X and Y keys repeat the same axis split as the battery and pet bubble
     * keys.
     */
    public static final String KEY_CONTAINER_BUBBLE_POSITION_X = "key_container_bubble_position_x";
    public static final String KEY_CONTAINER_BUBBLE_POSITION_Y = "key_container_bubble_position_y";
    /******************************
     *  NEWBIE
     ******************************/
    //记录新手弹窗首次显示
    public static final String KEY_NEWBIE_DIALOG_FIRST_SHOW = "key_newbie_dialog_first_show";

    /**************************************************************
     *  WITHDRAW
     *************************************************************/
    public static final String KEY_WITHDRAW_HIGH_LIGHT_KA = "key_withdraw_high_light_KA";
    /**************************************************************
     *  KA TASK
     *************************************************************/
    public static final String KEY_WITHDRAW_HIGH_LIGHT_KA_TASK = "key_withdraw_high_light_ka_task";
    /******************************
     *  CASH CHECK IN
     ******************************/
    public static final String KEY_CASH_CHECK_IN_TIMESTAMP = "key_cash_check_in_timestamp";
    /**
     * Its value extends key_intro_video_list from the TIP group, yet as a whole string it is a
     * separate key.
     */
    public static final String KEY_INTRO_VIDEO_LIST_RECOMMEND = "key_intro_video_list_recommend";

    /**
     * Value key_video_get_list_size_curday matches the constant name in lower case.
     */
    public static final String KEY_VIDEO_GET_LIST_SIZE_CURDAY = "key_video_get_list_size_curday";
    /**
     * Each of these three video keys is its own entry.
     */
    public static final String KEY_VIDEO_DATE = "key_video_date";
    public static final String KEY_VIDEO_AUTO_REFRESH = "key_video_auto_refresh";
    /**************************************************************
     *  PAY 支付信息
     *************************************************************/
    public static final String KEY_PAY_PLATFROM = "key_pay_platfrom";
    /**
     * Value key_has_click_push_setting matches the constant name in lower case.
     */
    public static final String KEY_HAS_CLICK_PUSH_SETTING = "key_has_click_push_setting";
    //青少年模式是否显示过
    public static final String KEY_HAS_SHOW_ADOLESCENT_MODEL = "key_has_show_adolescent_model";
    //青少年模式是否打开
    public static final String KEY_IS_ADOLESCENT_MODEL_ON = "key_is_adolescent_model_on";
    //青少年模式密码
    public static final String KEY_ADOLESCENT_MODEL_PASSWORD = "key_adolescent_model_password";
    //APP使用时间
    public static final String KEY_APP_USE_TIME = "key_app_use_time";
    /**
     * The value keeps the constant's spelling exactly, key_adolescent_model_checkou_peroid, so a
     * literal lookup must match it.
     */
    public static final String KEY_ADOLESCENT_MODEL_CHECKOU_PEROID = "key_adolescent_model_checkou_peroid";
    // wxappid
    public static final String KEY_WX_APPID = "key_wx_appid";
    /******************************
     * 是否显示自定义权限弹框
     ******************************/
    public static final String KEY_SHOULD_SHOW_PERMISSION_ALERT = "key_should_show_permission_alert";
    /******************************
     *  app内部通知配置
     ******************************/
    public static final String KEY_APP_INNER_NOTIFY_MODEL = "key_app_inner_notify_model";
    public static final String KEY_APP_INNER_NOTIFY_TIMESTAMP = "key_app_inner_notify_timestamp";
    /******************************
     *  运营通知配置
     ******************************/
    public static final String KEY_OPERATION_NOTIFY_MODEL = "key_operation_notify_model";
    public static final String KEY_OPERATION_NOTIFY_NO_VV_TIMESTAMP = "key_operation_notify_no_vv_timestamp";
    public static final String KEY_OPERATION_NOTIFY_STARTUP_ALERT_TIMESTAMP = "key_operation_notify_startup_alert_timestamp";
    public static final String KEY_OPERATION_NOTIFY_AFTER_WATCH_TIMESTAMP = "key_operation_notify_after_watch_timestamp";
    /**
     * The value key_small_video_like_guide does not follow the constant name, so code that spells
     * the key by hand has to use this value.
     */
    public static final String KEY_SMALL_VIDEO_LIST_GUIDE_COUNT = "key_small_video_like_guide";
    /******************************
     *  存储服务器定时任务配置
     ******************************/
    public static final String KEY_TIMER_TASK_MODEL = "key_timer_task_model";

    /******************************
     *  存储服务器社交任务配置
     ******************************/
    public static final String KEY_SOCIAL_KEY_TASK_MODEL = "key_social_key_task_model";
    /******************************
     *  存储服务器分享配置
     ******************************/
    public static final String KEY_SHARE_CONFIG = "key_share_config";
    /**
     * Value key_today_score_to_coin matches the constant name in lower case.
     */
    public static final String KEY_TODAY_SCORE_TO_COIN = "key_today_score_to_coin";
    /**
     * The four charge privilege time keys from here down are separate entries with the stem
     * key_charge_privilege_.
     */
    public static final String KEY_CHARGE_PRIVILEGE_START_TIME = "key_charge_privilege_start_time";
    public static final String KEY_CHARGE_PRIVILEGE_ADD_SCORE_END_TIME = "key_charge_privilege_add_score_end_time";
    public static final String KEY_CHARGE_PRIVILEGE_END_TIME = "key_charge_privilege_end_time";
    /**
     * Last of the four charge privilege time keys.
     */
    public static final String KEY_CHARGE_PRIVILEGE_COLD_DOWN_END_TIME = "key_charge_privilege_cold_down_end_time";

    /****************************************************************************************************************************
     *
     *  游 客 模 式
     *
     ****************************************************************************************************************************/

    /******************************
     *  是否开启游客模式
     ******************************/
    public static final String KEY_IS_GUEST_MODEL_ENABLE = "key_is_guest_model_enable";

    /****************************************************************************************************************************
     *
     *  充 值 引 导
     *
     ****************************************************************************************************************************/
    //记录展示充值引导的次数
    public static final String KEY_SHOW_CHARGE_PRE_INTRO_COUNT = "key_show_charge_pre_intro_count";
    /**
     * The two key_clean_ size keys here are separate from KEY_CLEAN_APP_INSTALL_DATE below.
     */
    public static final String KEY_CLEAN_DAILY_TOTAL_SIZE = "key_clean_daily_total_size";
    public static final String KEY_CLEAN_EXG_CURT_SIZE = "key_clean_exg_curt_size";
    //记录app的安装日期
    public static final String KEY_CLEAN_APP_INSTALL_DATE = "key_clean_app_install_date";
    // 冷 启 动
    public static final String KEY_HAS_LOGIN = "key_has_login";
    /**
     * Value key_cold_start_model matches the constant name in lower case.
     */
    public static final String KEY_COLD_START_MODEL = "key_cold_start_model";
    //缓存冷启动配置version
    public static final String KEY_COLD_START_CONFIG_VERSION = "key_cold_start_config_version";
    //缓存冷启动AB分组
    public static final String KEY_COLD_START_ABGROUP = "key_cold_start_abgroup";
    /**
     * Its value extends KEY_COLD_START_ABGROUP's value with _ad. As a whole string it is a
     * different key, so the two groups are stored separately.
     */
    public static final String KEY_COLD_START_ABGROUP_AD = "key_cold_start_abgroup_ad";
    /**
     * Value key_cold_start_register_time matches the constant name in lower case.
     */
    public static final String KEY_COLD_START_REGISTER_TIME = "key_cold_start_register_time";

    //缓存冷启动兴趣配置列表
    public static final String KEY_COLD_START_HOBBY_CONFIG = "key_cold_start_hobby_config";
    /**
     * Another key_cold_start_ entry, separate from the hobby and push config keys around it.
     */
    public static final String KEY_COLD_START_CLIENT_RESOURCE = "key_cold_start_client_resource";
    //冷启动推送配置
    public static final String KEY_COLD_START_PUSH_CONFIG = "key_cold_start_push_config";
    /**
     * Value key_cold_start_lk_config matches the constant name in lower case.
     */
    public static final String KEY_COLD_START_LK_CONFIG = "key_cold_start_lk_config";

    //预加载CPC数据仅一次
    public static final String KEY_COLD_START_PRELOAD_CPC_ONCE = "key_cold_start_preload_cpc_once";

    //缓存菜单列表
    public static final String KEY_CAREFULLY_MENU_LIST = "key_carefully_menu_list";
    //最后一次访问的menuId
    public static final String KEY_CAREFULLY_LAST_VISIT_MENU_ID = "key_carefully_last_visit_menu_id";
    //菜单红点ID
    public static final String KEY_CAREFULLY_RED_DOT_MENU_ID = "key_carefully_red_dot_menu_id_";

    //上次清理缓存时间
    public static final String KEY_LAST_CLEAN_CACHE_TIME = "key_last_clean_cache_time";
    //上次清理垃圾时间
    public static final String KEY_LAST_REMOVE_JUNK_TIME = "key_last_remove_junk_time";

    /****************************************************************************************************************************
     *  在IM聊天页面弹窗引导用户开启通知权限
     ****************************************************************************************************************************/
    public static final String KEY_SHOULD_SHOW_NOTIFY_ALERT_IN_IM = "key_should_show_notify_alert_in_im";
    /**
     * Value key_volume_too_small_dates matches the constant name in lower case.
     */
    public static final String KEY_VOLUME_TOO_SMALL_DATES = "key_volume_too_small_dates";
    /**
     * Ends in an underscore, as only KEY_CAREFULLY_RED_DOT_MENU_ID and KEY_KING_KONG_LABEL also
     * do. Appending a suffix such as 3 gives key_sub_channel_page_3, so one constant can build
     * many distinct keys.
     */
    public static final String KEY_SUB_CHANNEL_PAGE = "key_sub_channel_page_";
    /**
     * This key and the four after it share the key_sp_ stem, each as a separate entry.
     */
    public static final String KEY_SP_OPTIMIZING = "key_sp_optimizing";
    public static final String KEY_SP_SYNC_INFO_ALERT = "key_sp_sync_info_alert";
    public static final String KEY_SP_APM_STATUS = "key_sp_apm_status";
    public static final String KEY_SP_NETWORK_STATUS = "key_sp_network_status";
    public static final String KEY_SP_PAGE_STATUS = "key_sp_page_status";
    /**
     * Value key_test_feed_live matches the constant name in lower case.
     */
    public static final String KEY_TEST_FEED_LIVE = "key_test_feed_live";
    public static final String KEY_LOGIN_TIP = "key_login_tip";
    /**
     * Distinct from KEY_SHOW_LOGIN_COUNT on the next line; the two counts are stored apart.
     */
    public static final String KEY_SHOW_NEW_BIE_RED_WALLET_COUNT = "key_show_new_bie_red_wallet_count";
    public static final String KEY_SHOW_LOGIN_COUNT = "key_show_login_count";
    //未登录条件
    public static final String KEY_TIMER_UNLOGIN_START_CONFIG = "key_timer_unlogin_start_config";
    //游客条件
    public static final String KEY_TIMER_GUEST_LOGIN_START_CONFIG = "key_timer_guest_login_start_config";
    //未登录完成条件
    public static final String KEY_TIMER_UNLOGIN_DONE_CONFIG = "key_timer_unlogin_done_config";
    /**
     * The egg timer keys on this line and the next two differ only in their first word after key_,
     * so they name three entries.
     */
    public static final String KEY_EGG_TIMER_GUIDE_TIPS_CONFIG = "key_egg_timer_guide_tips_config";
    public static final String KEY_SHOW_EGG_TIMER_GUIDE_TIPS_CONFIG = "key_show_egg_timer_guide_tips_config";
    public static final String KEY_CLICK_EGG_TIMER_GUIDE_TIPS_CONFIG = "key_click_egg_timer_guide_tips_config";

    /**
     * Value key_timer_full_screen_tip matches the constant name in lower case.
     */
    public static final String KEY_TIMER_FULL_SCREEN_TIP = "key_timer_full_screen_tip";
    //今日任务完成
    public static final String KEY_TIMER_TASK_TODAY_DONE = "key_timer_task_today_done";
    //首次任务完成
    public static final String KEY_TIMER_TASK_FIRST_DONE = "key_timer_task_first_done";
    //user watched too long
    public static final String KEY_TIMER_WATCHED_TOO_LONG_TIPS_CONFIG = "key_timer_watched_too_long_tips_config";
    /**
     * Value key_test_qapp_web_url matches the constant name in lower case.
     */
    public static final String KEY_TEST_QAPP_WEB_URL = "key_test_qapp_web_url";

    /**
     * The charge duration, charge score and 10w score keys are three separate entries.
     */
    public static final String KEY_CHARGE_DURATION = "key_charge_duration";
    public static final String KEY_CHARGE_SCORE = "key_charge_score";
    public static final String KEY_CHARGE_10W_SCORE = "key_charge_10w_score";
    /**
     * Its value key_wx_app_id differs from KEY_WX_APPID's value key_wx_appid. It also differs from
     * KEY_LOGIN_WX_APP_ID and KEY_WX_PAY_APP_ID further down, so the four are independent entries.
     */
    public static final String KEY_WX_APP_ID = "key_wx_app_id";
    /**************** *
     *  锁屏
     ****************************************************************************************************************************/
    public static final String LOCK_SCREEN_FLAG = "lock_screen_flag";
    /**
     * Like LOCK_SCREEN_FLAG above, it drops the KEY_ prefix. Its value starts with lock_screen,
     * which is the full value of LOCK_SCREEN further down, but whole-string lookups keep them
     * apart.
     */
    public static final String LOCK_SCREEN_GOTO_SETTING = "lock_screen_goto_setting";
    //宝箱轮次
    public static final String KEY_TREASURE_BOX_ROUND = "key_treasure_box_round";
    //整点任务完成
    public static final String KEY_HOUR_TASK_FINISH = "key_hour_task_finish";
    /**
     * Stored apart from KEY_HOUR_TASK_FINISH just above, so the finish flag and the finish millis
     * are written as two entries.
     */
    public static final String KEY_HOUR_TASK_FINISH_MILLIS = "key_hour_task_finish_millis";
    /**
     * Value key_charge_privilege_state is distinct from the four key_charge_privilege_ time keys.
     */
    public static final String KEY_CHARGE_PRIVILEGE_STATE = "key_charge_privilege_state";
    /**
     * Value key_lock_screen_bubble_click matches the constant name in lower case.
     */
    public static final String KEY_LOCK_SCREEN_BUBBLE_CLICK = "key_lock_screen_bubble_click";
    /**
     * Value key_notify_ad_click matches the constant name in lower case.
     */
    public static final String KEY_NOTIFY_AD_CLICK = "key_notify_ad_click";
    /**
     * Distinct from KEY_ICON_CONFIG, whose value key_icon_config lacks the app_ part.
     */
    public static final String KEY_APP_ICON_CONFIG = "key_app_icon_config";
    /**
     * Value key_used_emoji_list matches the constant name in lower case.
     */
    public static final String KEY_USED_EMOJI_LIST = "key_used_emoji_list";

    /**
     * The three key_fake_ size keys from here on are stored as separate entries.
     */
    public static final String KEY_FAKE_JUNK_SIZE = "key_fake_junk_size";
    public static final String KEY_FAKE_VIDEO_JUNK_SIZE = "key_fake_video_junk_size";
    public static final String KEY_FAKE_WECHAT_CACHE_SIZE = "key_fake_wechat_cache_size";
    /**
     * Value key_app_comment_flag matches the constant name in lower case.
     */
    public static final String KEY_APP_COMMENT_FLAG = "key_app_comment_flag";
    /**
     * Value key_app_timer_scale_ratio matches the constant name in lower case.
     */
    public static final String KEY_APP_TIMER_SCALE_RATIO = "key_app_timer_scale_ratio";
    /**
     * Value key_oppo_push_alert_flag matches the constant name in lower case.
     */
    public static final String KEY_OPPO_PUSH_ALERT_FLAG = "key_oppo_push_alert_flag";
    /**
     * Ends in an underscore like KEY_SUB_CHANNEL_PAGE; appending a suffix such as 5 gives
     * key_king_kong_label_5.
     */
    public static final String KEY_KING_KONG_LABEL = "key_king_kong_label_";
    /**
     * Value key_coin_robbery_today_show matches the constant name in lower case.
     */
    public static final String KEY_COIN_ROBBERY_TODAY_SHOW = "key_coin_robbery_today_show";
    public static final String KEY_APP_HOME_NOTIFY_CONFIG = "key_app_home_notify_config";
    /**
     * The author and video coin list keys on this line and the next are separate entries.
     */
    public static final String KEY_AUTHOR_COIN_LIST = "key_author_coin_list";
    public static final String KEY_VIDEO_COIN_LIST = "key_video_coin_list";
    /**
     * A different string from KEY_MEMBER_INFO and KEY_QTT_LIVE_MEMBER_ID, so none of the three
     * reads another's entry.
     */
    public static final String KEY_USER_MEMBER_ID = "key_user_member_id"; //用户登录后保存的id
    public static final String KEY_USER_TOKEN = "key_user_token"; //用户登录后保存的token
    /**
     * This flag, its _sp variant on the next line and KEY_IS_FAKE_USER_CRYPTO are three separate
     * keys.
     */
    public static final String KEY_IS_USER_CRYPTO = "key_is_user_crypto";
    public static final String KEY_IS_USER_CRYPTO_SP = "key_is_user_crypto_sp";
    public static final String KEY_IS_FAKE_USER_CRYPTO = "key_is_fake_user_crypto";

    //KA本地存储的Tag
    public static final String KEY_KA_LOCAL_TAG = "key_ka_local_tag";
    //KA存储的日期
    public static final String KEY_KA_DATE = "key_ka_date";
    //KA展示数量
    public static final String KEY_SHOW_KA_NUM = "key_show_ka_num";
    /**
     * Value key_re_last_task_time matches the constant name in lower case.
     */
    public static final String KEY_RE_LAST_TASK_TIME = "key_re_last_task_time";

    //migu的url
    public static final String KEY_MIGU_CL_URL = "key_migu_cl_url";
    /**
     * Separate from KEY_MIGU_CL_URL above; the two values differ only in their cl and zl parts.
     */
    public static final String KEY_MIGU_ZL_URL = "key_migu_zl_url";
    /**
     * Value key_aac_path matches the constant name in lower case.
     */
    public static final String KEY_AAC_PATH = "key_aac_path";
    /***********************************************************
     * 锁屏
     ********************************************************/
    public static final String LOCK_SCREEN_TIP = "lock_screen_tip";
    /**
     * Its value lock_screen is the shared start of LOCK_SCREEN_TIP, LOCK_SCREEN_FLAG and
     * LOCK_SCREEN_GOTO_SETTING, yet whole-string lookups keep it a separate entry.
     */
    public static final String LOCK_SCREEN = "lock_screen";

    /**
     * Distinct from KEY_WX_APPID, KEY_WX_APP_ID and KEY_WX_PAY_APP_ID, so each app id entry is
     * stored apart.
     */
    public static final String KEY_LOGIN_WX_APP_ID = "key_login_wx_app_id"; //登录的微信APPID
    public static final String KEY_WX_PAY_APP_ID = "key_wx_pay_app_id"; //微信支付的APPID
    /**
     * The key_wx_ keys on this line and the three after it each hold their own entry.
     */
    public static final String KEY_WX_OPENID = "key_wx_openid";
    public static final String KEY_WX_SEX = "key_wx_sex";
    public static final String KEY_WX_UNIONID = "key_wx_unionid";
    public static final String KEY_WX_ACCESS_TOKEN = "key_wx_access_token";
    /**
     * Value key_telphone matches the constant name in lower case.
     */
    public static final String KEY_TELPHONE = "key_telphone";
    /**
     * Value key_super_link_status matches the constant name in lower case.
     */
    public static final String KEY_SUPER_LINK_STATUS = "key_super_link_status";

    /**************** *
     *  Video
     ****************************************************************************************************************************/
    public static final String KEY_VIDEO_LIST_FIRST = "key_video_list_first";
    /**
     * Has no KEY_ prefix; its value shu_meng_id matches the constant name in lower case.
     */
    public static final String SHU_MENG_ID = "shu_meng_id";
}
