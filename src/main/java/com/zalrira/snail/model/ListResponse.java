/*
 * A Gson-mapped page of results. hasMore compares the current page with the total: page 2 of 3
 * gives true, and page 3 of 3 gives false.
 */
package com.zalrira.snail.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * One page of a list; pages count from 1.
 */
@Data
public class ListResponse<T> {
    @SerializedName("page_index")
    private int pageIndex;
    @SerializedName("total_page")
    private int totalPage;
    private List<T> list;

    public boolean hasMore() {
        return pageIndex < totalPage;
    }
}
