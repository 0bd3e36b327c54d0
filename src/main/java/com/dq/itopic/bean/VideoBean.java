/*
 * Holds a video's mp4 address, cover, vid and title. It has accessors only, so equality is
 * identity, and it is Serializable with a fixed version id.
 */
package com.dq.itopic.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A video of a list: its file, its cover picture, its id and its title.
 */
@Getter
@Setter
public class VideoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mp4_url;
    private String cover;
    private String vid;
    private String title;
}
