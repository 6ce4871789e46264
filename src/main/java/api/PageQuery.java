/*
 * Paging pair kept as strings rather than ints, with a toString that renders it as JSON-like text.
 */
package api;

public class PageQuery {
  private String pageNo;
  private String pageSize;

  public PageQuery() {
  }

  public PageQuery(String pageNo, String pageSize) {
    this.pageNo = pageNo;
    this.pageSize = pageSize;
  }

  public String getPageNo() {
    return pageNo;
  }

  public String getPageSize() {
    return pageSize;
  }

  public void setPageNo(String pageNo) {
    this.pageNo = pageNo;
  }

  public void setPageSize(String pageSize) {
    this.pageSize = pageSize;
  }

  @Override
  public String toString() {
    // Single-quoted values, so PageQuery("1","10") prints {pageNo:'1', pageSize:'10'}; unset
    // fields print as null.
    return "{pageNo:'" + pageNo + "', pageSize:'" + pageSize + "'}";
  }
}
