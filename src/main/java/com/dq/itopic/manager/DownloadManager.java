/*
 * Holds only the application reference; it keeps no download state and offers no operations.
 */
package com.dq.itopic.manager;

/**
 * Downloads run through the screens that start them (UpdateAppActivity); nothing is kept here.
 */
public class DownloadManager {
    private final ITopicApplication app;

    public DownloadManager(ITopicApplication app) {
        this.app = app;
    }
}
