package com.dq.itopic.manager;

/**
 * Turns topic and comment text into links.
 */
public class ContentLinkManager {
    private final ITopicApplication app;

    public ContentLinkManager(ITopicApplication app) {
        this.app = app;
    }

    public void init() {
    }
}
