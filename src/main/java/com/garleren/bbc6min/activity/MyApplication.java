package com.garleren.bbc6min.activity;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;

// ************************************
// Define this class to extend the Active Android class
//*************************************/
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }
}
