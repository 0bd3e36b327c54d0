/*
 * Holds an image's full-size and small paths and turns relative paths into full URLs using the
 * configured base address.
 */
package com.dq.itopic.bean;

import com.dq.itopic.tools.ApiConfig;

import java.io.Serializable;

public class AvatarBean implements Serializable {
    private static final long serialVersionUID = -6693823233242834286L;

    private String original;

    private String small;

    public String getOriginal() {
        return original;
    }

    // relative paths are prefixed with the server base address
    public String findOriginalUrl() {
        // The prefix is added only to non-null, non-empty values that do not start with http. For
        // example, /img/a.jpg becomes the base URL plus /img/a.jpg, while an https link, null or
        // an empty string comes back unchanged.
        if (original != null && !original.startsWith("http") && !original.equals(""))
            return ApiConfig.getBaseUrl() + original;
        else
            return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getSmall() {
        return small;
    }


    public String findSmallUrl() {
        if (small != null && !small.startsWith("http") && !small.equals(""))
            return ApiConfig.getBaseUrl() + small;
        else
            return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    /**
     * Checks only original, so a bean that has just a small path still counts as empty.
     */
    public boolean isEmpty(){
        return (original == null || original.equals(""));
    }
}
