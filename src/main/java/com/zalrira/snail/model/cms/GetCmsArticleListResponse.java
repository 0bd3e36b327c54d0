/*
 * Gson maps the JSON keys page_index and total_page onto pageIndex and totalPage, and matches list
 * by its own name.
 */
package com.zalrira.snail.model.cms;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

/**
 * One page of news articles.
 */
@Data
public class GetCmsArticleListResponse {
    @SerializedName("page_index")
    private int pageIndex;
    @SerializedName("total_page")
    private int totalPage;
    private ArrayList<CmsArticle> list;
}
