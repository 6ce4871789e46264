/*
 * Mutable holder for one request: url, paging numbers, a string parameter map, method, an optional
 * raw body and a login flag. It checks nothing, so readers get back exactly what the setters
 * stored.
 */
package api;

import java.util.Map;

public class ApiRequest {
  /**
   * 请求url
   */
  private String url;

  /**
   * 每页的数据大小
   */
  private int pageSize;

  /**
   * 分页
   */
  private int pageNo;

  /**
   * 请求参数
   */
  private Map<String, String> params;


  /**
   * Null until setMethod is called; no default is chosen here.
   */
  private String method;
  /**
   * 是否需要登录
   */
  public boolean needLogin = false;
  private String body = null;


  public String getUrl() {
    return url;
  }

  public int getPageNo() {
    return pageNo;
  }

  public int getPageSize() {
    return pageSize;
  }

  /**
   * Returns the stored map itself, so a caller's changes to it also change this request.
   */
  public Map<String, String> getParams() {
    return params;
  }

  public String getBody() {
    return body;
  }

  public String getMethod() {
    return method;
  }

  /**
   * needLogin is also public, so it can be set directly without going through the setter.
   */
  public boolean isNeedLogin() {
    return needLogin;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setParams(Map<String, String> params) {
    this.params = params;
  }

  public void setNeedLogin(boolean needLogin) {
    this.needLogin = needLogin;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public void setMethod(String method) {
    this.method = method;
  }
}
