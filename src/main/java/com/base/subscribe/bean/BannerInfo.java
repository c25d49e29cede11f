package com.base.subscribe.bean;

/**
 * One page of the paywall's banner: an image resource with the title and description shown over
 * it.
 */
public class BannerInfo {
    /**
     * A drawable resource id; title and describe default to empty rather than null.
     */
    public int imgRes;
    public String title = "";
    public String describe = "";
}
