/*
 * Presenter for DetailView that adds nothing to the inherited BasePresenter.
 */
package com.unicom.wotvvertical.ui.detail;

import com.unicom.wotvvertical.mvp.BasePresenter;

public class DetailPresenterImpl extends BasePresenter<DetailContract.DetailView> implements DetailContract.DetailPresenter {

}
