/*
 * Stand-in for the camera SDK's native library "qysdk" (libqysdk.so), the side of
 * com.evmevex.qysdk.implement.* that talks to the camera cloud and the cameras. That cloud is a
 * host these machines lack, so this library answers each call plainly, as the SDK does when its
 * server cannot be reached: SetServer and SetDeviceServer store the address, a login fails (the
 * viewer's with its reason), every other request answers -1, each answer through the Java
 * object's _onJNICall with a fresh QYParam, and the calls that only hand data on do nothing. No
 * event (tickout, alarm, video) is raised.
 * The build compiles it with gcc against the JDK's JNI headers (pom.xml, process-classes).
 */
#include <jni.h>
#include <stdio.h>

#define FAILED (-1)

static char server[256];
static int serverPort;

static jobject newParam(JNIEnv *env) {
	jclass cls = (*env)->FindClass(env, "com/evmevex/qysdk/implement/QYParam");
	return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

static void setString(JNIEnv *env, jobject param, const char *key, const char *value) {
	jmethodID set = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, param), "setString",
			"(Ljava/lang/String;Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, param, set, (*env)->NewStringUTF(env, key), (*env)->NewStringUTF(env, value));
}

/* Hands the answer to self._onJNICall(code, cb, param), which gives it to the waiting callback. */
static void answer(JNIEnv *env, jobject self, jobject cb, jint code, jobject param) {
	jmethodID onJNICall = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "_onJNICall",
			"(ILjava/lang/Object;Lcom/evmevex/qysdk/implement/QYParam;)V");
	(*env)->CallVoidMethod(env, self, onJNICall, code, cb, param);
}

#define NATIVE(type, cls, name) JNIEXPORT type JNICALL Java_com_evmevex_qysdk_implement_##cls##__1##name
/* A request the cloud would answer: it answers -1 with an empty QYParam. */
#define UNANSWERED(cls, name, ...) NATIVE(void, cls, name)(JNIEnv *env, jobject self, ##__VA_ARGS__, jobject cb) \
	{ answer(env, self, cb, FAILED, newParam(env)); }
/* A call that only sets up, tears down or hands data on. */
#define NOTHING(cls, name, ...) NATIVE(void, cls, name)(JNIEnv *env, jobject self, ##__VA_ARGS__) {}
/* A call that returns its result: -1. */
#define REFUSED(cls, name, ...) NATIVE(jint, cls, name)(JNIEnv *env, jobject self, ##__VA_ARGS__) { return FAILED; }

/* QYSessionImplement: the viewer's session */
NOTHING(QYSessionImplement, Init)
NOTHING(QYSessionImplement, Release)
NOTHING(QYSessionImplement, SetLocalRePlayPath, jstring path)

static jint setServer(JNIEnv *env, jstring ip, jint port) {
	const char *chars = (*env)->GetStringUTFChars(env, ip, NULL);
	snprintf(server, sizeof server, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, ip, chars);
	serverPort = port;
	return 0;
}

NATIVE(jint, QYSessionImplement, SetServer)(JNIEnv *env, jobject self, jstring ip, jint port) {
	return setServer(env, ip, port);
}

NATIVE(void, QYSessionImplement, ViewerLogin)(JNIEnv *env, jobject self, jstring appSecret, jstring auth, jobject cb) {
	char reason[320];
	if (server[0] == 0)
		snprintf(reason, sizeof reason, "未设置视频服务器");
	else
		snprintf(reason, sizeof reason, "视频服务器 %s:%d 连接失败", server, serverPort);
	jobject param = newParam(env);
	setString(env, param, "stateInfo", reason);
	answer(env, self, cb, FAILED, param);
}

UNANSWERED(QYSessionImplement, DeviceLogin, jstring auth)
UNANSWERED(QYSessionImplement, GetDeviceList, jint page, jint size)
UNANSWERED(QYSessionImplement, GetViewerAuth, jstring platform)
UNANSWERED(QYSessionImplement, GetChannelList, jlong device)
UNANSWERED(QYSessionImplement, GetDeviceCapture, jlong channel, jstring savePath)
UNANSWERED(QYSessionImplement, MindGetIpcList, jlong device)
UNANSWERED(QYSessionImplement, MindIpcBind, jlong device, jobject ipc, jstring user, jstring pass)
UNANSWERED(QYSessionImplement, MindIpcUBind, jlong device, jint rtsp, jobject ipcs)
UNANSWERED(QYSessionImplement, CreateView, jlong channel)
UNANSWERED(QYSessionImplement, CreateRePlayHandle, jlong channel, jint mode)
UNANSWERED(QYSessionImplement, CreateTalkHandle, jlong channel)
UNANSWERED(QYSessionImplement, CreateDeviceView, jint mode)
UNANSWERED(QYSessionImplement, GetChanelImageModule, jlong channel)
UNANSWERED(QYSessionImplement, SetImageBaseOption, jlong channel, jobject opts)
UNANSWERED(QYSessionImplement, GetChanelCodeStatu, jlong channel)
UNANSWERED(QYSessionImplement, SetChanelCode, jlong channel, jobject opts)
UNANSWERED(QYSessionImplement, GetChanelAbility, jlong channel)
UNANSWERED(QYSessionImplement, GetAlarmList, jlong channel, jint page, jint size)
UNANSWERED(QYSessionImplement, GetChanelPTZConfig, jlong channel)
UNANSWERED(QYSessionImplement, GetChannelRecordConfig, jlong channel)
UNANSWERED(QYSessionImplement, GetStoreFileListDayIndex, jlong channel, jint year, jint month, jint type)
UNANSWERED(QYSessionImplement, GetVideoQuality, jlong channel)
UNANSWERED(QYSessionImplement, SetVideoQuality, jlong channel, jint quality)
UNANSWERED(QYSessionImplement, GetVideoOrientation, jlong channel)
UNANSWERED(QYSessionImplement, SetVideoOrientation, jlong channel, jint orientation)
UNANSWERED(QYSessionImplement, GetAlarmConfig, jlong channel, jint type)
UNANSWERED(QYSessionImplement, SetAlarmConfig, jlong channel, jint type, jobject alarm)

/* QYViewImplement: a live, replay or talk view */
NOTHING(QYViewImplement, Init)
NOTHING(QYViewImplement, Release)
UNANSWERED(QYViewImplement, StartConnect, jobject param)
UNANSWERED(QYViewImplement, GetStoreFileIndex, jobject param)
UNANSWERED(QYViewImplement, CtrlPTZ, jint duration, jint action)
UNANSWERED(QYViewImplement, CtrlVideo, jint speed)
UNANSWERED(QYViewImplement, CtrlReplayTime, jlong time, jint action)
REFUSED(QYViewImplement, StartRecord, jint isastep)
REFUSED(QYViewImplement, EndRecord)
REFUSED(QYViewImplement, SendAudio, jbyteArray data)

/* QYDeviceSessionImplement: this phone as a pushing device */
NOTHING(QYDeviceSessionImplement, Init)
NOTHING(QYDeviceSessionImplement, Release)
NATIVE(jint, QYDeviceSessionImplement, SetDeviceServer)(JNIEnv *env, jobject self, jstring ip, jint port) {
	return setServer(env, ip, port);
}
UNANSWERED(QYDeviceSessionImplement, DeviceViewerLogin)
UNANSWERED(QYDeviceSessionImplement, DeviceChannelReport, jlong device)
UNANSWERED(QYDeviceSessionImplement, GetDeviceBindInfo, jstring json)
UNANSWERED(QYDeviceSessionImplement, GetDeviceUserInfo, jstring json)
UNANSWERED(QYDeviceSessionImplement, AddDeviceBindInfo, jstring json)
UNANSWERED(QYDeviceSessionImplement, SetDeviceUnBindInfo, jstring json)

/* QYDeviceViewImplement: the room a device pushes into */
NOTHING(QYDeviceViewImplement, Init)
NOTHING(QYDeviceViewImplement, Release)
NOTHING(QYDeviceViewImplement, SendVideoData, jbyteArray data)
NOTHING(QYDeviceViewImplement, SendAudioData, jbyteArray data)
UNANSWERED(QYDeviceViewImplement, DeviceConnectRoom, jobject param)

/* QYDeviceImplement: a device view */
NOTHING(QYDeviceImplement, Init)
NOTHING(QYDeviceImplement, Release)
