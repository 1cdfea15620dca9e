/*
 * Stand-in for the camera SDK's native video player "videoplayer" (libvideoplayer.so), which
 * decodes the H.264 frames of a view onto a Surface (com.evmevex.video.VideoPlayer). Without the
 * camera cloud no frame arrives, so the player has nothing to draw: it keeps no state, draws
 * nothing, and a capture has no picture (null). The build compiles it with gcc against the
 * JDK's JNI headers (pom.xml, process-classes).
 */
#include <jni.h>

#define NATIVE(type, name) JNIEXPORT type JNICALL Java_com_evmevex_video_VideoPlayer__1##name

NATIVE(void, init)(JNIEnv *env, jobject self) {}
NATIVE(void, release)(JNIEnv *env, jobject self) {}
NATIVE(void, setSurfaceHolder)(JNIEnv *env, jobject self, jobject surface) {}
NATIVE(void, setCacheTime)(JNIEnv *env, jobject self, jint cacheTime) {}
NATIVE(void, addVideoData)(JNIEnv *env, jobject self, jbyteArray data) {}
NATIVE(jobject, captureBitmap)(JNIEnv *env, jobject self) { return NULL; }
NATIVE(void, drawBitmap)(JNIEnv *env, jclass cls, jobject surface, jobject bitmap) {}
