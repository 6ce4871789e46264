/*
 * Nine category lists of HealthInfoDTO items held in one BaseDTO subclass: headlines, encyclopedia
 * entries, popular science, self-tests, hot news, knowledge classes, health news, notices and
 * slideshow items. Each list is filled only through its own setter and read back through the
 * matching getter, so callers can fill one category at a time. There is no logic beyond plain
 * storage.
 */
package com.taltalio.ehealthcard.news.bean;

import com.taltalio.ehealthcard.base.bean.BaseDTO;

import java.util.List;

/**
 * No field is initialised, so every getter returns null until its setter has been called, and
 * callers must handle a null category as well as an empty one.
 */
public class HealthInfoPro extends BaseDTO {

    /**
     * 健康头条
     */
    private List<HealthInfoDTO> healthHeadline;

    /**
     * 健康百科
     */
    private List<HealthInfoDTO> healthInfoBaike;

    /**
     * 健康科普
     */
    private List<HealthInfoDTO> healthScience;

    /**
     * 健康自测
     */
    private List<HealthInfoDTO> healthSelfTest;

    /**
     * 热点新闻
     */
    private List<HealthInfoDTO> hotNews;

    /**
     * 知识讲堂
     */
    private List<HealthInfoDTO> knowledgeClass;

    /**
     * 卫生新闻
     */
    private List<HealthInfoDTO> news;

    /**
     * 通知信息
     */
    private List<HealthInfoDTO> notice;

    /**
     * 轮播健康信息
     */
    private List<HealthInfoDTO> slideshow;

    /**
     * Returns the stored reference itself, so changes a caller makes to the list are seen by every
     * other reader of this object.
     */
    public List<HealthInfoDTO> getHealthHeadline() {
        return healthHeadline;
    }

    public List<HealthInfoDTO> getHealthInfoBaike() {
        return healthInfoBaike;
    }

    public List<HealthInfoDTO> getHealthScience() {
        return healthScience;
    }

    public List<HealthInfoDTO> getHealthSelfTest() {
        return healthSelfTest;
    }

    public List<HealthInfoDTO> getHotNews() {
        return hotNews;
    }

    public List<HealthInfoDTO> getKnowledgeClass() {
        return knowledgeClass;
    }

    public List<HealthInfoDTO> getNews() {
        return news;
    }

    public List<HealthInfoDTO> getNotice() {
        return notice;
    }

    public List<HealthInfoDTO> getSlideshow() {
        return slideshow;
    }

    /**
     * Stores the given list as it is, without copying it or checking it; passing null clears the
     * category.
     */
    public void setHealthHeadline(List<HealthInfoDTO> healthHeadline) {
        this.healthHeadline = healthHeadline;
    }

    public void setHealthInfoBaike(List<HealthInfoDTO> healthInfoBaike) {
        this.healthInfoBaike = healthInfoBaike;
    }

    public void setHealthScience(List<HealthInfoDTO> healthScience) {
        this.healthScience = healthScience;
    }

    public void setHealthSelfTest(List<HealthInfoDTO> healthSelfTest) {
        this.healthSelfTest = healthSelfTest;
    }

    public void setHotNews(List<HealthInfoDTO> hotNews) {
        this.hotNews = hotNews;
    }

    public void setKnowledgeClass(List<HealthInfoDTO> knowledgeClass) {
        this.knowledgeClass = knowledgeClass;
    }

    public void setNews(List<HealthInfoDTO> news) {
        this.news = news;
    }

    public void setNotice(List<HealthInfoDTO> notice) {
        this.notice = notice;
    }

    public void setSlideshow(List<HealthInfoDTO> slideshow) {
        this.slideshow = slideshow;
    }
}
