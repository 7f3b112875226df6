/*
 * Contract for presenters that bind to and release an MvpView.
 */
package com.unicom.wotvvertical.mvp;

public interface MvpPresenter<V extends MvpView> {

  void attachView(V mvpView);

  void detachView();

}
