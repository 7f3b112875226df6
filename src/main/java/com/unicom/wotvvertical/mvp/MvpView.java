/*
 * Contract that lets presenters reach a Context through their attached view.
 */
package com.unicom.wotvvertical.mvp;

import android.content.Context;

public interface MvpView {

  Context getContext();
}
