/*
 * Holds one banner entry: an image URL, a title and an int drawable. It is filled either by the
 * three-argument constructor or by setters after the empty one.
 */
package com.taltalio.ehealthcard.guide.bean;

public class BannerImage {

    private String imageUrl;
    private String title;
    private int drawable;

    public BannerImage(){

    }

    /**
     * Parameter order is url, drawable, title. Url and title are both Strings, so swapping them
     * still compiles.
     */
    public BannerImage(String url,int drawable,String title){
        this.imageUrl=url;
        this.title=title;
        this.drawable=drawable;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
