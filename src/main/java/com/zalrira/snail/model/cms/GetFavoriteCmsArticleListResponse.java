package com.zalrira.snail.model.cms;

/**
 * One page of the user's favourite articles, in the news list's shape.
 */
public class GetFavoriteCmsArticleListResponse extends GetCmsArticleListResponse {
}
