/*
 * Lombok's @Data generates the accessors; the fixed serialVersionUID keeps serialized copies
 * readable while the fields stay the same.
 */
package com.dq.itopic.activity.QuickAsk.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * One option of who may answer a question: its id (a bit of answer_user_type) and its name.
 */
@Data
public class AnswerBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int answerId;
    private String answerName;
}
