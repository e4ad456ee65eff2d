package com.valbetia.admin.security

import android.content.Context
import android.os.Build
import android.os.Debug
import java.io.File

/** Refuses to run the books on a rooted device or with a debugger attached. */
object SecurityChecker {

    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk", "/data/local/xbin/su"
    )

    /** First: whether the device passes; second: the reason when it does not. */
    fun performSecurityCheck(context: Context): Pair<Boolean, String> {
        if (Debug.isDebuggerConnected()) {
            return false to "A debugger is attached to the app."
        }
        if (Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }) {
            return false to "This device is rooted."
        }
        return true to ""
    }
}
