/*
 * Adapts DialogPlus click events to the list presenter. Each click inside the page dialog is
 * forwarded, with the dialog and the clicked view, to onDialogButtonClick, which acts only on the
 * OK and cancel buttons.
 */
package com.zalrira.snail.business.cms.presenter;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;

final class PageDialogClickListener implements com.orhanobut.dialogplus.OnClickListener {
    private final ArticleListPresenter presenter;

    private PageDialogClickListener(ArticleListPresenter presenter) {
        this.presenter = presenter;
    }

    public static com.orhanobut.dialogplus.OnClickListener newInstance(ArticleListPresenter presenter) {
        return new PageDialogClickListener(presenter);
    }

    @Override
    public void onClick(DialogPlus dialog, View clickedView) {
        presenter.onDialogButtonClick(dialog, clickedView);
    }
}
