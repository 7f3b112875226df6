/*
 * Stand-in for the app's native library "config-params" (not in the project), which hides the
 * keys that com.unicom.common.encrypt.EncryptParams returns. It holds no key: each getter returns
 * the environment setting CONFIG_PARAMS_<GETTER NAME> (e.g. CONFIG_PARAMS_GETAPPINFO), which the
 * start script and .ci/run fill with fresh random values per run; "" when unset.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

#define GETTER(method, var) \
    JNIEXPORT jstring JNICALL Java_com_unicom_common_encrypt_EncryptParams_##method(JNIEnv *env, jclass cls) { \
        return setting(env, "CONFIG_PARAMS_" var); \
    }

GETTER(getClientID, "GETCLIENTID")
GETTER(getClientSecret, "GETCLIENTSECRET")
GETTER(getDBInfo, "GETDBINFO")
GETTER(getAPPInfo, "GETAPPINFO")
GETTER(getH5Info, "GETH5INFO")
GETTER(getKDPortalID, "GETKDPORTALID")
GETTER(getKDFreeSPID, "GETKDFREESPID")
GETTER(getKDFreeKey, "GETKDFREEKEY")
GETTER(getKDOrientSPID, "GETKDORIENTSPID")
GETTER(getKDOrientKey, "GETKDORIENTKEY")
GETTER(getHWInfo, "GETHWINFO")
GETTER(getKDInfo, "GETKDINFO")
GETTER(getKDCSInfo, "GETKDCSINFO")
GETTER(getKDPID, "GETKDPID")
GETTER(getCPID, "GETCPID")
GETTER(getCSCPID, "GETCSCPID")
