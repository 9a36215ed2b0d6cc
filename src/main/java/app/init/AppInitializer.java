/*
 * Holds the Application in a lazily created singleton and runs startup in a fixed order: host
 * preferences first, then CoreSp, then the HTTP client, which reads the base host.
 */
package app.init;

import android.app.Application;
import android.content.Context;

import com.frame.core.common.CoreSp;

import app.config2.HostConfig;
import app.network.HttpApiManager;

public class AppInitializer {

    private Application application;

    public static AppInitializer getInstance(){
        return AppInitializerHolder.getInstance();
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM makes that
     * initialization thread-safe.
     */
    public static class AppInitializerHolder{
        private static final AppInitializer INSTANCE = new AppInitializer();

        private AppInitializerHolder(){}

        public static AppInitializer getInstance(){
            return INSTANCE;
        }
    }

    public Application getApplication() {
        return application;
    }

    public void init(Application application) {
        // Stored first because every later step gets its context through getContext.
        this.application = application;
        HostConfig.initPreferences();
        CoreSp.init(getContext());
        HttpApiManager.getInstance().init2(getContext());
    }
    /**
     * Returns null until init has run.
     */
    public Context getContext(){
        if(this.application != null) {
            return application.getApplicationContext();
        }else {
            return null;
        }
    }

    private AppInitializer(){}
}
