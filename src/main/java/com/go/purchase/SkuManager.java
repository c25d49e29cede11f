/*
 * Picks products from the list held by SkuRepository.INSTANCE using flags in each product's
 * optional extra config. Two lookups return the first product whose flag is true and fall back to
 * the list's first element. A third returns every product whose stay-dialog flag is not true. A
 * missing config or a null flag counts as false, and each call reads the repository again and
 * keeps no state.
 */
package com.go.purchase;

import com.go.purchase.bean.SkuInfo;
import com.go.purchase.data.SkuRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt___CollectionsKt;

public final class SkuManager {
    static {
        new SkuManager();
    }

    // Returns the product marked as selected, or the first product when none is marked.
    public static final SkuInfo getSelectproduct() {
        List<SkuInfo> skuList = SkuRepository.INSTANCE.getSkuList();
        SkuInfo next = null;

        // The update clause resets next to null after each non-matching element, so next outlives
        // the loop only when break fires. Flags [false, true, false] stop on the second element,
        // while [false, false] leave next null.
        for (Iterator<SkuInfo> iterator = skuList.iterator(); iterator.hasNext(); next = null) {
            next = iterator.next();
            boolean selected = false;
            SkuInfo.ExtraConfig extraConfig = next.getExtraConfig();
            if (extraConfig != null) {
                Boolean value = extraConfig.getSelected();
                if (value != null) {
                    selected = value.booleanValue();
                }
            }

            if (selected) {
                break;
            }
        }

        SkuInfo result = next;

        // Kotlin's first throws NoSuchElementException on an empty list, so an empty repository
        // list makes this method throw instead of returning null.
        if (result == null) {
            result = CollectionsKt___CollectionsKt.first(skuList);
        }

        return result;
    }

    // Returns the product marked for the stay dialog, or the first product when none is marked.
    public static final SkuInfo getStayDialogProduct() {
        List<SkuInfo> skuList = SkuRepository.INSTANCE.getSkuList();
        SkuInfo next = null;

        // Same null-reset pattern as getSelectproduct, keyed on the stay-dialog flag instead.
        for (Iterator<SkuInfo> iterator = skuList.iterator(); iterator.hasNext(); next = null) {
            next = iterator.next();
            boolean stayDialog = false;
            SkuInfo.ExtraConfig extraConfig = next.getExtraConfig();
            if (extraConfig != null) {
                Boolean value = extraConfig.getStayDialog();
                if (value != null) {
                    stayDialog = value.booleanValue();
                }
            }

            if (stayDialog) {
                break;
            }
        }

        SkuInfo result = next;

        // An empty list throws NoSuchElementException here as well.
        if (result == null) {
            result = CollectionsKt___CollectionsKt.first(skuList);
        }

        return result;
    }

    // Returns all products that are not marked for the stay dialog.
    public static final List<SkuInfo> getMultiProducts() {
        List<SkuInfo> skuList = SkuRepository.INSTANCE.getSkuList();
        List<SkuInfo> destination = new ArrayList<>();
        Iterator<SkuInfo> iterator = skuList.iterator();

        while (true) {
            SkuInfo element;
            boolean stayDialog;
            // The do-while skips flagged elements and falls through to the add only for an
            // unflagged one; the hasNext check is the sole exit. Flags [true, null, false] yield
            // the last two, and an empty list yields an empty ArrayList.
            do {
                if (!iterator.hasNext()) {
                    return destination;
                }

                element = iterator.next();
                stayDialog = false;
                SkuInfo.ExtraConfig extraConfig = element.getExtraConfig();
                if (extraConfig != null) {
                    Boolean value = extraConfig.getStayDialog();
                    if (value != null) {
                        stayDialog = value.booleanValue();
                    }
                }
            } while (stayDialog);

            destination.add(element);
        }
    }
}
