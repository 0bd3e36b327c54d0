/*
 * Carries the newest version's integer code, its name and a package URL in data. That nested code
 * is separate from the envelope's result code.
 */
package com.dq.itopic.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The newest version on the itopic server.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VersionResponse extends BaseResponse {
    private VersionBean data;

    @Data
    public static class VersionBean {
        private int code;
        private String name;
        private String packageUrl;
    }
}
