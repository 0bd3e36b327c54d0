/*
 * Extends ITopicApplication. In onCreate it records itself as the static instance, registers the
 * FontAwesome icon module with Iconify and builds the Dagger subcomponent that activities are
 * injected from. The static accessors work only after onCreate has run; before that, getContext
 * throws a NullPointerException.
 */
package com.zalrira.snail;

import android.content.Context;

import com.dq.itopic.manager.ITopicApplication;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.zalrira.snail.di.component.ApplicationSubcomponent;
import com.zalrira.snail.di.component.DaggerAppComponent;
import com.zalrira.snail.di.module.AppModule;
import com.zalrira.snail.di.module.ServiceModule;

/**
 * The application: the itopic managers of ITopicApplication, plus the static accessors and the
 * Dagger graph that the snail code uses.
 */
public class AppApplication extends ITopicApplication {

    private static AppApplication instance;

    private ApplicationSubcomponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Iconify.with(new FontAwesomeModule());
        // Built once per process. BaseActivity.onCreate reads it through getComponent, and the
        // application's onCreate runs before any activity is created.
        component = DaggerAppComponent.builder().setModule(new AppModule()).build()
                .createSubcomponent(new ServiceModule());
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public ApplicationSubcomponent getComponent() {
        return component;
    }
}
