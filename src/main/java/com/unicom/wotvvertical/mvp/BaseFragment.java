/*
 * MVP base fragment. onCreate builds the presenter by reflection and attaches this fragment as its
 * view. onCreateView inflates getLayoutId and binds ButterKnife views, and onDestroy detaches the
 * presenter and releases the bindings. The presenter therefore exists before the view is inflated
 * and keeps its reference until onDestroy.
 */
package com.unicom.wotvvertical.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.reflect.ParameterizedType;

public abstract class BaseFragment<V extends MvpView, T extends BasePresenter<V>> extends com.unicom.common.base.BaseFragment
        implements MvpView {

  public T presenter;

  Unbinder unbinder;


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // the presenter type is the second generic argument of the concrete subclass
    presenter = createInstance(this, 1);
    presenter.attachView((V) this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(getLayoutId(),container,false);
    unbinder = ButterKnife.bind(this , view);
    return view;
  }

  public abstract int getLayoutId();


  @Override
  public void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.detachView();
    }
    // unbinder is set only in onCreateView, so this call requires that the view was created.
    unbinder.unbind();
  }

  @Override
  public Context getContext() {
    // Returns null while the fragment is not attached to a host.
    return super.getContext();
  }

  public <T> T createInstance(Object object, int posotion) {
    T t = null;
    try {
      ParameterizedType type = (ParameterizedType) object.getClass().getGenericSuperclass();
      // Uses the same lookup as the activity: index 1 of the immediate superclass's type
      // arguments, instantiated through a public no-argument constructor. Failures are printed and
      // null is returned.
      return ((Class<T>) type.getActualTypeArguments()[posotion]).newInstance();
    } catch (Fragment.InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (ClassCastException e) {
      e.printStackTrace();
    } catch (java.lang.InstantiationException e) {
      e.printStackTrace();
    }
    return t;
  }

}
