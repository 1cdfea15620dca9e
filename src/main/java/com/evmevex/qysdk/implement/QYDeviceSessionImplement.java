/*
 * Session with a device server, backed by the qysdk native library. Each request method builds its
 * request in Java and passes it to a native method along with an anonymous Callback typed as a
 * plain Object. _onJNICall casts such an object back to a Callback and runs it with a result code
 * and a QYParam. Each Callback then posts to uiHandler, so the caller's listener runs on the
 * thread that constructed the session. The disconnect, viewer-count and join-room handlers reach
 * the delegate the same way, and only when one is set.
 */
package com.evmevex.qysdk.implement;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.evmevex.qysdk.QYDeviceSession;
import com.evmevex.qysdk.QYDeviceSessionDelegate;
import com.evmevex.qysdk.QYDisconnectReason;

public class QYDeviceSessionImplement extends QYBase implements QYDeviceSession {
    /**
     * Bridge type handed to native methods as an Object and later recovered in _onJNICall; iCode
     * is passed unchanged to each listener.
     */
    public interface Callback {
        public void  on(int iCode, QYParam jData);
    }

    private QYDeviceSessionDelegate delegate;
    private Context context;

    /**
     * context must be set before the native _Init runs. Init comes first so that uiHandler exists
     * before any handler can post to it.
     */
    public QYDeviceSessionImplement(Context context) {
        this.context = context;
        super.Init();
        this._Init();

    }

    @Override
    public void Release() {
        _Release();

    }

    //cjni begin
    private String _getIMEI(){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return "89531247304";
    }

    /**
     * The delegate call is only queued on uiHandler, while Release runs at once, so the delegate
     * hears of the disconnect after native teardown. The flag is not used; the reason is always
     * Initiative.
     */
    private void _onDisConnect(int flag){
        if(delegate != null){

            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    delegate.onDisConnect(QYDisconnectReason.Initiative);
                }
            });
        }
        this.Release();
    }

    private void _onViewerCountChange(final int viewErChange){

        if(delegate != null){
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    delegate.onViewerCountChange(viewErChange);
                }
            });

        }
    }

    /**
     * Building a QYDeviceViewImplement also runs its native _Init. Its setters write static
     * fields, so these room values replace those of any earlier view and are what
     * DeviceConnectRoom later reads. Absent keys come through as an empty string or 0.
     */
    private void _onJoinRoom(final QYParam param){
        if(delegate != null){
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    QYDeviceViewImplement qyDeviceViewImplement = new QYDeviceViewImplement();
                    qyDeviceViewImplement.setDeviceViewId(param.getString("deviceViewId"));
                    qyDeviceViewImplement.setDeviceViewIp(param.getString("deviceViewIp"));
                    qyDeviceViewImplement.setDeviceViewPort(param.getInt("deviceViewPort"));
                    qyDeviceViewImplement.setDeviceViewKey(param.getString("deviceViewKey"));
                    qyDeviceViewImplement.setDeviceViewRoomId(param.getString("deviceViewRoomId"));
                    QYDeviceViewImplement.setDeviceViewChannelId(param.getString("deviceViewChannelId"));
                    qyDeviceViewImplement.setDeviceViewType(param.getInt("deviceViewType"));

                    delegate.onJoinRoom(qyDeviceViewImplement);
                }
            });
        }
    }

    /**
     * A null callback is skipped. Any exception, including a failed cast of p or one thrown inside
     * the callback, is swallowed silently.
     */
    public void _onJNICall(int code, Object p, QYParam jData) {
        try {
            Callback callback = (Callback) p;
            if (callback != null) {
                callback.on(code, jData);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void SetEventDelegate(QYDeviceSessionDelegate callback) {
        this.delegate = callback;
    }

    @Override
    public int SetDeviceServer(String deviceServerIp, int deviceServerPort) {
        // The native status code is returned unchanged.
        return _SetDeviceServer(deviceServerIp, deviceServerPort);

    }

    @Override
    public void DeviceViewerLogin(final OnDeviceViewerLogin callback) {
        _DeviceViewerLogin(new Callback(){

            @Override
            public void on(final int iCode, final QYParam jData)
            {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing platFormDeviceId key yields 0.
                        long platFormDeviceId = jData.getLong("platFormDeviceId");
                        callback.on(iCode, platFormDeviceId);

                    }
                });
            }
        });
    }

    @Override
    public void DeviceChannelReport(final long platFormDeviceId, final OnDeviceChannelReport callback) {
        _DeviceChannelReport( platFormDeviceId, new Callback(){

            @Override
            public void on(final int iCode, final QYParam jData)
            {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.on(iCode);
                    }
                });
            }
        });
    }

    @Override
    public void GetDeviceUserInfo(String userJsonData, final OnGetDeviceUserInfo callback) {
        // The value is inserted verbatim without quotes. For example, 12345 gives
        // {"device_sn":12345}, so the caller supplies any JSON quoting it needs.
        String jsonData = "{\"device_sn\":"+userJsonData+"}";
        _GetDeviceUserInfo(jsonData, new Callback(){

            @Override
            public void on(final int iCode, final QYParam jData) {

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String userJsonData = jData.getString("userJsonData");
                        callback.on(iCode, userJsonData);

                    }
                });
            }
        });
    }

    @Override
    public void GetDeviceBindInfo(String bindJsonData, final OnGetDeviceBindInfo callback) {

        // Here the value is wrapped in quotes but not escaped, so A1 gives {"device_sn":"A1"}.
        bindJsonData = "{\"device_sn\":\""+bindJsonData+"\"}";
        _GetDeviceBindInfo(bindJsonData, new Callback(){
            @Override
            public void on(final int iCode, final QYParam jData) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String bindJsonData =  jData.getString("bindJsonData");
                        callback.on(iCode, bindJsonData);
                    }
                });
            }
        });
    }

    @Override
    public void AddDeviceBindInfo(String userName,String passWord,String add_cn, final OnAddDeviceBindInfo callback) {
        // All three values are inserted verbatim and unquoted, as in GetDeviceUserInfo. The caller
        // must pass them already JSON-formatted.
        String addJsonData = "{\"user_name\":"+userName+",\"password\":"+passWord +",\"device_sn\":"+add_cn+"}";
        _AddDeviceBindInfo(addJsonData, new Callback(){

            @Override
            public void on(final int iCode, final QYParam jData)
            {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String addJsonData = jData.getString("addJsonData");
                        callback.on(iCode,addJsonData);
                    }
                });
            }
        });

    }

    @Override
    public void SetDeviceUnBindInfo(String userName,String passWord,String add_cn,final OnUnBindDeviceBindInfo callback) {
        // Builds the same JSON shape as AddDeviceBindInfo from the same three arguments.
        String addJsonData = "{\"user_name\":"+userName+",\"password\":"+passWord +",\"device_sn\":"+add_cn+"}";
        // Reads the reply key unBindJsonData.
        _SetDeviceUnBindInfo(addJsonData, new Callback(){

            @Override
            public void on(final int iCode, final QYParam jData)
            {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String unBindJsonData = jData.getString("unBindJsonData");
                        callback.on(iCode,unBindJsonData);
                    }
                });
            }
        });

    }

    private native void _DeviceChannelReport(long platFormDeviceId, Object callback);
    private native void _Init();
    private native void _Release();
    private native int _SetDeviceServer(String deviceServerIp, int deviceServerIport);
    private native void _DeviceViewerLogin(Object callback);
    private native void _GetDeviceBindInfo(String jsonData, Object callback);
    private native void _GetDeviceUserInfo(String jsonData, Object callback);
    private native void _AddDeviceBindInfo(String jsonData, Object callback);
    private native void _SetDeviceUnBindInfo(String jsonData, Object callback);
    //cjni_end

    static {
        // Loads the qysdk library when the class is initialized, before any native method here can
        // run.
        System.loadLibrary("qysdk");
    }
}
