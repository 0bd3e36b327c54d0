/*
 * Error handler for the article detail request. It casts the delivered value to a Throwable, shows
 * its localized message in a short toast through the application context, and prints the stack
 * trace.
 */
package com.zalrira.snail.business.cms.presenter;

import android.widget.Toast;

import com.zalrira.snail.AppApplication;

import rx.functions.Action1;

final class ArticleDetailErrorAction implements Action1 {
    /**
     * One shared instance. It holds no state, so every subscription can reuse it.
     */
    private static final ArticleDetailErrorAction instance = new ArticleDetailErrorAction();

    public static Action1 getInstance() {
        return instance;
    }

    private ArticleDetailErrorAction(){}

    @Override
    public void call(Object obj) {
        Throwable throwable = (Throwable)obj;
        Toast.makeText(AppApplication.getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        throwable.printStackTrace();
    }
}
