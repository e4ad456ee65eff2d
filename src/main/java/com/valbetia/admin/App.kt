/*
 * Saves the application context into the shared AppState as the process starts.
 */
package com.valbetia.admin

import android.app.Application
import unnamed.AppState

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppState.appContext = applicationContext
    }
}
