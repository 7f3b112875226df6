/*
 * Minimal presenter that holds its view only between attachView and detachView; at other times
 * view is null.
 */
package com.unicom.wotvvertical.mvp;

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {
  protected V view;

  public BasePresenter() {
  }

  @Override
  public void attachView(V mvpView) {
    view = mvpView;
  }

  @Override
  public void detachView() {
    view = null;
  }

}
