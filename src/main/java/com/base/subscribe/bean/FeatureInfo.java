package com.base.subscribe.bean;

/**
 * One feature row of the exit offer: an icon resource and its text.
 */
public class FeatureInfo {
    /**
     * A drawable resource id; msg defaults to empty rather than null.
     */
    public int icon;
    public String msg = "";
}
