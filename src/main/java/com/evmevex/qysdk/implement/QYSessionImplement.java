/*
 * Wraps a native "qysdk" library as one session object. Each public request packs its arguments,
 * sometimes into a QYParam keyed by string paths, and passes them with an anonymous Callback to a
 * private native method. When the native side answers, the Callback posts a Runnable to the
 * inherited uiHandler, which unpacks the reply QYParam into SDK model objects and calls the
 * caller's listener with the result code. Native events (tickout, disconnect, alarm, channel
 * status) arrive on the private _on methods. Those methods route events by sessionType, which
 * ViewerLogin sets to 1 and DeviceLogin sets to 2, and hasTickout stops a tickout and a disconnect
 * from both being reported.
 */
package com.evmevex.qysdk.implement;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.evmevex.qysdk.QYAlarmConfig;
import com.evmevex.qysdk.QYAlarmList;
import com.evmevex.qysdk.QYChannelAbility;
import com.evmevex.qysdk.QYChannelCodeCurentSta;
import com.evmevex.qysdk.QYChannelCodeSta;
import com.evmevex.qysdk.QYChannelInfo;
import com.evmevex.qysdk.QYDaysIndex;
import com.evmevex.qysdk.QYDeviceInfo;
import com.evmevex.qysdk.QYDisconnectReason;
import com.evmevex.qysdk.QYIPCInfo;
import com.evmevex.qysdk.QYImageBaseOpt;
import com.evmevex.qysdk.QYImageModules;
import com.evmevex.qysdk.QYLoginReturnInfo;
import com.evmevex.qysdk.QYMind;
import com.evmevex.qysdk.QYPTZConfig;
import com.evmevex.qysdk.QYRecordConfig;
import com.evmevex.qysdk.QYRoleAuth;
import com.evmevex.qysdk.QYSession;
import com.evmevex.qysdk.QYSessionDelegate;
import com.evmevex.qysdk.QYSessionDeviceDelegate;
import com.evmevex.qysdk.QYSessionEx;
import com.evmevex.qysdk.QYVideoOrientation;

import java.util.ArrayList;

/**
 * SDK Session句柄，一般作为全局变量使用，可用于
 * .登陆服务器
 *
 */
public class QYSessionImplement extends QYBase implements QYSession,
		QYSessionEx, QYMind {
	/**
	 * Read only by _getIMEI, which uses it to look up the telephony system service.
	 */
	private Context						context;
	/**
	 * Stays 0 until a login call sets it to 1 for ViewerLogin or 2 for DeviceLogin; the event
	 * handlers compare against these values, so events that arrive before any login reach no
	 * delegate.
	 */
	private int							sessionType;
	/**
	 * Set through SetEventDelegate and may be null. Each event handler checks for null before
	 * posting and reads the field again inside the posted task.
	 */
	private QYSessionDelegate			viewerDelegate;
	/**
	 * Set through SetDeviceEventDelegate. Only _onTickout uses it, and only when sessionType is 2.
	 */
	private QYSessionDeviceDelegate		deviceDelegate;
	/**
	 * Shared between _onTickout and the Runnable posted by _onDisconnect. ViewerLogin resets it to
	 * false.
	 */
	private boolean						hasTickout	= false;

	/**
	 * Stores the context first, then runs the base-class Init and then the native _Init. The
	 * static block has already loaded the library before any constructor can run.
	 */
	public QYSessionImplement(Context context) {
		this.context = context;
		super.Init();
		_Init();
	}

	/**
	 * Every request wraps its caller's listener in one of these. The native side answers through
	 * on() with a result code and a QYParam holding the reply fields.
	 */
	public interface Callback {
		void on(int arg1, QYParam param);
	}

	/**
	 * Called by the native layer to deliver a reply to the Callback object that was passed with
	 * the request. A non-Callback obj throws ClassCastException, and any exception thrown by cb.on
	 * is caught and dropped here. Most on() bodies only post a Runnable, so an exception raised
	 * later inside that Runnable is not caught here.
	 */
	public void _onJNICall(int msg, Object obj, QYParam pram) {
		try {
			final Callback cb = (Callback) obj;
			if (cb != null) {
				cb.on(msg, pram);
			}
		} catch (Exception e) {
		}
	}

	static {
		// Runs once when the class is initialised, before any native method can be called. If the
		// library cannot be loaded, class initialisation fails with UnsatisfiedLinkError.
		System.loadLibrary("qysdk");
	}

	/**
	 * 设置服务器地址和端口
	 * 
	 * @param ip 服务器地址
	 * @param port 服务器端口
	 * @return 底层接口返回值
	 */
	@Override
	public int SetServer(String ip, int port) {
		// Returns the native result code unchanged, with no conversion.
		return _SetServer(ip, port);
	}

	private native int _SetServer(String ip, int port);

	/**
	 * 获取IMEI方法 获取手机IMEI
	 * 
	 * @return 移动设备识别串吗
	 * 需要应用获取一个关于手机的唯一标识
	 * android sdk提供了一个关于网络服务的接口TelephonyManager ，获取它的实例可以通过Context 的getSystemService 方法，传入参数是String 类型的系统服务名字
	 */
	private String _getIMEI() {
		// Needs a non-null context. On Android, getDeviceId requires the READ_PHONE_STATE
		// permission and throws SecurityException without it.
		TelephonyManager telephonemanage = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); // 初始化操作管理
		return telephonemanage.getDeviceId();// 返回唯一的设备ID：GSM手机的 IMEI 和 CDMA手机的 MEID. Return null if device ID is not available.
	}

	private native void _Init();

	/*
	 * 设备被挤下线处理函数
	 */
	private void _onTickout() {
		hasTickout = true; // 被挤下线后，_onDisconnect不再重复回调
		// hasTickout is set even when nothing is posted here, for example with sessionType 0 or a
		// null delegate. Every later disconnect report is then suppressed until ViewerLogin clears
		// the flag.
		if (1 == sessionType && null != viewerDelegate) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					viewerDelegate
							.onDisConnect(QYDisconnectReason.Passive);}});
		} else if (2 == sessionType && null != deviceDelegate) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					deviceDelegate
							.onDisConnect(QYDisconnectReason.Passive);}});
		}
	}
	
	/**
	 * Unlike the other events this one does not check sessionType, so any non-null viewer delegate
	 * is notified. hasTickout is read inside the posted task, on the UI thread, so a tickout that
	 * arrived first suppresses this report. ViewerLogin clears the flag, so after logging in again
	 * a later disconnect is reported.
	 */
	private void _onDisconnect(final int reason) {  //与服务器断开连接回调。
		
	    if (null != viewerDelegate) {
	        
	        uiHandler.post(new Runnable() {
	            @Override
	            public void run() {
	            	
	            if(hasTickout == false){//如果是被挤下线，会调用onTickout,这里不重复回调了。
	            	viewerDelegate.onDisConnect(QYDisconnectReason.Initiative);
	            }
	        }});
	}
}

	/**
	 * Builds the alarm on the calling thread from fixed flat keys, then hands the finished object
	 * to the posted task.
	 */
	private void _onAlarm(QYParam param) {
		final QYAlarmList info = new QYAlarmList();//报警回调
		info.setActionScript(param.getString("alarmActionScript"));
		// alarmId is copied only when it is non-null and non-empty; otherwise the alarm keeps
		// whatever default QYAlarmList gives it.
		if(param.getString("alarmId")!=null&&"".equals(param.getString("alarmId")) == false){
			info.setAlarmID(param.getString("alarmId"));
		}
		info.setChannelID(param.getLong("alarmChannelNo"));
		info.setContent(param.getString("alarmContent"));
		// Only a non-empty device number is parsed: "1001" becomes devID 1001L. Text that is not a
		// decimal number makes Long.valueOf throw NumberFormatException here, before anything is
		// posted.
		if( param.getString("alarmDeviceNo")!=null&&"".equals(param.getString("alarmDeviceNo")) == false){
			info.setDevID(Long.valueOf(param.getString("alarmDeviceNo")));
		}
		info.setShotUrl(param.getString("alarmShotUrl"));
		info.setTime(param.getString("alarmTime"));
		info.setType(param.getInt("alarmType"));
		info.setVideoUrl(param.getString("alarmVideoUrl"));
		// Only viewer sessions receive alarms. A device session, or a null viewerDelegate, drops
		// the alarm after building it.
		if (1 == sessionType && null != viewerDelegate) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					viewerDelegate
							.onAlarm(info);}});
		}
	}

	/**
	 * 设备状态
	 * @param deviceID 设备号
	 * @param status 0 离线 1在线
	 *@param type 类型
	 */
	private void _onChannelStatusChange(final long deviceID, long type,
			final int status) {
		// Only a viewer session is told. The device ID and status are captured as finals and
		// passed on unchanged.
		if (1 == sessionType && null != viewerDelegate) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					viewerDelegate
							.onDeviceStatus(deviceID, status);}});
		}
	}

	/**
	 * 登陆服务
	 * @param appScrect 应用秘钥
	 * @param uid 短号
	 * @param callback 回调
	 */
	public void ViewerLogin(String appScrect, String uid, final OnViewerLogin callback) {
		// sessionType is set before the native call, so any event that arrives while the login is
		// in progress is already routed to viewerDelegate. Clearing hasTickout lets disconnects be
		// reported again after an earlier tickout.
		this.sessionType = 1;
		this.hasTickout = false;
		_ViewerLogin(appScrect, uid, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						// Runs on uiHandler's thread. The result code msg is passed through
						// untouched, alongside the three reply fields.
						QYLoginReturnInfo info = new QYLoginReturnInfo();
						info.setStateInfo(param.getString("stateInfo"));
						info.setVersion(param.getString("version"));
						info.setVersionCode(param.getInt("versionCode"));
						callback.on(msg, info);
					}
				});
			}
		});
	}

	private native void _ViewerLogin(String appScrect, String auth, Object callback);

	/**
	 * 获得设备列表
	 * @param pageIndex 页编号
	 * @param pageSize 页尺寸（要获取页的条目数）
	 * @param callback 回调
	 */
	public void GetDeviceList(final int pageIndex, int pageSize,
			final OnGetDeviceList callback) {
		// Page index and size go to the native layer unchanged; paging is not checked or adjusted
		// on the Java side.
		_GetDeviceList(pageIndex, pageSize, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						ArrayList<QYDeviceInfo> infos = new ArrayList<QYDeviceInfo>();
						// The count is read again on every loop pass, and each row i is read from
						// keys prefixed "i/". For example, deviceListNum 2 reads "0/deviceID",
						// "0/deviceStatus", "1/deviceID" and "1/deviceStatus". A count of 0 gives
						// an empty list.
						for (int i = 0; i < param.getInt("deviceListNum"); i++) {
							QYDeviceInfo info = new QYDeviceInfo();
							info.setDeviceID(param.getLong(i + "/deviceID"));
							info.setStatus(param.getInt(i + "/deviceStatus"));
							infos.add(info);
						}
						callback.on(msg, infos);
					}
				});
			}
		});
	}

	private native void _GetDeviceList(int pageIndex, int pageSize,
			Object callback);

	/**
	 * 获取浏览者权限列表，用于获取相关权限
	 * @param callback 回调函数
	 */
	public void GetViewerAuth(final OnGetViewerAuth callback) {
		// Always sends the fixed platform string "android" as the request parameter.
		_GetViewerAuth("android", new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						QYRoleAuth infos = new QYRoleAuth();
						infos.setCntNum(param.getInt("cntNum"));
						infos.setRoleName(param.getString("roleName"));
						// Each entry i holds a code in "i/roleFunc" and a value in "i/roleValue".
						// The first matching code picks the setter, so an entry with roleFunc "YT"
						// and roleValue v calls setAbility_yunTai(v). Codes that match nothing,
						// including a null code, are skipped. A code repeated in a later entry
						// overwrites the earlier value.
						for (int i = 0; i < param.getInt("cntNum"); i++) {
							if ("YT".equals(param.getString(i + "/roleFunc")))
								infos.setAbility_yunTai(param.getString(i+ "/roleValue"));
							else if ("JT".equals(param.getString(i+ "/roleFunc")))
								infos.setAbility_jieTu(param.getString(i + "/roleValue"));
							else if ("FBL".equals(param.getString(i+ "/roleFunc")))
								infos.setAbility_fenBianLv(param.getString(i + "/roleValue"));
							else if ("DJ".equals(param.getString(i + "/roleFunc")))
								infos.setAbility_talk(param.getString(i+ "/roleValue"));
							else if ("SHY".equals(param.getString(i+ "/roleFunc")))
								infos.setAbility_voice(param.getString(i+ "/roleValue"));
							else if ("FZH".equals(param.getString(i+ "/roleFunc")))
								infos.setAbility_flip(param.getString(i+ "/roleValue"));
							else if ("HMZHD".equals(param.getString(i + "/roleFunc")))
								infos.setAbility_hmzd(param.getString(i+ "/roleValue"));
							else if ("HF".equals(param.getString(i + "/roleFunc")))
								infos.setAbility_playback(param.getString(i + "/roleValue"));
							else if ("BJ".equals(param.getString(i + "/roleFunc")))
								infos.setAbility_alarm(param.getString(i + "/roleValue"));
							else if ("LXJH".equals(param.getString(i + "/roleFunc")))
								infos.setAbility_recordplan(param.getString(i + "/roleValue"));
							else if ("SHBGL".equals(param.getString( i + "/roleFunc")))
								infos.setAbility_devmanage(param.getString(i + "/roleValue"));
							else if ("SHJGL".equals(param.getString(i + "/roleFunc")))
								infos.setAbility_eventmange(param.getString(i + "/roleValue"));
							else if ("RZH".equals(param.getString(i + "/roleFunc")))
								infos.setAbility_log(param.getString(i+ "/roleValue"));
							else if ("BF".equals(param.getString(i+ "/roleFunc")))
								infos.setAbility_bufang(param.getString(i + "/roleValue"));
							else if ("LX".equals(param.getString(i+ "/roleFunc")))
								infos.setAbility_lunxun(param.getString(i + "/roleValue"));
						}
						// The listener receives the role name, the entry count and whichever
						// abilities matched; abilities with no matching entry keep their defaults.
						callback.on(msg, infos);
					}
				});
			}
		});
	}

	private native void _GetViewerAuth(String param, Object callback);

	/**
	 * 获取设备通道列表
	 * 
	 * @param deviceID
	 *            设备号
	 * @param callback
	 *            回调
	 */
	public void GetChannelList(long deviceID, final OnGetChannelList callback) {
		// Rows use the same count-plus-indexed-key layout as GetDeviceList, with the channelID,
		// channelCloud and channelStatus fields.
		_GetChannelList(deviceID, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						ArrayList<QYChannelInfo> infos = new ArrayList<QYChannelInfo>();
						for (int i = 0; i < param.getInt("channelListNum"); i++) {
							QYChannelInfo info = new QYChannelInfo();
							info.setChannelID(param.getLong(i + "/channelID"));
							info.setCloud(param.getInt(i + "/channelCloud"));
							info.setStatus(param.getInt(i + "/channelStatus"));
							infos.add(info);
						}
						callback.on(msg, infos);
					}
				});
			}
		});
	}

	private native void _GetChannelList(long deviceID, Object callback);

	/**
	 * 设备抓拍为异步操作
	 * 
	 * @param channelID
	 *            通道号
	 * @param savePath
	 *            图片保存地址
	 * @param callback
	 *            回调
	 */
	public void GetDeviceCapture(long channelID, String savePath,
			final OnGetDeviceCapture callback) {
		// The reply QYParam is not read; only the result code reaches the listener.
		_GetDeviceCapture(channelID, savePath, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.on(msg);
					}
				});
			}
		});
	}

	private native void _GetDeviceCapture(long channelID, String savePath,
			Object callback);

	/**
	 * 获取下属IPC列表（仅mind设备有效）
	 * 
	 * @param deviceID
	 *            设备号
	 * @param callback
	 *            回调
	 */
	@Override
	public void MindGetIpcList(long deviceID, final OnMindGetIpcList callback) {
		// Rows are read from keys like "0/ipcSubIp" up to ipcListNum. The QYIPCInfo objects built
		// here have the same fields that MindIpcBind and MindIpcUBind send back.
		_MindGetIpcList(deviceID, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						ArrayList<QYIPCInfo> infoes = new ArrayList<QYIPCInfo>();
						for (int i = 0; i < param.getInt("ipcListNum"); i++) {
							QYIPCInfo info = new QYIPCInfo();
							info.setIp(param.getString(i + "/ipcSubIp"));
							info.setSubDevId(param
									.getString(i + "/ipcSubDevId"));
							info.setState(param.getInt(i + "/ipcSubState"));
							infoes.add(info);
						}
						callback.on(msg, infoes);
					}
				});
			}
		});
	}

	private native void _MindGetIpcList(long deviceID, Object callback);

	/**
	 * 绑定IPC
	 * 
	 * @param deviceID
	 *            mind设备号
	 * @param info
	 *            ipc信息
	 * @param auth
	 *            账号
	 * @param pass
	 *            绑定密码
	 * @param callback
	 *            回调
	 */
	@Override
	public void MindIpcBind(long deviceID, QYIPCInfo info, String auth,
			String pass, final OnMindIpcBind callback) {
		// Copies the single IPC's ip, sub-device ID and state into the bindIpc keys. info must be
		// non-null, because its getters are called here.
		QYParam param = new QYParam();
		param.setString("bindIpcIp", info.getIp());
		param.setString("bindIpcDevId", info.getSubDevId());
		param.setInt("bindIpcState", info.getState());
		_MindIpcBind(deviceID, param, auth, pass, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.on(msg);
					}
				});
			}
		});
	}

	private native void _MindIpcBind(long deviceID, QYParam ipc, String user,
			String pass, Object callback);

	/**
	 * 解绑IPC
	 * 
	 * @param deviceID
	 *            mind设备号
	 * @param info
	 *            ipc信息
	 * @param callback
	 *            回调
	 */
	@Override
	public void MindIpcUBind(long deviceID, int rtsp,
			ArrayList<QYIPCInfo> info, final OnMindIpcUBind callback) {
		// Sends the count first, then one indexed group per IPC. With two entries, unBindIpcNum is
		// 2 and the keys "0/unBindIpcIp" through "1/unBindIpcState" are filled. An empty list
		// sends a count of 0.
		QYParam param = new QYParam();
		param.setInt("unBindIpcNum", info.size());
		for (int i = 0; i < info.size(); i++) {
			param.setString(i + "/unBindIpcIp", info.get(i).getIp());
			param.setString(i + "/unBindIpcDevId", info.get(i).getSubDevId());
			param.setInt(i + "/unBindIpcState", info.get(i).getState());
		}
		_MindIpcUBind(deviceID, rtsp, param, new Callback() {
			// This parameter named param hides the request QYParam built above. The reply's
			// contents are ignored and only msg is forwarded.
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.on(msg);
					}
				});
			}
		});
	}

	private native void _MindIpcUBind(long deviceID, int rtsp, QYParam info,
			Object callback);

	/**
	 * 创建预览句柄
	 * 
	 * @param channelID
	 *            通道号
	 * @param callback
	 *            回调
	 */
	public void CreateView(long channelID, final OnCreateView callback) {
		// Fills a new QYViewImplement from the "view" prefixed reply keys. viewType 2 marks a
		// handle made here, unlike CreateRePlayHandle (3) and CreateTalkHandle (4), which use
		// other key prefixes.
		_CreateView(channelID, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						QYViewImplement view = new QYViewImplement();
						view.setRelayId(param.getString("viewId"));
						view.setRelayIp(param.getString("viewIp"));
						view.setRelayPort(param.getInt("viewPort"));
						view.setRelayRoomId(param.getString("viewRoomId"));
						view.setRelayViewKey(param.getString("viewViewKey"));
						view.setRelayChannelId(param.getString("viewChannelId"));
						view.setRelayType(param.getInt("viewType"));
						view.viewType = 2;
						callback.on(msg, view);
					}
				});
			}
		});
	}

	private native void _CreateView(long channelID, Object callback);

	/**
	 * 获取通道图像相关设置的范围
	 * 
	 * @param channelID
	 *            通道号
	 * @param callback
	 *            回调
	 */
	@Override
	public void GetChanelImageModule(long channelID,
			final OnGetChanelImageModule callback) {
		// Each range arrives as a pair stored under suffixes 0 and 1, for example "module/bright0"
		// and "module/bright1". The "opt/" keys carry the current values, and the two objects go
		// to the listener together.
		_GetChanelImageModule(channelID, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						QYImageModules imodules = new QYImageModules();
						QYImageBaseOpt opt = new QYImageBaseOpt();
						imodules.setBright(param.getInt("module/bright0"),
								param.getInt("module/bright1"));
						imodules.setContrast(param.getInt("module/contrast0"),
								param.getInt("module/contrast1"));
						imodules.setHue(param.getInt("module/hue0"),
								param.getInt("module/hue1"));
						imodules.setSaturation(
								param.getInt("module/saturation0"),
								param.getInt("module/saturation1"));

						opt.setBright(param.getInt("opt/bright"));
						// The reply key is spelled "opt/constrast", which is the same spelling
						// SetImageBaseOption sends under "constrast".
						opt.setConstrast(param.getInt("opt/constrast"));
						opt.setHue(param.getInt("opt/hue"));
						opt.setMode(param.getInt("opt/mode"));
						opt.setSaturation(param.getInt("opt/saturation"));
						callback.on(msg, imodules, opt);
					}
				});
			}
		});
	}

	private native void _GetChanelImageModule(long channelID, Object callback);

	/**
	 * 设置图像相关属性
	 * 
	 * @param channelID
	 *            通道号
	 * @param opt
	 *            要设置的属性
	 * @param callback
	 *            回调
	 */
	@Override
	public void SetImageBaseOption(long channelID, QYImageBaseOpt opt,
			final OnSetImageBaseOption callback) {
		// Sends every field of opt, including mode, so a caller changing one value should start
		// from the opt returned by GetChanelImageModule.
		QYParam param = new QYParam();
		param.setInt("mode", opt.getMode());
		param.setInt("bright", opt.getBright());
		param.setInt("constrast", opt.getConstrast());
		param.setInt("saturation", opt.getSaturation());
		param.setInt("hue", opt.getHue());
		_SetImageBaseOption(channelID, param, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.on(msg);
					}
				});
			}
		});
	}

	private native void _SetImageBaseOption(long channelID, QYParam opts,
			Object callback);

	/**
	 * 获取码流状态
	 * 
	 * @param channelID
	 *            通道号
	 * @param callback
	 *            回调
	 */
	@Override
	public void GetChanelCodeStatu(long channelID,
			final OnGetChanelCodeStatu callback) {
		_GetChanelCodeStatu(channelID, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						QYChannelCodeSta status = new QYChannelCodeSta();
						status.setModulescnt( param.getInt("modulescnt"));
						// At most the first 10 modules are copied. If modulescnt is 12, indices 0
						// to 9 are filled while the stored count stays 12. A count of 0 copies
						// none.
						for (int i = 0; i < 10 && i < param.getInt("modulescnt"); i++) {
							status.getModulesls()[i].setFramerate( param.getInt("modulesls/" + i + "/framerate"));  
							status.getModulesls()[i]
									.setModule( param.getInt("modulesls/" + i  + "/module"));
							status.getModulesls()[i].setPicQuality(  param.getInt("modulesls/" + i+ "/picquality"));
							status.getModulesls()[i].setResolution(param.getString("modulesls/" + i  + "/resolution"));
						}
						status.getCurentsta().setBitRateType(   param.getInt("curentsta/bitratetype"));
						status.getCurentsta().setEncondeMode(  param.getInt("curentsta/encondemode"));
						status.getCurentsta().setFrameRate(   param.getInt("curentsta/framerate"));
						status.getCurentsta().setiFrameInterval( param.getInt("curentsta/frameinterval"));
						status.getCurentsta().setModule( param.getInt("curentsta/module"));
						status.getCurentsta().setPicQuality(   param.getInt("curentsta/picquality"));
						status.getCurentsta().setResolution( param.getString("curentsta/resolution"));
						// Each range is read as a pair from "paramsrange/0/..." and
						// "paramsrange/1/...". The resolution list instead takes three entries,
						// indices 0 to 2.
						status.getParamsrange().setFrameRate(   param.getInt("paramsrange/0/framerate"),param.getInt("paramsrange/1/framerate"));
						status.getParamsrange()
								.setiFrameInterval(param.getInt("paramsrange/0/iframeinterval"),
										param.getInt("paramsrange/1/iframeinterval"));
						status.getParamsrange().setPicQuality( param.getInt("paramsrange/0/picquality"),
										param.getInt("paramsrange/1/picquality"));
						status.getParamsrange().setResolutionList(param.getString("paramsrange/0/resolutionlist"),
										param.getString("paramsrange/1/resolutionlist"),
										param.getString("paramsrange/2/resolutionlist"));
						callback.on(msg, status);
					}
				});
			}
		});
	}

	private native void _GetChanelCodeStatu(long channelID, Object callback);

	/**
	 * 设置码流状态
	 * 
	 * @param channelID
	 *            通道号
	 * @param sta
	 *            当前状态
	 * @param callback
	 *            回调
	 */
	@Override
	public void SetChanelCode(long channelID, QYChannelCodeCurentSta sta,
			final OnSetChanelCode callback) {
		// Outgoing keys are camelCase, such as "frameRate" and "iFrameInterval", while
		// GetChanelCodeStatu reads lowercase paths such as "curentsta/framerate". The two
		// directions do not share key names.
		QYParam param = new QYParam();
		param.setInt("module", sta.getModule());
		param.setString("resolution", sta.getResolution());
		param.setInt("frameRate", sta.getFrameRate());
		param.setInt("picQuality", sta.getPicQuality());
		param.setInt("iFrameInterval", sta.getiFrameInterval());
		param.setInt("bitRateType", sta.getBitRateType());
		param.setInt("encondeMode", sta.getEncondeMode());
		_SetChanelCode(channelID, param, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.on(msg);
					}
				});
			}
		});
	}

	private native void _SetChanelCode(long channelID, QYParam opts,
			Object callback);

	/**
	 * 获取支持的功能列表
	 * 
	 * @param channelID
	 *            通道号
	 * @param callback
	 *            回调
	 */
	@Override
	public void GetChanelAbility(long channelID,
			final OnGetChanelAbility callback) {
		// Each feature is one flat int key. abilityErrorNo is copied into the object alongside
		// them, separately from the result code msg.
		_GetChanelAbility(channelID, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						QYChannelAbility ability = new QYChannelAbility();
					    ability.setAperture(param.getInt("abilityAperture"));
						ability.setVideo(param.getInt("abilityVideo"));
						ability.setAudio(param.getInt("abilityAudio"));
						ability.setVenc(param.getInt("abilityVenc"));
						ability.setFlip(param.getInt("abilityFlip"));
						ability.setTalk(param.getInt("abilityTalk"));
						ability.setPtz(param.getInt("abilityPtz"));
						ability.setFocus(param.getInt("abilityFocus"));
						ability.setZoom(param.getInt("abilityZoom"));
						ability.setReplay(param.getInt("abilityReplay"));
						ability.setRecPlan(param.getInt("abilityRecPlan"));
						ability.setWarnPlan(param.getInt("abilityWarnPlan"));
						ability.setErrorNo(param.getInt("abilityErrorNo"));
						callback.on(msg, ability);
					}
				});
			}
		});
	}

	private native void _GetChanelAbility(long channelID, Object callback);

	/**
	 * 事件回调
	 * 
	 * @param delegate
	 *            对应类
	 */
	public void SetEventDelegate(QYSessionDelegate delegate) {
		// Can be replaced or cleared at any time. Posted event tasks read the field when they run,
		// so a change also affects events already queued.
		viewerDelegate = delegate;
	}

	/**
	 * 事件回调
	 * 
	 * @param delegate
	 *            对应类
	 */
	public void SetDeviceEventDelegate(QYSessionDeviceDelegate delegate) {
		deviceDelegate = delegate;
	}

	/**
	 * 设置本地回放录像存储路径
	 * 
	 * @param path
	 *            路径
	 */
	public void SetLocalRePlayPath(String path) {
		_SetLocalRePlayPath(path);
	}

	private native void _SetLocalRePlayPath(String path);

	/**
	 * 设备登录
	 * @param auth 认证信息
	 * @param callback 回调函数
	 */
	@Override
	public void DeviceLogin(String auth, final OnDeviceLogin callback) {
	    // Switches routing to device mode, where only tickouts reach deviceDelegate. Unlike
	    // ViewerLogin, this method leaves hasTickout as it was.
	    this.sessionType = 2;
		_DeviceLogin(auth, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.on(msg);
					}
				});
			}
		});
	}

	private native void _DeviceLogin(String auth, Object callback);

	/**
	 * 获取报警列表
	 * @param channelID 通道号
	 * @param pageIndex 页索引
	 * @param pageSize 页尺寸
	 * @param callback 回调函数
	 */
	@Override
	public void GetAlarmList(long channelID, int pageIndex, int pageSize,
			final OnGetAlarmList callback) {
		// Rows are counted by "count". Unlike _onAlarm, alarmID and devID are copied without an
		// empty check, and devID is read directly as a long.
		_GetAlarmList(channelID, pageIndex, pageSize, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						ArrayList<QYAlarmList> alarms = new ArrayList<QYAlarmList>();
						for (int i = 0; i < param.getInt("count"); i++) {
							QYAlarmList alarm = new QYAlarmList();
							alarm.setAlarmID(param.getString(i + "/alarmID"));
							alarm.setDevID(param.getLong(i + "/devID"));
							alarm.setChannelID(param.getLong(i + "/channelID"));
							alarm.setType(param.getInt(i + "/type"));
							alarm.setContent(param.getString(i + "/content"));
							alarm.setTime(param.getString(i + "/time"));
							alarm.setShotUrl(param.getString(i + "/shotUrl"));
							alarm.setVideoUrl(param.getString(i + "/videoUrl"));
							alarm.setActionScript(param.getString(i
									+ "/actionScript"));
							alarms.add(alarm);
						}
						callback.on(msg, alarms);
					}
				});
			}
		});
	}

	private native void _GetAlarmList(long channelID, int pageIndex,
			int pageSize, Object callback);

	/**
	 * 获取通道云台参数
	 * @param channelID 通道号
	 * @param callback 回调函数
	 */
	@Override
	public void GetChanelPTZConfig(long channelID,
			final OnGetChanelPTZConfig callback) {
		// Copies the flat PTZ fields. The tract entries are always set to null, so only their
		// count, tractcnt, reaches the caller.
		_GetChanelPTZConfig(channelID, new Callback() {
			@Override
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						QYPTZConfig ptz = new QYPTZConfig();
						ptz.setBaudRate(param.getInt("baudRate"));
						ptz.setCheck(param.getInt("check"));
						ptz.setDataBit(param.getInt("dataBit"));
						ptz.setPosition(param.getInt("position"));
						ptz.setPresetPoint(param.getInt("presetPoint"));
						ptz.setSpeed(param.getInt("speed"));
						ptz.setStopBit(param.getInt("stopBit"));
						ptz.setTractcnt(param.getInt("tractcnt"));
						ptz.setTract(null);
						callback.on(msg, ptz);
					}
				});
			}
		});
	}

	private native void _GetChanelPTZConfig(long channelID, Object callback);

	/**
	 * 获取通道录像计划
	 * @param channelID 通道号
	 * @param callback 回调函数
	 */
	@Override
	public void GetChannelRecordConfig(long channelID,
			final OnGetChannelRecordConfig callback) {
		// Only the enable flag is read from the reply.
		_GetChannelRecordConfig(channelID, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						QYRecordConfig config = new QYRecordConfig();
						config.setEnable(param.getInt("enable"));
						callback.on(msg, config);
					}
				});
			}
		});
	}

	private native void _GetChannelRecordConfig(long channelID, Object callback);

	/**
	 * 设置通道录像计划（当前未实现）
	 * @param channelID
	 * @param config
	 * @param callback
	 */
	@Override
	public void SetChannelRecordConfig(long channelID, QYRecordConfig config,
			final OnSetChannelRecordConfig callback) {
	}

	private native void _SetChannelRecordConfig(long channelID, QYParam record,
			Object callback);

	/**
	 * 获取录像文件的日期索引
	 * @param channelID 通道号
	 * @param year 年
	 * @param month 月
	 * @param type 录像类型
	 * @param callback 回调函数
	 */
	@Override
	public void GetStoreFileListDayIndex(long channelID, final int year,
			final int month, int type, final OnGetStoreFileListDayIndex callback) {
		// year, month and type are sent unchanged, and the reply's own indexYear and indexMonth
		// are stored on the result.
		_GetStoreFileListDayIndex(channelID, year, month, type, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						QYDaysIndex file = new QYDaysIndex();
						file.setDaysnum(param.getInt("indexDayNum"));
						file.setMonth(param.getInt("indexMonth"));
						file.setYear(param.getInt("indexYear"));
						// Fills getDays() entries 0 to indexDayNum-1 in place. With indexDayNum 3,
						// days[0] to days[2] are read from keys such as "0/indexsDay" through
						// "2/indexsYear".
						for (int i = 0; i < param.getInt("indexDayNum"); i++) {
							file.getDays()[i].setDay(param.getInt( i+ "/indexsDay"));
							file.getDays()[i].setMonth(param.getInt( i + "/indexsMonth"));
							file.getDays()[i].setYear(param.getInt( i + "/indexsYear"));
						}
						callback.on(msg, file);
					}
				});
			}
		});
	}

	private native void _GetStoreFileListDayIndex(long channelID, int year,
			int month, int type, Object callback);

	/**
	 * 获取视频质量等级
	 * @param channelID 通道号
	 * @param callback 回调函数
	 */
	@Override
	public void GetVideoQuality(long channelID, final OnGetVideoQuality callback) {
		// The module count is read once, before the loop. The listener receives the current level
		// and the levels supported, in reply order.
		_GetVideoQuality(channelID, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						int cur = param.getInt("getQualityCurrent");
						int moduleCount = param.getInt("getQualityModuleCount");
						ArrayList<Integer> lists = new ArrayList<Integer>();
						for (int i = 0; i < moduleCount; i++) {
							int qualityModule = param.getInt(i + "/getQualityModule");
							lists.add(qualityModule);
						}
						callback.on(msg, cur, lists);
					}
				});
			}
		});
	}

	private native void _GetVideoQuality(long channelID, Object callback);

	/**
	 * 设置视频等级
	 * @param channelID 通道号
	 * @param quality  等级
	 * @param callback 回调函数
	 */
	@Override
	public void SetVideoQuality(long channelID, int quality,
			final OnSetVideoQuality callback) {
		// The quality value is passed through unchecked, and only the result code comes back.
		_SetVideoQuality(channelID, quality, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.on(msg);
					}
				});
			}
		});
	}

	private native void _SetVideoQuality(long channelID, int quality,
			Object callback);

	/**
	 * 获取视频角度等相关参数
	 * @param channelID
	 * @param callback
	 */
	@Override
	public void GetVideoOrientation(long channelID,
			final OnGetVideoOrientation callback) {
		// The result code is printed on the thread that delivers the native reply, before the
		// fields are unpacked on uiHandler.
		_GetVideoOrientation(channelID, new Callback() {
			public void on(final int msg, final QYParam param) {
				System.out.println("====fanzhuan:" + msg);
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						QYVideoOrientation orient = new QYVideoOrientation();
						orient.setHorizontal( param.getInt("orientHorizontal"));
						orient.setInfrared( param.getInt("orientInfrared"));
						orient.setScene( param.getInt("orientScene"));
						orient.setVertical( param.getInt("orientVertical"));
						callback.on(msg, orient);
					}
				});
			}
		});
	}

	private native void _GetVideoOrientation(long channelID, Object callback);

	/**
	 * 
	 * 设置视频角度等相关参数,
	 * @param channelID
	 * @param orientation:设置的值
	 * @param callback
	 */
	@Override
	public void SetVideoOrientation(long channelID, int orientation,
			final OnSetVideoOrientation callback) {
		// The single int is forwarded as is; GetVideoOrientation's reply instead reports
		// horizontal, vertical, infrared and scene separately.
		_SetVideoOrientation(channelID, orientation, new Callback() {
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.on(msg);
					}
				});
			}
		});
	}

	private native void _SetVideoOrientation(long channelID, int quality,
			Object callback);

	/**
	 * 获取视频扩展接口
	 */
	public QYSessionEx GetSesionEx() {
		// Returns this same object, so the extended interface shares its native session, delegates
		// and sessionType.
		return this;
	}

	/**
	 * 获取mind接口
	 */
	public QYMind GetMind() {
		// Also returns this object; the mind calls share the session state.
		return this;
	}

	@Override
	public void CreateRePlayHandle(long channelID, int mode,
			final OnCreateView callback) {
		// mode is forwarded unchanged. The reply uses "relay" prefixed keys, and viewType 3 marks
		// a playback handle.
		_CreateRePlayHandle(channelID, mode, new Callback() {
			@Override
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						QYViewImplement view = new QYViewImplement();
						view.setRelayId(param.getString("relayId"));
						view.setRelayIp(param.getString("relayIp"));
						view.setRelayPort(param.getInt("relayPort"));
						view.setRelayRoomId(param.getString("relayRoomId"));
						view.setRelayViewKey(param.getString("relayViewKey"));
						view.setRelayChannelId(param
								.getString("relayChannelId"));
						view.setRelayType(param.getInt("relayType"));
						view.viewType = 3;
						callback.on(msg, view);
					}
				});
			}
		});
	}

	private native void _CreateRePlayHandle(long channelID, int mode,
			Object callback);

	@Override
	public void CreateTalkHandle(long channelID, final OnCreateView callback) {
		// Reads the "talk" prefixed keys into a view, and viewType 4 marks a talk handle.
		_CreateTalkHandle(channelID, new Callback() {
			@Override
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						QYViewImplement view = new QYViewImplement();
						view.setRelayId(param.getString("talkId"));
						view.setRelayIp(param.getString("talkIp"));
						view.setRelayPort(param.getInt("talkPort"));
						view.setRelayRoomId(param.getString("talkRoomId"));
						view.setRelayViewKey((param.getString("talkViewKey")));
						view.setRelayChannelId( param.getString("talkChannelId"));
						view.setRelayType(param.getInt("talkType"));
						view.viewType = 4;
						callback.on(msg, view);
					}
				});
			}
		});
	}

	private native void _CreateTalkHandle(long channelID, Object callback);

	@Override
	public void CreateDeviceView(int mode, final OnCreateDeviceView callback) {
		// The reply QYParam is not read. Each reply creates a fresh QYDeviceImplement for the
		// listener.
		_CreateDeviceView(mode, new Callback() {
			@Override
			public void on(final int msg, final QYParam param) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						QYDeviceImplement device = new QYDeviceImplement();
						callback.on(msg, device);
					}
				});
			}
		});
	}

	private native void _CreateDeviceView(int mode, Object callback);

	@Override
	public void Release() {
		// Delegates straight to the native release, and Java-side fields such as the delegates are
		// left as they are.
		_Release();
	}

	private native void _Release();

	@Override
	public void GetAlarmConfig(long channelID, int type,
			final OnGetAlarmConfig callback) {
		// type is passed through to select the alarm config; only "getAlarmEnable" is copied back.
		_GetAlarmConfig(channelID, type, new Callback() {
			@Override
			public void on(final int msg, final QYParam param) 
			{
				uiHandler.post(new Runnable() 
				{
					@Override
					public void run() {
						QYAlarmConfig alarmGet = new QYAlarmConfig();
						alarmGet.setEnable(param.getInt("getAlarmEnable"));
						callback.on(msg, alarmGet);
					}
				});
			}
		});

	}

	private native void _GetAlarmConfig(long channelID, int type,
			Object callback);

	@Override
	public void SetAlarmConfig(long channelID, int type,
			QYAlarmConfig alarmset, final OnSetAlarmConfig callback) {
		// Only the enable flag of alarmset is sent, and alarmset must be non-null.
		QYParam p = new QYParam();
		p.setInt("setAlarmEnable", alarmset.getEnable());
		_SetAlarmConfig(channelID, type, p, new Callback() {
			@Override
			public void on(final int msg, final QYParam param) 
			{
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.on(msg);
					}
				});
			}
		});

	}

	private native void _SetAlarmConfig(long channelID, int type,
			QYParam alarmset, Object callback);

}
