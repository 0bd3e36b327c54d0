/*
 * A Gson-mapped article that also extends CmsListItem, so a list of CmsListItem can hold it.
 * Serializable lets it be passed between screens inside Intents.
 */
package com.zalrira.snail.model.cms;

import com.google.gson.annotations.SerializedName;
import com.zalrira.snail.business.home.adapter.CmsListItem;

import java.io.Serializable;

import lombok.Data;

/**
 * A news article; star status 1 means the user has it among the favourites.
 */
@Data
public class CmsArticle extends CmsListItem implements Serializable {
    private String id;
    private String title;
    @SerializedName("created_dt")
    private String createdDt;
    private String author;
    private int pv;
    @SerializedName("star_status")
    private int starStatus;
    private String content;
}
