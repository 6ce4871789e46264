/*
 * Supplies one lazily built dynamic proxy for menu navigation. getMenuProxy wraps a MenuProxyImpl
 * in MenuInvocationHandler, so each call on the returned MenuNavigator passes the login gate
 * before it reaches the implementation.
 */
package com.taltalio.ehealthcard.Proxy;

import com.taltalio.ehealthcard.Proxy.MenuProxy.MenuInvocationHandler;
import com.taltalio.ehealthcard.Proxy.MenuProxy.MenuNavigator;
import com.taltalio.ehealthcard.Proxy.MenuProxy.MenuProxyImpl;

import java.lang.reflect.Proxy;

public class MenuProxyHolder {

  private MenuNavigator menuProxy;

  public MenuNavigator getMenuProxy(){
    if(menuProxy==null){
      MenuProxyImpl source = new MenuProxyImpl();
      // getInterfaces lists only the interfaces MenuProxyImpl declares directly, and the cast
      // relies on MenuNavigator being one of them.
      menuProxy = (MenuNavigator) Proxy.newProxyInstance(MenuProxyImpl.class.getClassLoader(),MenuProxyImpl.class.getInterfaces(),
        new MenuInvocationHandler(source));
    }
    return menuProxy;
  }

  private MenuProxyHolder(){

  }

  /**
   * The JVM initializes this nested class on the first getInstance call and serializes class
   * initialization, so exactly one holder is created.
   */
  private static class InstanceHolder{
    private static MenuProxyHolder instance = new MenuProxyHolder();
  }

  public static MenuProxyHolder getInstance(){
    return InstanceHolder.instance;
  }

}
