/*
 * Holds one row of the mine page list. The int cellType selects the row kind, and each constructor
 * sets at most one payload. In the shown data, type 0 rows carry a ToolsBean, type 1 rows carry
 * none, and type 2 rows carry a CellBean whose id chooses what a tap does.
 */
package com.almefen.translate.business.mine;

import java.io.Serializable;

public class MineCellBean implements Serializable {

    public int cellType;
    /**
     * Set only by the CellBean constructor. MineFragment.onItemClick reads it only for type 2 rows
     * and returns early when it is null.
     */
    public CellBean cellBean;
    public ToolsBean toolsBean;

    public MineCellBean(int cellType) {
        this.cellType = cellType;
    }

    public MineCellBean(int cellType, ToolsBean toolsBean) {
        this.cellType = cellType;
        this.toolsBean = toolsBean;
    }

    public MineCellBean(int cellType, CellBean cellBean) {
        this.cellType = cellType;
        this.cellBean = cellBean;
    }

    public static class CellBean implements Serializable {

        public int id;
        public String title;

        public CellBean(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    public static class ToolsBean implements Serializable {

        public int iconRes;
        public String text;

        public ToolsBean(int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }

    }
}
