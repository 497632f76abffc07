/*
 * Sets up the app process: it installs MultiDex when the base context is attached and initializes
 * the database manager at creation. It also keeps a one-shot idle timer, where startIdleTimer sets
 * isUserIdle after a minute unless stopIdleTimer cancels the task first and clears the flag.
 */
package com.seldavo.android;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.seldavo.android.database.manager.DatabaseManager;

import dagger.hilt.android.HiltAndroidApp;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.BaseApplication;

@HiltAndroidApp
public class XLoadApplication extends Hilt_XLoadApplication {

    public Timer idleTimer;
    public TimerTask idleTask;
    public boolean isUserIdle = false;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        DatabaseManager.init(this);
    }

    public void startIdleTimer() {
        idleTimer = new Timer();
        idleTask = new TimerTask()
        {
            @Override
            public void run()
            {
                isUserIdle = true;
            }
        };

        // The delay is 1000 * 60 = 60000 ms, and the task runs once without repeating.
        idleTimer.schedule(idleTask, 1000 * 60);
    }

    public void stopIdleTimer() {
        if (idleTask != null) {
            idleTask.cancel();
        }
        if (idleTimer != null) {
            idleTimer.cancel();
        }
        isUserIdle = false;
    }
}
