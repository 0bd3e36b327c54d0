/*
 * Observable list presenter tied to one BaseListActivity. Subclasses load the requested page and
 * report back to that activity.
 */
package com.zalrira.snail.base;

public abstract class ListPresenter extends InjectableObservable {
  protected BaseListActivity activity = null;
  
  public ListPresenter(BaseListActivity activity) {
    this.activity = activity;
  }
  
  public abstract void loadPage(int pageIndex);
}
