/*
 * Holds the hasMore flag. The explicit hasMore() sits beside Lombok's isHasMore and setHasMore and
 * returns the same field.
 */
package com.dq.itopic.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One page of a list the itopic server answers: whether a later page exists.
 */
@Getter
@Setter
public class PagerData implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean hasMore;

    public boolean hasMore() {
        return hasMore;
    }
}
