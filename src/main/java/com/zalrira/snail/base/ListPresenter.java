package com.zalrira.snail.base;

public abstract class ListPresenter extends InjectableObservable {
  protected BaseListActivity activity = null;
  
  public ListPresenter(BaseListActivity activityParam) {
    this.activity = activityParam;
  }
  
  public abstract void loadPage(int pageIndex);
}
