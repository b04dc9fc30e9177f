/*
 * Stand-in for the native navigation library (libNav_<os.arch>.so) that
 * Game.BattleServer.jni.NavigationMesh loads from the config folder. It holds no navigation
 * mesh: every map is open ground.
 *
 *   getInstanceId   mapId * 1000 + threadId, so loading and queries agree on the id
 *   loadNavMesh     accepts the file and ignores it
 *   findPath        the straight path: start, then end (2 points)
 *   checkValidPath  no hit, callers keep their position
 *   raycast         nothing blocks: realEnd is the end point
 *
 * No state is kept, so calls from several map threads at once are safe.
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *        -o config/libNav_amd64.so stubs/nav/nav_stub.c
 */
#include <jni.h>

JNIEXPORT jint JNICALL
Java_Game_BattleServer_jni_NavigationMesh_getInstanceId(JNIEnv *env, jclass cls, jint mapId, jint threadId)
{
    return mapId * 1000 + threadId;
}

JNIEXPORT void JNICALL
Java_Game_BattleServer_jni_NavigationMesh_loadNavMesh(JNIEnv *env, jclass cls, jint instanceId, jstring filePath)
{
}

/* Writes start and end (x, y, z each) into path and returns the point count. */
JNIEXPORT jint JNICALL
Java_Game_BattleServer_jni_NavigationMesh_findPath(JNIEnv *env, jclass cls, jint instanceId,
        jfloatArray startPos, jfloatArray endPos, jfloatArray path, jint flag)
{
    jfloat points[6];

    if ((*env)->GetArrayLength(env, path) < 6) {
        return 0;
    }
    (*env)->GetFloatArrayRegion(env, startPos, 0, 3, points);
    (*env)->GetFloatArrayRegion(env, endPos, 0, 3, points + 3);
    (*env)->SetFloatArrayRegion(env, path, 0, 6, points);
    return 2;
}

JNIEXPORT jboolean JNICALL
Java_Game_BattleServer_jni_NavigationMesh_checkValidPath(JNIEnv *env, jclass cls, jint instanceId,
        jfloatArray startPos, jfloatArray endPos, jfloatArray halfExtents, jint flag)
{
    return JNI_FALSE;
}

/* Copies endPos into realEndPos; returns 1, the whole way. */
JNIEXPORT jfloat JNICALL
Java_Game_BattleServer_jni_NavigationMesh_raycast(JNIEnv *env, jclass cls, jint instanceId,
        jfloatArray startPos, jfloatArray endPos, jfloatArray realEndPos, jint flag)
{
    jfloat end[3];

    (*env)->GetFloatArrayRegion(env, endPos, 0, 3, end);
    (*env)->SetFloatArrayRegion(env, realEndPos, 0, 3, end);
    return 1.0f;
}
