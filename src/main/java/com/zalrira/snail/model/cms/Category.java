/*
 * A Gson-mapped category; Lombok @Data supplies its accessors. When an object is constructed, its
 * sub-category list starts empty, so children can be added without a null check.
 */
package com.zalrira.snail.model.cms;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/**
 * A news category; top-level ones have parent id "0" and carry their sub-categories once the
 * tree is built.
 */
@Data
public class Category implements Serializable {
    private String id;
    @SerializedName("parent_id")
    private String parentId;
    private String name;
    private String description;
    private String icon;
    @SerializedName("sub_category_list")
    private ArrayList<Category> subCategoryList = new ArrayList<>();

    public int getIntId() {
        // Throws NumberFormatException when id is null or is not an integer.
        return Integer.parseInt(id);
    }
}
