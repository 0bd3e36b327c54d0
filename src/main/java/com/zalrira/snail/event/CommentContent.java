/*
 * Pairs a CommentBean with a content string. Both are set once in the constructor, read through
 * getters, and either may be null.
 */
package com.zalrira.snail.event;

import com.dq.itopic.bean.CommentBean;

public class CommentContent {
  private CommentBean comment = null;
  private String content = null;

  public CommentContent(CommentBean comment, String content) {
    this.comment = comment;
    this.content = content;
  }

  public CommentBean getComment() {
    return comment;
  }

  public String getContent() {
    return content;
  }
}
