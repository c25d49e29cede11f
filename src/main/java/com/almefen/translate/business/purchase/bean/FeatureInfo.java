package com.almefen.translate.business.purchase.bean;

/**
 * Takes an icon and description but stores neither, so instances carry no data.
 */
public class FeatureInfo {
    public FeatureInfo(int icon, String description) {
    }
}
