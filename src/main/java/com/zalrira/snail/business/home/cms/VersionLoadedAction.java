/*
 * Success callback for loadVersion. call casts the emitted item to VersionInfoEntity and passes it
 * to MainActivityPresenter.checkVersion, which decides whether to show the update dialog.
 */
package com.zalrira.snail.business.home.cms;

import com.zalrira.snail.model.version.VersionInfoEntity;

import rx.functions.Action1;

final class VersionLoadedAction implements Action1 {

    private final MainActivityPresenter presenter;

    private VersionLoadedAction(MainActivityPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(MainActivityPresenter presenter) {
        return new VersionLoadedAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.checkVersion((VersionInfoEntity) o);
    }

}
