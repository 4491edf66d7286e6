/*
 * Collects analytics event properties in one JSONObject, keyed by the string constants declared
 * here. Each setter writes one key, and calling a setter again for the same key replaces the
 * earlier value. Most setters store the argument as given, while a few compute the value
 * themselves from SDK state (project name, running environment, source app id, user state) or wrap
 * array input in a JSONArray. BaseProperties and its subclasses hold an instance and forward to
 * these setters.
 */
package com.brivivia.sdk.common.statistic.thinking.properties;

import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.SdkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件属性
 */
public class EventProperties {

    /**
     * Created empty with the instance; a key appears only once its setter has run, so a property
     * never set is absent from the output rather than null.
     */
    public final JSONObject properties = new JSONObject();

    /**
     * Each constant is the key string written to the JSON; a few differ from their Java names,
     * such as appId giving "appid", itemName giving "name" and operationDuration giving
     * "duration", so match reports by the string.
     */
    public static final String medium = "medium"; // 媒介来源
    public static final String sdkVersion = "sdk_version"; // SDK版本
    public static final String sdkVersionCode = "sdk_version_code"; // SDK版本代码
    public static final String subjectClassify = "subject_classify"; // 主题分类
    public static final String gameplayClassify = "gameplay_classify"; // 玩法分类
    public static final String gameId = "game_id"; // 游戏id
    public static final String dataId = "data_id"; // 数据id
    public static final String floatViewType = "float_view_type"; // 浮层类型
    public static final String appId = "appid"; // APP编号
    public static final String altId = "alt_id"; // 子账号id
    public static final String altName = "alt_name"; // 子账号名称
    public static final String appType = "app_type"; // APP类型（盒子、游戏）
    public static final String appName = "app_name";
    public static final String channelId = "channelid"; // 渠道编号
    public static final String appVersionCode = "app_version_code"; // APP版本号
    public static final String userChannelId = "user_channelid"; // 用户编号
    public static final String pageName = "page_name"; // 页面名称
    public static final String pagePath = "page_path"; // 页面路径
    public static final String pageSource = "page_source"; // 上一个页面来源
    public static final String pageSourcePath = "page_source_path"; // 上一个页面路径
    public static final String businessType = "business_type"; // 业务类型（基础数据）
    public static final String platform = "platform"; // 平台（安卓）
    public static final String runningEnvironment = "running_environment"; // 运行环境（移动端、模拟器）
    public static final String projectName = "project_name"; // 项目名称
    public static final String sourceAppId = "source_appid"; // 来源APP编号
    public static final String viewName = "view_name"; // 内容位置
    public static final String viewTag = "view_tag"; // 内容位置二级目录 属性名
    public static final String itemName = "name"; // 内容位置三级目录
    public static final String classifyName = "classify_name"; // 分类名称
    public static final String traitClassifyName = "trait_classify_name"; // 特征分类名称
    public static final String cardViewName = "card_view_name"; // 内容位置卡片名称
    public static final String operation = "operation"; // 点击位置操作
    public static final String userState = "user_state"; // 用户状态（未登录、新用户、老用户）
    public static final String entrance = "entrance"; // 入口位置详细参数
    public static final String eventClassify = "event_classify"; // 事件分类
    public static final String keyword = "keyword"; // 搜索关键词
    public static final String errMsg = "err_msg"; // 失败原因
    public static final String extDataString = "ext_data_string"; // 扩展参数String
    public static final String extDataNumber = "ext_data_number"; // 扩展参数Number

    public static final String gift = "gift"; // 礼包内容
    public static final String coupon = "coupon"; // 优惠卷内容
    public static final String appInfo = "app_info"; // APP信息
    public static final String materialInfo = "material_info"; // 素材信息
    public static final String appClassInfo = "app_class_info"; // APP分类
    public static final String floatViewInfo = "float_view_info"; // 浮层信息
    public static final String saveMoneyCardInfo = "save_money_card_info"; // 省钱卡信息
    public static final String superSaveMoneyCardInfo = "super_save_money_card_info"; // 超级省钱卡信息
    public static final String vipInfo = "vip_info"; // VIP信息
    public static final String signInAward = "sign_in_award"; // 签到奖励
    public static final String isAutoDownload = "is_auto_download"; // 是否自动下载
    public static final String isShowCloseBtn = "is_show_close_btn"; // 是否存在关闭按钮
    public static final String cloudHookGoodsInfo = "cloud_hook_goods_info"; // 云挂机商品信息
    public static final String orderMoney = "order_money"; // 下单金额
    public static final String payType = "pay_type"; // 支付方式
    public static final String operationDuration = "duration"; // 操作时长
    public static final String gameAppId = "game_app_id"; // 所属游戏APP编号
    public static final String downloadMaxSpeed = "download_max_speed"; // 下载最大速度
    public static final String downloadAverageSpeed = "download_average_speed"; // 下载平均速度
    public static final String isVip = "is_vip"; // 是否为VIP
    public static final String vipSignCoin = "vip_signcoin"; // VIP余额
    public static final String signCoin = "signcoin"; // 余额金额
    public static final String isSuccess = "is_success"; // 是否成功


    /**
     * Holds a nested JSON object, written through setActObj, not a string.
     */
    public static final String actObj = "actobj"; // 动态操作对象
    public static final String days = "days"; // 签到天数
    public static final String serverId = "server_id"; // 区服编号 属性名
    public static final String serverName = "server_name"; // 区服名称 属性名
    public static final String roleId = "role_id"; // 角色编号 属性名
    public static final String roleName = "role_name"; // 角色名称 属性名
    public static final String roleLevel = "role_level"; // 角色等级 属性名
    public static final String activityId = "activity_id"; // 活动id
    public static final String index = "index"; // 下标

    /**
     * Setter parameters share names with the key constants and shadow them, so each put names the
     * key as EventProperties.x; without the prefix the argument would become the key. Under
     * org.json a null value removes the key instead of storing null.
     */
    public void setPageSourcePath(String pageSourcePath) throws JSONException {
        properties.put(EventProperties.pageSourcePath, pageSourcePath);
    }

    public void setPayType(String payType) throws JSONException {
        properties.put(EventProperties.payType, payType);
    }

    public void setRoleId(String roleId) throws JSONException {
        properties.put(EventProperties.roleId, roleId);
    }

    public void setRoleLevel(String roleLevel) throws JSONException {
        properties.put(EventProperties.roleLevel, roleLevel);
    }

    public void setRoleName(String roleName) throws JSONException {
        properties.put(EventProperties.roleName, roleName);
    }

    public void setSdkVersion(String sdkVersion) throws JSONException {
        properties.put(EventProperties.sdkVersion, sdkVersion);
    }

    public void setSdkVersionCode(String sdkVersionCode) throws JSONException {
        properties.put(EventProperties.sdkVersionCode, sdkVersionCode);
    }

    public void setServerId(String serverId) throws JSONException {
        properties.put(EventProperties.serverId, serverId);
    }

    public void setServerName(String serverName) throws JSONException {
        properties.put(EventProperties.serverName, serverName);
    }

    public void setSignInAward(String signInAward) throws JSONException {
        properties.put(EventProperties.signInAward, signInAward);
    }

    public void setTraitClassifyName(String traitClassifyName) throws JSONException {
        properties.put(EventProperties.traitClassifyName, traitClassifyName);
    }

    public void setUserChannelId(String userChannelId) throws JSONException {
        properties.put(EventProperties.userChannelId, userChannelId);
    }

    public void setViewName(String viewName) throws JSONException {
        properties.put(EventProperties.viewName, viewName);
    }

    public void setViewTag(String viewTag) throws JSONException {
        properties.put(EventProperties.viewTag, viewTag);
    }

    /**
     * Returns the live object, so setters called later still change what an earlier caller holds.
     */
    public JSONObject getProperties() {
        return properties;
    }

    /**
     * The business type goes out as an array with the single element 基础数据, not a plain string;
     * each call builds a new array, so it replaces rather than appends.
     */
    public void setBusinessTypeBasic() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("基础数据");
        properties.put(EventProperties.businessType, jsonArray);
    }

    /**
     * Writes a fixed platform label; no device check is made here.
     */
    public void setPlatformAndroid() throws JSONException {
        properties.put(EventProperties.platform, "安卓");
    }

    /**
     * Stored as text under "appid"; BaseProperties passes the result of String.valueOf here.
     */
    public void setAppId(String appId) throws JSONException {
        properties.put(EventProperties.appId, appId);
    }

    public void setAppName(String appName) throws JSONException {
        properties.put(EventProperties.appName, appName);
    }

    public void setAppType(String appType) throws JSONException {
        properties.put(EventProperties.appType, appType);
    }

    public void setAppVersionCode(String appVersionCode) throws JSONException {
        properties.put(EventProperties.appVersionCode, appVersionCode);
    }

    public void setCardViewName(String cardViewName) throws JSONException {
        properties.put(EventProperties.cardViewName, cardViewName);
    }

    public void setChannelId(String channelId) throws JSONException {
        properties.put(EventProperties.channelId, channelId);
    }

    public void setClassifyName(String classifyName) throws JSONException {
        properties.put(EventProperties.classifyName, classifyName);
    }

    public void setDataId(String dataId) throws JSONException {
        properties.put(EventProperties.dataId, dataId);
    }

    public void setDownloadAverageSpeed(String downloadAverageSpeed) throws JSONException {
        properties.put(EventProperties.downloadAverageSpeed, downloadAverageSpeed);
    }

    public void setDownloadMaxSpeed(String downloadMaxSpeed) throws JSONException {
        properties.put(EventProperties.downloadMaxSpeed, downloadMaxSpeed);
    }

    public void setEntrance(String entrance) throws JSONException {
        properties.put(EventProperties.entrance, entrance);
    }

    public void setErrMsg(String errMsg) throws JSONException {
        properties.put(EventProperties.errMsg, errMsg);
    }

    public void setEventClassify(String eventClassify) throws JSONException {
        properties.put(EventProperties.eventClassify, eventClassify);
    }

    /**
     * Stored as text; numeric extension values go through setExtDataNumber under a separate key.
     */
    public void setExtDataString(String extDataString) throws JSONException {
        properties.put(EventProperties.extDataString, extDataString);
    }

    public void setFloatViewType(String floatViewType) throws JSONException {
        properties.put(EventProperties.floatViewType, floatViewType);
    }

    public void setGameAppId(String gameAppId) throws JSONException {
        properties.put(EventProperties.gameAppId, gameAppId);
    }

    public void setGameId(String gameId) throws JSONException {
        properties.put(EventProperties.gameId, gameId);
    }

    public void setKeyword(String keyword) throws JSONException {
        properties.put(EventProperties.keyword, keyword);
    }

    public void setMedium(String medium) throws JSONException {
        properties.put(EventProperties.medium, medium);
    }

    /**
     * Written under the bare key "name" held by itemName.
     */
    public void setItemName(String name) throws JSONException {
        properties.put(EventProperties.itemName, name);
    }

    public void setOperation(String operation) throws JSONException {
        properties.put(EventProperties.operation, operation);
    }

    public void setPageName(String pageName) throws JSONException {
        properties.put(EventProperties.pageName, pageName);
    }

    public void setPagePath(String pagePath) throws JSONException {
        properties.put(EventProperties.pagePath, pagePath);
    }

    public void setPageSource(String pageSource) throws JSONException {
        properties.put(EventProperties.pageSource, pageSource);
    }

    /**
     * Copies each element into a new JSONArray in order, e.g. {"a","b"} becomes ["a","b"]; an
     * empty array stores [] and a null array throws NullPointerException in the loop before the
     * key is written.
     */
    public void setGameplayClassify(String[] gameplayClassify) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (String subjectClassify : gameplayClassify) {
            jsonArray.put(subjectClassify);
        }
        properties.put(EventProperties.gameplayClassify, jsonArray);
    }

    public void setAltName(String altName) throws JSONException {
        properties.put(EventProperties.altName, altName);
    }

    /**
     * The value comes from ChannelHelper.getChannelName at call time, so it follows the channel
     * helper rather than a constant here.
     */
    public void setProjectName() throws JSONException {
        properties.put(EventProperties.projectName, ChannelHelper.getChannelName());
    }

    /**
     * The label depends only on BtgoSdk.isCheckPassed(): true writes 模拟器 and false writes 移动端; no
     * other detection happens here.
     */
    public void setRunningEnvironment() throws JSONException {
        if (BtgoSdk.isCheckPassed()) {
            properties.put(EventProperties.runningEnvironment, "模拟器");
        } else {
            properties.put(EventProperties.runningEnvironment, "移动端");
        }
    }

    /**
     * Reads the source app id from SdkUtils at call time rather than taking it as an argument.
     */
    public void setSourceAppId() throws JSONException {
        properties.put(EventProperties.sourceAppId, SdkUtils.getSourceAppId());
    }

    /**
     * Three cases in order: no current user gives 未登录, isNewUser equal to 1 gives 新用户, and any
     * other value, such as 0 or 2, gives 老用户.
     */
    public void setUserState() throws JSONException {
        UserInfo userInfo = UserManager.getCurrentUser();
        if (userInfo == null) {
            properties.put(EventProperties.userState, "未登录");
        } else if (userInfo.getIsNewUser() == 1) {
            properties.put(EventProperties.userState, "新用户");
        } else {
            properties.put(EventProperties.userState, "老用户");
        }
    }

    /**
     * Nested objects are stored as JSON objects under the key, not as their text.
     */
    public void setMaterialInfo(JSONObject materialInfo) throws JSONException {
        properties.put(EventProperties.materialInfo, materialInfo);
    }

    public void setSaveMoneyCardInfo(JSONObject saveMoneyCardInfo) throws JSONException {
        properties.put(EventProperties.saveMoneyCardInfo, saveMoneyCardInfo);
    }

    public void setSuperSaveMoneyCardInfo(JSONObject superSaveMoneyCardInfo) throws JSONException {
        properties.put(EventProperties.superSaveMoneyCardInfo, superSaveMoneyCardInfo);
    }

    public void setVipInfo(JSONObject vipInfo) throws JSONException {
        properties.put(EventProperties.vipInfo, vipInfo);
    }

    /**
     * Stored as a JSON boolean under is_success, not as a string.
     */
    public void setSuccess(boolean success) throws JSONException {
        properties.put(EventProperties.isSuccess, success);
    }

    public void setCloudHookGoodsInfo(JSONObject cloudHookGoodsInfo) throws JSONException {
        properties.put(EventProperties.cloudHookGoodsInfo, cloudHookGoodsInfo);
    }

    public void setFloatViewInfo(JSONObject floatViewInfo) throws JSONException {
        properties.put(EventProperties.floatViewInfo, floatViewInfo);
    }

    /**
     * Same copy as setGameplayClassify but under subject_classify; a null array also throws before
     * the key is written.
     */
    public void setSubjectClassify(String[] subjectClassify) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (String gameplayClassify : subjectClassify) {
            jsonArray.put(gameplayClassify);
        }
        properties.put(EventProperties.subjectClassify, jsonArray);
    }

    public void setAppInfo(JSONObject appInfo) throws JSONException {
        properties.put(EventProperties.appInfo, appInfo);
    }

    /**
     * Stored as a JSON boolean under is_vip.
     */
    public void setVip(boolean vip) throws JSONException {
        properties.put(EventProperties.isVip, vip);
    }

    /**
     * Stored as a JSON number; org.json rejects NaN and infinite doubles with JSONException, which
     * callers must handle since it is declared.
     */
    public void setVipSignCoin(double vipSignCoin) throws JSONException {
        properties.put(EventProperties.vipSignCoin, vipSignCoin);
    }

    public void setCoupon(JSONObject coupon) throws JSONException {
        properties.put(EventProperties.coupon, coupon);
    }

    /**
     * Stored as a JSON number under "duration"; the unit is whatever the caller passes, as nothing
     * here converts it.
     */
    public void setDuration(long operationDuration) throws JSONException {
        properties.put(EventProperties.operationDuration, operationDuration);
    }

    public void setActObj(JSONObject actObj) throws JSONException {
        properties.put(EventProperties.actObj, actObj);
    }

    public void setActivityId(String activityId) throws JSONException {
        properties.put(EventProperties.activityId, activityId);
    }

    public void setAltId(String altId) throws JSONException {
        properties.put(EventProperties.altId, altId);
    }

    public void setGift(JSONObject gift) throws JSONException {
        properties.put(EventProperties.gift, gift);
    }

    /**
     * Any Number subtype is accepted; org.json checks its double value, so a NaN or infinite
     * Double or Float throws JSONException.
     */
    public void setExtDataNumber(Number extDataNumber) throws JSONException {
        properties.put(EventProperties.extDataNumber, extDataNumber);
    }

    /**
     * Stored as a JSON number; zero and negative values are written, not skipped.
     */
    public void setIndex(int index) throws JSONException {
        properties.put(EventProperties.index, index);
    }

    public void setAutoDownload(boolean autoDownload) throws JSONException {
        properties.put(EventProperties.isAutoDownload, autoDownload);
    }

    public void setAppClassInfo(JSONObject appClassInfo) throws JSONException {
        properties.put(EventProperties.appClassInfo, appClassInfo);
    }

    /**
     * Same numeric rules as setVipSignCoin: a finite double is stored as a number, NaN or infinity
     * throws.
     */
    public void setOrderMoney(double orderMoney) throws JSONException {
        properties.put(EventProperties.orderMoney, orderMoney);
    }

    public void setShowCloseBtn(boolean showCloseBtn) throws JSONException {
        properties.put(EventProperties.isShowCloseBtn, showCloseBtn);
    }

    /**
     * Stored as a JSON number under "days"; no range check is made.
     */
    public void setDays(int days) throws JSONException {
        properties.put(EventProperties.days, days);
    }

    /**
     * Same numeric rules as setVipSignCoin, under the key "signcoin".
     */
    public void setSignCoin(double signCoin) throws JSONException {
        properties.put(EventProperties.signCoin, signCoin);
    }
}
