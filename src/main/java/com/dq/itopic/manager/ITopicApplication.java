/*
 * Application subclass that serves as the process-wide holder of the app's manager objects.
 * MultiDex is installed in attachBaseContext, before onCreate. onCreate creates nothing, so every
 * manager field stays null until init is called. init constructs all eleven managers, calls init
 * on five of them in a fixed order and refreshes the Umeng online config. A flag turns any later
 * call into a no-op, and the getters only hand out the stored instances.
 */
package com.dq.itopic.manager;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.dq.itopic.database.DatabaseManager;
import com.umeng.analytics.MobclickAgent;

public class ITopicApplication extends Application
{
    private LocationManager locationManager;

    private ConfigManager configManager;

    private NetworkManager networkManager;

    private DatabaseManager databaseManager;

    private UserManager userManager;

    private DownloadManager downloadManager;

    private VersionManager versionManager;

    private ChatManager chatManager;

    private ContentLinkManager contentLinkManager;

    private RemindManager remindManager;

    private UploadManager uploadManager;

    /**
     * Set only after a full init pass, so if a constructor or init call throws, it stays false and
     * the next init call rebuilds every manager.
     */
    private boolean initialized;

    @Override
    protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate, so classes from secondary dex files can load
		// before any other code in the app runs.
		MultiDex.install(this);
	}

	@Override
    public void onCreate()
    {
        // No manager exists yet at this point; callers must run init before using any getter.
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    	super.onTerminate();
    }

    /**
     * Creates and starts the managers; later calls do nothing.
     */
    public void init() {

        if (!initialized) {
            // All eleven managers are constructed with this application before any of their init
            // methods runs, so every getter is non-null once those calls begin.
            networkManager = new NetworkManager(this);
            locationManager = new LocationManager(this);
            configManager = new ConfigManager(this);
            // Taken from DatabaseManager's shared instance rather than created with new like the
            // others.
            databaseManager = DatabaseManager.getInstance(this);
            userManager = new UserManager(this);
            versionManager = new VersionManager(this);
            chatManager = new ChatManager(this);
            downloadManager = new DownloadManager(this);
            contentLinkManager = new ContentLinkManager(this);
            remindManager = new RemindManager(this);
            uploadManager = new UploadManager(this);

            // Only these five managers receive an init call, and in this order; the remaining six
            // are used as constructed.
            configManager.init();
            contentLinkManager.init();
            networkManager.init();
            userManager.init();
            chatManager.init();

            // Asks the Umeng analytics agent to refresh its online configuration for this
            // application.
            MobclickAgent.updateOnlineConfig(this);

            // Set last, so the flag means that every step above completed.
            initialized = true;
        }
    }

    /**
     * @return the configManager
     */
    public ConfigManager getConfigManager() {
        // Returns null before init has run.
        return configManager;
    }

    /**
     * @return the locationManager
     */
    public LocationManager getLocationManager() {
        return locationManager;
    }

    /**
     * @return the networkManager
     */
    public NetworkManager getNetworkManager() {
        return networkManager;
    }

    /**
     * @return the databaseManager
     */
    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    /**
     * @return the userManager
     */
    public UserManager getUserManager() {
        return userManager;
    }

    /**
     * @return the downloadManager
     */
    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * @return the versionManager
     */
    public VersionManager getVersionManager() {
        return versionManager;
    }

    /**
     * @return the chatManager
     */
    public ChatManager getChatManager() {
        return chatManager;
    }

    /**
     * @return the contentLinkManager
     */
    public ContentLinkManager getContentLinkManager() {
        return contentLinkManager;
    }

    public RemindManager getRemindManager() {
        return remindManager;
    }

    public UploadManager getUploadManager() {
        return uploadManager;
    }
}
