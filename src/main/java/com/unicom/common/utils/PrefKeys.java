/*
 * Defines the string keys under which app settings, user profile fields, privilege details, notice
 * flags and app info are stored in SharedPreferences. The class has no methods or state. Every
 * member is a public static final String, so its value is a compile-time constant copied into
 * callers. Changing a value changes which stored entry a reader or writer reaches, and data
 * already saved under the old string is no longer found. Each value must stay distinct from every
 * other key in the same store, or two settings would overwrite each other. Three values carry a
 * "wo_" prefix and head the app config, user info and app info groups.
 */
package com.unicom.common.utils;

/**
 * SharedPreferences Key 定义
 */
public class PrefKeys {

	/** 公告图片的key */
	public static final String noticeImageKey = "notice_img";

	/** 电影库更新key */
	public static final String movieUpdateKey = "movie_update_key";

	/** 菜单和菜单栏目内容更新key */
	public static final String menuUpdateKey = "menu_update_key";

	/** 直播库更新key */
	public static final String liveUpdateKey = "live_update_key";

	/** 正在直播节目单更新key */
	public static final String programUpdateKey = "program_update_key";

	/** 收藏删除第一个标识 */
	public static final String collectionDeleteFirst = "collection_delete_first";

	/** 播放记录删除第一个标识 */
	public static final String playRecordDeleteFirst = "play_record_delete_first";

	/** 首页栏目是否按服务器返回的顺序 */
	public static final String indexOrder = "index_order";

	/** 是否显示推荐页面的tips */
	public static final String showRecommendTips = "show_recommend_tips";

	/** 是否显示栏目页面的tips */
	public static final String showColumnTips = "show_column_tips";

	/** 上次上传数据 */
	public static final String lastUploadTime = "last_upload_time";

	/** 是否显示免流量提示框 */
	public static final String streamFreeAlert = "stream_free_alert";

	/** 广东用户免流量关闭提示框 */
	public static final String guangdongFreeFlowTips = "guangdong_free_flow_tips";

	/** 是否显示装首听标识 */
	public static final String isShouTingInstalled = "is_install_shou_ting";

	/** 是否显示节目右上角红包 */
	public static final String isShowRedPacket = "is_show_redpacket";

	/** 是否显示节目右上角vip会员皮肤入口 */
	public static final String isShowVipSkin = "is_show_vip_skin";

	/** 首次进入是否显示悬浮红包的key */
	public static final String showRedPacketPendant = "show_red_packet_pendant";
	/** 悬浮红包提示是否重新显示的key */
	public static final String showRedPacketPendantTips = "show_red_packet_pendant_tips";

	/** 用户权益 */
	public static final String userPrivilege = "user_privilege";
	/**
	 * Key for the id of a user privilege, grouped under userPrivilege above.
	 */
	public static final String privilegeId = "privilege_id";
	/**
	 * Key for the privilege's display name.
	 */
	public static final String privilegeName = "privilege_name";
	/**
	 * Key for the privilege's icon.
	 */
	public static final String privilegeIcon = "privilege_icon";

	/** 开机提示 */
	public static final String productNotice = "product_notice";

	/*
	 * app配置
	 */
	public static final String appConfigInfo = "wo_app_config_info";

	/** 短视频显示竖屏 */
	public static final String configIsVertical = "config_is_vertical";

	/*
	 * 用户信息
	 */
	public static final String userInfo = "wo_user_info";

	/** 用户登录id */
	public static final String loginId = "login_id";

	/** 登录方式 */
	public static final String loginType = "login_type";

	/** 登录状态 */
	public static final String loginStatus = "login_status";

	/** 登录用户 key */
	public static final String loginUserKey = "login_user_key";

	/** 用户设备id */
	public static final String userDeviceId = "user_device_id";

	/** 用户呢称 */
	public static final String userNickname = "user_nickname";

	/** 头像 */
	public static final String userAvatar = "user_avatar";

	/** 性别 */
	public static final String userSex = "user_sex";

	/** 用户邀请码 */
	public static final String userInviteCode = "user_invite_code";

	/** 用户vip开通状态 */
	public static final String userChargeStatus = "user_charge_status";

	/** 省认证 */
	public static final String province = "province";

	/** cdn类型 */
	public static final String cdnType = "cdn_type";

	/** token */
	public static final String token = "token";

	/*
	 * app信息
	 */
	public static final String appInfo = "wo_app_info";

	/** 版本 */
	public static final String version = "version";

	/** 版本号 */
	public static final String versionCode = "version_code";

	/** 自动链接 */
	public static final String autoLink = "auto_link";

	/** 网络自动链接 */
	public static final String networkAutoLink = "network_auto_link";

	/** 是否接收推送消息 */
	public static final String receiveNotice = "receive_notice";

	/** 计数id */
	public static final String countId = "count_id";

	/** 是否更新安装信息 */
	public static final String isUpdateInstallInfo = "is_update_install_info";
	
	/** 是否显示公告*/
	public static final String isShowNotice= "is_show_notice";
	
	/** 是否是强制更新*/
	public static final String isForceUpdate= "is_force_update";
	
	/** 公告title*/
	public static final String noticeTitle= "notice_title";
	/** 公告内容*/
	public static final String noticeContent= "notice_content";
}
