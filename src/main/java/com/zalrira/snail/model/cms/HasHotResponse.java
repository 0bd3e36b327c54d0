/*
 * Serializable model holding one boolean, mapped by Gson from the JSON key has_news and exposed
 * through a plain getter and setter.
 */
package com.zalrira.snail.model.cms;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HasHotResponse implements Serializable {
    @SerializedName("has_news")
    private boolean hasNews;

    public boolean isHasNews() {
        return hasNews;
    }

    public void setHasNews(boolean hasNews) {
        this.hasNews = hasNews;
    }
}
