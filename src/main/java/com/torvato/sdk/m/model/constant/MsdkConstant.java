/*
 * Shared string keys used across the SDK for log event names, bundle and map parameter names,
 * callback result types, role report actions and error actions. Several constants in different
 * groups hold the same text, so a value read back cannot tell which constant produced it. For
 * example, TYPE_LOGIN_SUCCESS and CALLBACK_LOGIN_SUCCESS are both "login_success", and
 * PAY_SERVER_ID and SUBMIT_SERVER_ID are both "server_id". The class only holds compile-time
 * constants, which Java inlines into callers, so a change here needs the code that uses it to be
 * recompiled.
 */
package com.torvato.sdk.m.model.constant;

/**
 * <p>
 * 公共常量
 */
public class MsdkConstant {
    /**
     * Key name, not a value: the string is the literal word used as a parameter key.
     */
    public static final String SDKTYPE = "sdktype";
    /**
     * Version string the SDK reports for itself, kept as text rather than a number so it can be
     * sent as is.
     */
    public static final String SDK_VERSION_NAME = "3.1.7";
    public static final String SDK_OS = "android";
    public static final String SDK_HOST = "sdkhost.example";
    /**
     * Event names passed to server reporting; MCommonUtil sends LOG_SDK_LOG_REGISTER_AGAIN when it
     * resends a register event.
     */
    public static final String LOG_SDK_LOG_NEW_ERROR = "sdk_log_new_error";
    public static final String LOG_SDK_LOG_REGISTER_AGAIN = "sdk_log_register_again";
    public static final String LOG_SDK_CAUGHT = "sdk_caught";
    public static final String LOG_SDK_PAY_SUCCESS = "sdk_pay_success";
    public static final String LOG_WX_AUTH_CALLBACK = "sdk_wx_auth_callback";
    /**
     * LOG_SDK_PAY_SUCCESS and LOG_SDK_PAY_SUCCEED differ only in their last word, so pick the
     * exact one the receiving side expects.
     */
    public static final String LOG_SDK_PAY_SUCCEED = "sdk_pay_succeed";

    /**
     * Order and role parameter keys; the _M variants are separate keys from their plain forms, for
     * example "order_no_m" against "order_no".
     */
    public static final String TOKEN = "token";
    public static final String PAY_MONEY = "money";
    public static final String PAY_ORDER_ID = "order_id";
    public static final String PAY_ORDER_NAME = "order_name";
    public static final String PAY_ORDER_NO = "order_no";
    public static final String PAY_ORDER_NO_M = "order_no_m";
    public static final String PAY_ROLE_ID = "role_id";
    public static final String PAY_ROLE_NAME = "role_name";
    public static final String PAY_SERVER_ID = "server_id";
    public static final String PAY_SERVER_NAME = "server_name";
    public static final String PAY_ROLE_LEVEL = "role_level";
    public static final String PAY_ORDER_EXTRA_M = "order_ext_m";
    public static final String PAY_ORDER_EXTRA = "order_ext";
    public static final String PAY_ORDER_CCH_DATA = "order_cch_data";
    /**
     * Event type names; "login_success" here is the same text as CALLBACK_LOGIN_SUCCESS below.
     */
    public static final String TYPE_LOGIN_SUCCESS = "login_success";

    public static final String TYPE_INIT = "init";
    public static final String TYPE_INIT_FAIL = "init_fail";
    public static final String TYPE_REG_SUCCESS = "reg_success";
    public static final String TYPE_REG_FAIL = "reg_fail";
    public static final String TYPE_LOGIN_FAIL = "login_fail";
    public static final String TYPE_PAY_SUCCESS = "pay_success";
    public static final String TYPE_PAY_FAIL = "pay_fail";
    public static final String TYPE_ROLE_CREATE = "role_create";
    public static final String TYPE_BIND_UID_SUCCESS = "bind_uid_success";
    public static final String TYPE_BIND_UID_FAIL = "bind_uid_fail";
    public static final String TYPE_UNBIND_UID_SUCCESS = "unbind_uid_success";
    public static final String TYPE_UNBIND_UID_FAIL = "unbind_uid_fail";

    //回调类型对应
    public static final String CALLBACK_LOGIN_SUCCESS = "login_success";
    /**
     * Callback result types, three outcomes (success, fail, cancel) each for login, pay and
     * switch.
     */
    public static final String CALLBACK_LOGIN_FAIL = "login_fail";
    public static final String CALLBACK_LOGIN_CANCEL = "login_cancel";
    public static final String CALLBACK_PAY_SUCCESS = "pay_success";
    public static final String CALLBACK_PAY_FAIL = "pay_fail";
    public static final String CALLBACK_PAY_CANCEL = "pay_cancel";
    public static final String CALLBACK_SWITCH_SUCCESS = "switch_success";
    public static final String CALLBACK_SWITCH_FAIL = "switch_fail";
    public static final String CALLBACK_SWITCH_CANCEL = "switch_cancel";

    //角色上报 创建角色、升级、等级
    public static final String SUBMIT_ACTION_ROLE_CREATE = "roleCreate";
    /**
     * Action values are camel case, unlike the snake case keys, and must match the receiver's
     * spelling exactly, including "serverSeclet".
     */
    public static final String SUBMIT_ACTION_ROLE_ENTERGAME = "enterGame";
    public static final String SUBMIT_ACTION_ROLE_EXITGAME = "exitGame";
    public static final String SUBMIT_ACTION_ROLE_UPLEVEL = "roleUplevel";
    public static final String SUBMIT_ACTION_ROLE_CHANGENAME = "changeName";
    public static final String SUBMIT_ACTION_SERVER_SELECT = "serverSeclet";
    //参数
    public static final String SUBMIT_SERVER_ID = "server_id";
    /**
     * Role report parameter keys; the server and role keys repeat the text of the PAY_ keys above.
     */
    public static final String SUBMIT_SERVER_NAME = "server_name";
    public static final String SUBMIT_ROLE_ID = "role_id";
    public static final String SUBMIT_ROLE_NAME = "role_name";
    public static final String SUBMIT_ROLE_LEVEL = "role_level";
    public static final String SUBMIT_ROLE_NAME_OLD = "role_oldname";
    public static final String SUBMIT_ROLE_VIP = "role_vip";
    public static final String SUBMIT_ROLE_BALANCE = "role_balance";
    public static final String SUBMIT_TIME_CREATE = "role_createtime";
    public static final String SUBMIT_TIME_LEVELUP = "role_leveltime";
    public static final String SUBMIT_EXTRA = "role_extra";
    public static final String SUBMIT_ROLE_GENDER = "role_gender";
    public static final String SUBMIT_ROLE_PROFESSION = "role_profession";
    public static final String SUBMIT_ROLE_PARTYNAME = "role_partyname";
    public static final String SUBMIT_ROLE_FIGHTVALUE = "role_fightvalue";

    /**
     * Error action names, one each for init, login, pay, push and switch.
     */
    public static final String ERROR_ACTION_INIT = "error_init";
    public static final String ERROR_ACTION_LOGIN = "error_login";
    public static final String ERROR_ACTION_PAY = "error_pay";
    public static final String ERROR_ACTION_PUSH = "error_push";
    public static final String ERROR_ACTION_SWITCH = "error_switch";
}
