/*
 * Application subclass that stores itself in a static field in onCreate, so getInstance returns
 * null until the application has been created.
 */
package com.example.myultimatebackgrounderaser;

import android.app.Application;

public class AppStarting extends Application {
    static AppStarting instance;
    
    public static AppStarting getInstance() {
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        
    }
       
}
