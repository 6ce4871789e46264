/*
 * Holds one home-screen menu entry as plain string properties with paired getters and setters and
 * no logic of its own, on top of whatever BaseBean supplies. Every value, including the creation
 * date and time and the sort key, is kept as text exactly as set, so any parsing, ordering or
 * validation is left to callers.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.BaseBean;

public class HomeMenu extends BaseBean {
    private String attrApi;// 首页菜单api链接
    private String attrApiParam;// 首页菜单api参数
    private String attrTemplate;// 首页菜单点击跳转到原生应用
    private String attrUrl;// 首页菜单页面链接
    /**
     * Date and time arrive as two separate strings; nothing here parses or combines them, so
     * callers that need a moment in time must join and parse both.
     */
    private String crtDate;// 创建日期
    private String crtTime;// 创建时间
    private String icon;// 图标
    /**
     * This id is a String, unlike the numeric id in IndexHospitalEntity.Param, so the two forms
     * must be converted before any comparison.
     */
    private String id;// ID
    private String platform;// 分类
    /**
     * Held as text, so ordering entries by comparing this value as a String puts "10" before "9";
     * parse it to a number first when numeric order is wanted.
     */
    private String sort;// 排序
    /**
     * Stored as raw text; compare it with equals rather than ==, since equal strings built
     * separately are distinct objects.
     */
    private String state;// 状态
    private String tagIcon;// 角标标识
    private String tip;// 用途
    private String title;// 标题
    private String type;// 类型
    private String url;// 首页菜单H5 url
    private String useRange;// 使用范围

    /**
     * The accessors below return and store values unchanged; none validates, trims or defaults, so
     * a property that was never set reads back as null.
     */
    public String getAttrApi() {
        return attrApi;
    }

    public String getAttrApiParam() {
        return attrApiParam;
    }

    public String getAttrTemplate() {
        return attrTemplate;
    }

    public String getAttrUrl() {
        return attrUrl;
    }

    public String getCrtDate() {
        return crtDate;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSort() {
        return sort;
    }

    public String getState() {
        return state;
    }

    public String getTagIcon() {
        return tagIcon;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUseRange() {
        return useRange;
    }

    public void setAttrApi(String attrApi) {
        this.attrApi = attrApi;
    }

    public void setAttrApiParam(String attrApiParam) {
        this.attrApiParam = attrApiParam;
    }

    public void setAttrTemplate(String attrTemplate) {
        this.attrTemplate = attrTemplate;
    }

    public void setAttrUrl(String attrUrl) {
        this.attrUrl = attrUrl;
    }

    public void setCrtDate(String crtDate) {
        this.crtDate = crtDate;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTagIcon(String tagIcon) {
        this.tagIcon = tagIcon;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseRange(String useRange) {
        this.useRange = useRange;
    }
}
