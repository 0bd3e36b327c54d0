/*
 * The name, description and address of one directory entry, with Lombok accessors.
 */
package com.zalrira.snail.model.WebDoor;

import lombok.Data;

/**
 * A site of the web directory.
 */
@Data
public class SiteInfo {
    private String name;
    private String description;
    private String url;
}
