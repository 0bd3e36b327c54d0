/*
 * Serializable, so banners can be put into Bundles and Intents; Lombok generates the accessors.
 */
package com.zalrira.snail.model.banner;

import java.io.Serializable;

import lombok.Data;

/**
 * One banner page: its picture and its title.
 */
@Data
public class BannerEntity implements Serializable {
    private String imgUrl;
    private String title;
}
