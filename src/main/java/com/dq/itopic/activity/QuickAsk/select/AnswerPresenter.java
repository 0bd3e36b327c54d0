/*
 * Keeps a reference to the answer-selection screen passed in at construction, and adds no
 * behaviour beyond its base class.
 */
package com.dq.itopic.activity.QuickAsk.select;

import com.dq.itopic.activity.QuickAsk.SelectAnswerActivity;
import com.zalrira.snail.base.InjectableObservable;

public class AnswerPresenter extends InjectableObservable {

    private SelectAnswerActivity activity = null;
    public AnswerPresenter(SelectAnswerActivity activity) {
        super();
        this.activity = activity;
    }

}
