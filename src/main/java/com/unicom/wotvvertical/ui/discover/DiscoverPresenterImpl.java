/*
 * Presenter for DiscoverView that inherits all of its behaviour from BasePresenter.
 */
package com.unicom.wotvvertical.ui.discover;

import com.unicom.wotvvertical.mvp.BasePresenter;

public class DiscoverPresenterImpl extends BasePresenter<DiscoverContract.DiscoverView> implements DiscoverContract.DiscoverPresenter {
}
