package com.almefen.translate.business.purchase.bean;

/**
 * One row of the purchase page's feature list: an icon resource and its label.
 */
public class FeatureInfo {
    public int mFeatureIcon;
    public String mFeatureName;

    public FeatureInfo(int icon, String description) {
        mFeatureIcon = icon;
        mFeatureName = description;
    }

    public int getFeatureIcon() {
        return mFeatureIcon;
    }

    public String getFeatureName() {
        return mFeatureName;
    }
}
