/*
 * Fans each analytics call out to several backends at once: TCAgent, MobclickAgent, PADataAgent,
 * PaStatInterface, and a device-id step through Main. One of the init overloads must run first,
 * because it stores the StaticsListener in sListener, and checkValidId then uses it to map every
 * page and sub-page id. The two static maps remember which mapped page and sub-page ids are open.
 * This lets an end call reach PaStatInterface only for an id that was started and not yet ended.
 * All state is static and unsynchronized, so every instance shares it.
 */
package com.fenralia.haofang.statsdk.statis;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.pingan.core.data.PADataAgent;
import com.pingan.core.data.engine.GPSLocation;
import com.fenralia.haofang.statsdk.constants.StaticsConfig;
import com.fenralia.haofang.statsdk.core.PaStatInterface;
import com.fenralia.haofang.statsdk.db.helper.StaticsListener;
import com.fenralia.haofang.statsdk.util.StatLog;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class StatisProxy {
	/**是否用通道统计*/
	private final static boolean IS_USING_TC =  true;
	private static StaticsListener sListener = null;
	/**
	 * Raw map from a mapped page id to a Boolean, true while that page is open; entries are
	 * overwritten, never removed, and the values are cast to boolean when read.
	 */
	private static Map map = new HashMap();
	/**
	 * Same open/closed bookkeeping for sub-page ids, used to block a second start of an already
	 * open sub-page.
	 */
	private static Map subPages = new HashMap();
	
	/**
	 * app启动
	 */
	private static final String APP_START = "设备$用户信息";
	/**
	 * app关闭
	 */
	private static final String APP_EXIST = "退出应用";
	/**
	 * 注册
	 */
	private static final String USER_REGISTER = "用户注册";
	/**
	 * 登录
	 */
	private static final String USER_LOGIN = "用户登录";
	/**
	 * 交易事件
	 */
	private final static String TRADE_ACTION = "undefined_trade";
	/**
	 * 操作事件
	 */
	private final static String OPERATE_ACTION = "undefined_operate";
	/**
	 * 三方插件事件
	 */
	private final static String PLUGIN_ACTION = "undefined_plugin";
	
	/**
	 * Only initializes TCAgent with the given ids; it sets no listener and starts none of the
	 * other backends.
	 */
	public static void init(Context context, String paAppId, String paAppSk) {
		TCAgent.init(context, paAppId, paAppSk);
	}
	
	public static void init(Context context) {
		init(context, null, null, false);
	}
	
	/**
	 * The debug flag is set before init so that setCatchUncaughtExceptions later reads it.
	 */
	public static void init(Context context,StaticsListener listener,String channel,boolean isDebug) {
		if(context == null) return ;
		StaticsConfig.DEBUG = isDebug;
		init(context.getApplicationContext(),channel,listener);
	}
	
	/**
	 * With a null listener, initStatSdk returns at once, so PaStatInterface is never initialized
	 * and checkValidId passes ids through unchanged.
	 */
	public static void init(Context context, String channel,StaticsListener listener) {
		if(context == null) return ;
		
		initSzLm(context.getApplicationContext(),channel,listener);
		
		if (IS_USING_TC) {
			TCAgent.init(context);
		}
		// Umeng 8.0.0 names openActivityDurationTrack(false) so: pages are recorded by hand.
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
			
		 PADataAgent.init(context.getApplicationContext());
		 
		 initStatSdk(context.getApplicationContext(),channel,listener);
	}
	
	public static void setReportUncaughtExceptions(boolean catchUncaughtExceptions) {
		if (IS_USING_TC) {
			TCAgent.setReportUncaughtExceptions(catchUncaughtExceptions);
		}
	}
	/** 
	 * 设置主机地址 
	 * @param host 
	 */  
	public static void setHost(String host){
		PaStatInterface.setHost(host);
	}
	
	/**
	 * An app id of 1 with an empty channel throws here; otherwise the listener is stored, uploads
	 * use the interval policy with 3, and one app start is recorded on each call.
	 */
	private static void initStatSdk(Context context,String channel,StaticsListener listener){
		if(listener == null) return ;
		if(TextUtils.isEmpty(channel) && listener.getAppId() == 1){ throw new RuntimeException("channel === null, plese call :initStatSdk(Context context, String channel, StaticsListener staticsListener) ");}
		
		sListener = listener;
		PaStatInterface.initialize(context, (sListener!= null)?sListener.getAppId():1, channel, sListener);
		PaStatInterface.setUploadPolicy(PaStatInterface.UploadPolicy.UPLOAD_POLICY_INTERVA, 3);
		PaStatInterface.recordAppStart();
	}
	
	/**
	 * Runs only when the listener is null or its app id is 1, and only while DNS_IS_OK is empty;
	 * any exception is logged and swallowed.
	 */
	public static void initSzLm(final Context context,final String chanel,StaticsListener listener) {
		boolean isHf = (listener != null) ? (listener.getAppId() == 1) : true;
		if(!isHf) return ;
		
		try {
			if(StaticsConfig.DNS_IS_OK.isEmpty()){
				Main.a(context,
						"SHUZILM_PUBLIC_KEY_PLACEHOLDER");
				// The second Main.a call runs on a new thread so it does not block the caller.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Main.a(context,chanel, null);
					}
				}).start();
				// Read without waiting for the thread above, and it falls back to the text "null";
				// either way DNS_IS_OK becomes non-empty, so later calls skip this block.
				StaticsConfig.DNS_IS_OK = context.getSharedPreferences(context.getPackageName()+"_dna", Context.MODE_PRIVATE).getString("device_id", "null");
			}
		} catch (Exception e) {
			StatLog.v("--->initSzLm", "initSzLm error");
		}
	}

	/**
	 * 设置统计用的事件ID
	 *
	 * @param eventId
	 * 事件ID,对应talking data中的eventName
	 */
	public static void onEvent(Context context, String eventId) {
		if(context == null) return ;
		if (IS_USING_TC) {
			MobclickAgent.onEvent(context, eventId);
			// Also sends the id to TCAgent as an operate event with no detail.
			onOperate(context, eventId, null);
		}
	}
	/**
	 * paramName is sent as the value and the event id is used as the key; for example
	 * onEvent(ctx,"share","wx") sends {"share":"wx"} to MobclickAgent, event "share" with label
	 * "wx" to TCAgent, and event "share" with share=wx to PaStatInterface.
	 */
	public static void onEvent(Context context, String eventId,String paramName) {
		onEvent(context, eventId, eventId, paramName);
		onOperate(context, eventId, paramName);
		onEventPa(eventId, eventId, paramName);
	}
	
	/**
	 * 设置统计用的页面ID
	 *
	 * @param pageId
	 */
	public static void setEventPageId(String pageId){
		PaStatInterface.setEventPageId(checkValidId(pageId));
	}
	
	/**
	 * 设置Event事件统计
	 *
	 * @param context
	 * @param eventId
	 * 事件ID
	 * @param paramName
	 * 参数名称
	 * @param paramValue
	 * 参数值
	 */
	public static void onEvent(Context context, String eventId, String paramName, String paramValue) {
		if(context == null) return ;
		if (IS_USING_TC) {
			// This local map hides the static page map; it carries the single name/value pair.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(paramName, paramValue);
			onEvent(context, eventId, map);
		}
	}
	
	private static void onEvent(Context context, String eventId,HashMap<String,String> map){
		if(context == null) return ;
		MobclickAgent.onEvent(context, eventId, map);
	}
	
	/**
	 * 自定义事件统计
	 *
	 * @param eventId
	 * 事件ID
	 */
	public static void onEventPa(String eventId){
		onEventPa(eventId, null, null);
	}

	/**
	 * 自定义事件统计
	 *
	 * @param eventId
	 * 事件ID
	 * @param key
	 * 参数名称
	 * @param value
	 * 参数值
	 */
	public static void onEventPa(String eventId,String key,String value){
		// The parameter call is made even with null key and value, as the one-argument overload
		// passes.
		PaStatInterface.initEvent(eventId);
		PaStatInterface.onEventParameter(key, value);
	}
	
	/**
	 * 增加事件参数
	 *
	 * @param key
	 * @param value
	 */
	public static void onEventParameterPa(String key,String value){
		// Adds to whatever event the last onEventPa call started.
		PaStatInterface.onEventParameter(key, value);
	}
	
	public static void onGPSLocation(GPSLocation gpsLocation) {
		if (gpsLocation != null) {
			PADataAgent.onGPSLocation(gpsLocation);
		}
	}
	
	public static void updateOnlineConfig(Context context) {
		if(context == null) return ;
		if (IS_USING_TC) {
			// Umeng 8.0.0 has no online configuration (updateOnlineConfig): nothing to update.
		}
	}
	
	public static void reportError(Context context, Throwable r) {
		if(context == null) return ;
		// Errors are not reported while StatLog is in debug mode.
		if(StatLog.isDebug()) return;
		if (IS_USING_TC) {
			MobclickAgent.reportError(context, r);
			TCAgent.onError(context, r);
		}
	}

	public static void setCatchUncaughtExceptions(boolean catchUncaughtExceptions) {
		if (IS_USING_TC) {
			// Capture is turned off whenever the isDebug passed to init was true, whatever the
			// argument.
			MobclickAgent.setCatchUncaughtExceptions(catchUncaughtExceptions && !StaticsConfig.DEBUG);
			TCAgent.setReportUncaughtExceptions(catchUncaughtExceptions && !StaticsConfig.DEBUG);
		}
	}

	public static void onKillProcess(final Context context) {
		if(context != null) {
			//友盟方式
			new Thread(new Runnable() {
				public void run() {
					MobclickAgent.onKillProcess(context);
				}
			}).start();
		}
		// Runs even when context is null, while the MobclickAgent call goes to its own thread.
		PaStatInterface.recordAppEnd();
	}

	public static void onResume(Context context,String longPageId) {
		if(context != null) {
			MobclickAgent.onResume(context);
			// The context must be an Activity or the cast throws ClassCastException; the page
			// start below is recorded even for a null context.
			TCAgent.onResume((Activity) context);
		}
		recordPageStart(longPageId);
	}

	public static void onPause(Context context,String longPageId) {
		if(context != null) {
			MobclickAgent.onPause(context);
			TCAgent.onPause((Activity) context);
		}
		recordPageEnd(longPageId);
	}
	
	
	public static void onPageStart(String activityName) {
		// With a null long id, recordPageStart returns early, so only MobclickAgent records the
		// page.
		onPageStart(activityName, null);
	}
	
	public static void onPageStart(final String activityName,String longPageId) {
		MobclickAgent.onPageStart(activityName);
		recordPageStart(longPageId);
	}

	public static void onPageEnd(String activityName) {
		onPageEnd(activityName, null);
	}
	
	public static void onPageEnd(String activityName,String longPageId) {
		MobclickAgent.onPageEnd(activityName);
		recordPageEnd(longPageId);
	}

	/**
	 * 手动上传统计数据
	 */
	public static void report() {
		PaStatInterface.report();
	}

	/**
	 * 记录Activity或者Fragment或者PagerWidget的开始，和onPageEnd配对使用
	 * @param pageIds 0=pageId, 1=referPageId
	 */
	public static void recordPageStart(String ... pageIds) {
		// For example, recordPageStart("home","list") marks "home" open and passes "list" as the
		// referring page; both ids go through checkValidId, and an id the listener maps to empty
		// is skipped.
		if(pageIds.length == 0 || TextUtils.isEmpty(pageIds[0]))  return;
		String pageId = checkValidId(pageIds[0]);
		if(TextUtils.isEmpty(pageId)) return;
		map.put(pageId, true);
		PaStatInterface.recordPageStart(pageId, (pageIds.length >= 2)?checkValidId(pageIds[1]):null);
	}

	/**
	 * 记录activity或者fragment或者SDK的结束，需要和recordPageStart配对使用
	 *
	 */
	public static void recordPageEnd(String pageId) {
		pageId = checkValidId(pageId);
		if(TextUtils.isEmpty(pageId)) return ;
		// Only an id that is started and still open ends; a second end of the same id is ignored.
		if(map.size() <= 0 || (!map.containsKey(pageId)) || !(boolean)map.get(pageId)) return ;
		map.put(pageId, false);
		// No id is passed, so PaStatInterface ends whatever page it holds as current.
		PaStatInterface.recordPageEnd();
	}

	/**
	 * 记录子页面的开始，可在pageWidget或者fragment中调用
	 * 例如：
	 * @recordSubPageStart(PageID.PAGE_RECOMMOND, SubPageID.SUBPAGE_RECOMMOND);
	 * @recordSubPageStart(PageID.PAGE_RECOMMOND, SubPageID.SUBPAGE_RECOMMOND, ReferSubPageId)
	 */
	public static void recordSubPageStart(String ... pageIds) {
		// Needs at least the page id and the sub-page id; a third element is the referring
		// sub-page.
		if(null == pageIds || pageIds.length < 2) return;
		String subPageId = checkValidId(pageIds[1]);
		String pageId = checkValidId(pageIds[0]);
		if(TextUtils.isEmpty(pageId) || TextUtils.isEmpty(subPageId)) return;
		String subReferPageId = (pageIds.length >= 3) ? checkValidId(pageIds[2]) : null;
		
        if (subPages.containsKey(subPageId) && (boolean)subPages.get(subPageId)) {
			// The return also skips MobclickAgent.onPageStart, so a repeated start reaches neither
			// backend.
			return;  // 子页面已在记录中，不重复记录开始
		}
        subPages.put(subPageId, true);
		
		PaStatInterface.recordSubPageStart(pageId, subPageId, subReferPageId);
		MobclickAgent.onPageStart(subPageId);
	}

	/**
	 * 记录子页面的结束，可在pageWidget或者fragment中调用
	 * 例如：
	 * @recordSubPageEnd(SubPageID.SUBPAGE_RECOMMOND);
	 */
	public static void recordSubPageEnd(String subPageId) {
		subPageId = checkValidId(subPageId);
		if(TextUtils.isEmpty(subPageId)) return;
		if(subPages.containsKey(subPageId) && (boolean)subPages.get(subPageId)){
			subPages.put(subPageId, false);
			PaStatInterface.recordSubPageEnd(subPageId);
		}
        // Runs even when the sub-page was never started here, unlike the PaStatInterface call
        // above.
        MobclickAgent.onPageEnd(subPageId);
	}

	/**
	 * 记录Pgae页的参数
	 * @param key
	 * @param value
	 */
	public static void recordPageParameter(String key,String value) {
		// An empty key is dropped; a null value is passed on.
		if(TextUtils.isEmpty(key)) return;
		PaStatInterface.onPageParameter(key, value);
	}

	/**
	 * 记录SubPage的参数
	 */
	public static void recordSubPageParameter(String key, String value) {
		if(TextUtils.isEmpty(key)) return;
		PaStatInterface.onSubPageParameter(key, value);
	}
	/**
	 * 获取上一页面Id
	 * @return
	 */
	public static String getReferPageId() {
		return PaStatInterface.getReferPageId();
	}
	
	/**
	 * 获取当前页面ID
	 * @return
	 */
	public static String getCurrentPageId() {
		return PaStatInterface.getCurrentPageId();
	}
	
	/**
	 * 获取当前子页模块ID
	 * @return
	 */
	public static String getCurrentSubPageId() {
		return PaStatInterface.getCurrentSubPageId();
	} 
			
	/**
	 * Without a listener the id is returned unchanged; with one, the listener may map it to empty,
	 * which callers treat as "skip".
	 */
	private static  String checkValidId(String pageId) {
		if(sListener != null){
			pageId = sListener.getPageId(pageId);
		}
		return pageId;
	}
	
	/**
	 * Goes straight to TCAgent and does not touch the page maps.
	 */
	public static void onPageStart(Activity activity,String activityName) {
		if (IS_USING_TC) {
			TCAgent.onPageStart(activity, activityName);
		}
	}

	public static void onPageEnd(Activity activity,String activityName) {
		if (IS_USING_TC) {
			TCAgent.onPageEnd(activity, activityName);
		}
	}
	
	/**
	 * app启动
	 * @param context
	 * @param uid
	 * @param mno
	 */
	public static void onAppStart(Context context,int uid,String mno) {
		// String.valueOf of an int is never empty, so uid always appears; uid 42 with a null mno
		// gives "{userid:42;mno:}".
		onTDEvent(context, APP_START, String.format("{userid:%s;mno:%s}", TextUtils.isEmpty(String.valueOf(uid))?"":uid, TextUtils.isEmpty(mno)?"":mno));
	}
	
	/**
	 * app关闭
	 * @param context
	 */
	public static void onAppExit(Context context) {
		onTDEvent(context, APP_EXIST, null);
	}
	
	/**
	 * 注册
	 * @param context
	 * @param account
	 * @param passwd
	 */
	public static void onRegister(Context context,String account,String passwd) {
		// An empty account becomes an empty detail, so onTDEvent sends the event without a label.
		onTDEvent(context, USER_REGISTER, TextUtils.isEmpty(account)?"":account);
	}
	
	/**
	 * 登录
	 * @param context
	 * @param account
	 * @param passwd
	 */
	public static void onLogin(Context context,String account,String passwd) {
		onTDEvent(context, USER_LOGIN, TextUtils.isEmpty(account)?"":account);
	}
	
	/**
	 * 交易事件
	 * @param context
	 * @param actionName
	 * @param actionDetail
	 */
	public static void onTrade(Context context,String actionName,String actionDetail) {
		// An empty action name falls back to the fixed default event name.
		onTDEvent(context, TextUtils.isEmpty(actionName)?TRADE_ACTION:actionName, actionDetail);
	}
	
	/**
	 * 操作事件
	 * @param context
	 * @param actionName
	 * @param actionDetail
	 */
	public static void onOperate(Context context,String actionName,String actionDetail) {
		onTDEvent(context, TextUtils.isEmpty(actionName)?OPERATE_ACTION:actionName, actionDetail);
	}
	
	/**
	 * 三方插件事件
	 * @param context
	 * @param actionName
	 * @param actionDetail
	 */
	public static void onPlugin(Context context,String actionName,String actionDetail) {
		onTDEvent(context, TextUtils.isEmpty(actionName)?PLUGIN_ACTION:actionName, actionDetail);
	}
	
	private static void onTDEvent(Context context,String actionName,String actionDetail) {
		if(context == null) return ;
		if (IS_USING_TC) {
			// The detail decides the TCAgent overload: an empty detail sends the name only, and a
			// non-empty one sends it as the label.
			if (TextUtils.isEmpty(actionDetail)) {
				TCAgent.onEvent(context, actionName);
			}else{
				TCAgent.onEvent(context, actionName,actionDetail);
			}
		}
	}
	
	/**
	 * Unlike the private overload above, this one is not behind IS_USING_TC and passes the label
	 * and the params map directly.
	 */
	static void onTDEvent(Context context, final String eventId, final String eventLabel, Map<String, Object> params) {
		if(context == null) return ;
		TCAgent.onEvent(context, eventId, eventLabel, params);
	}

}
