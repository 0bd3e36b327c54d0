/*
 * Maps each mission kind key to a count; for a kind absent from the map, get returns null, not
 * zero.
 */
package com.dq.itopic.bean;

import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Answer of mission/progress: per mission kind ("2" shares, "3" praises, "102" follows) how many
 * the user has done.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MissionProgressResponse extends BaseResponse {
    private Map<String, Integer> data;
}
