/*
 * A named group of SiteInfo entries; Lombok @Data supplies accessors, equals and hashCode.
 */
package com.zalrira.snail.model.WebDoor;

import java.util.ArrayList;

import lombok.Data;

/**
 * A section of the web directory (assets/site.json).
 */
@Data
public class SiteCategory {
    private String name;
    private ArrayList<SiteInfo> siteArray;
}
