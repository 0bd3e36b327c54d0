/*
 * Lombok's @Data generates accessors, equals and hashCode for the three string fields.
 */
package com.zalrira.snail.model.version;

import lombok.Data;

/**
 * The newest app version on the server, where to download it, and its release note.
 */
@Data
public class VersionInfoEntity {
    private String version;
    private String url;
    private String description;
}
