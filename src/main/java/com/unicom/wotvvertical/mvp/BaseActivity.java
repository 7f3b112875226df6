/*
 * MVP base activity. onCreate sets the layout from getLayoutId, colours the status bar, binds
 * views with ButterKnife, then builds the presenter by reflection and attaches this activity as
 * its view. onDestroy detaches the view so the presenter drops its reference to the activity.
 */
package com.unicom.wotvvertical.mvp;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.statusbar.utils.StatusBarUtils;
import com.unicom.wotv.R;
import com.unicom.wotvvertical.base.SwipeBackActivity;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<V extends MvpView, T extends BasePresenter<V>> extends SwipeBackActivity
        implements MvpView {

  public T presenter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());

    // Light status bar icons need API 23, so newer versions get a white bar and older versions a
    // black one.
    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
      StatusBarUtils.setLightStatusBarColor(this, getResources().getColor(R.color.common_white) , true);//设置状态栏
    }else {
      StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.common_black));//设置状态栏
    }
    // Binding must follow setContentView so the annotated views already exist.
    ButterKnife.bind(this);
    // the presenter type is the second generic argument of the concrete subclass
    presenter = createInstance(this, 1);
    presenter.attachView((V) this);
  }

  protected abstract int getLayoutId();


  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.detachView();
    }
  }

  @Override
  public Context getContext() {
    return this;
  }


  public <T> T createInstance(Object object, int posotion) {
    T t = null;
    try {
      ParameterizedType type = (ParameterizedType) object.getClass().getGenericSuperclass();
      // Reads the type arguments of the immediate superclass. For example, FooActivity extends
      // BaseActivity<FooView, FooPresenter> gives [FooView, FooPresenter], and index 1 yields a
      // new FooPresenter through its no-argument constructor. An indirect subclass or a class that
      // cannot be instantiated makes this return null.
      return ((Class<T>) type.getActualTypeArguments()[posotion]).newInstance();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (ClassCastException e) {
      e.printStackTrace();
    }
    return t;
  }

}
