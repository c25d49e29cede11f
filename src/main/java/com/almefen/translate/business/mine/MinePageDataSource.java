/*
 * Builds a static list of mine-page cells once, when the class loads. It holds eight type 0 tool
 * cells with an icon and a label, one type 1 row with no payload, and three type 2 rows with ids
 * 2, 6 and 7. MineFragment.onItemClick maps these ids to customer service, renewal management and
 * complaints. Labels are resolved when the class loads and kept as plain strings.
 */
package com.almefen.translate.business.mine;

import com.almefen.translate.R;
import com.almefen.translate.utils.ResourceUtilKt;

import java.util.ArrayList;
import java.util.List;

public class MinePageDataSource {
    /**
     * A public, mutable, shared list that MineFragment uses directly. Its order sets the grid
     * positions, and each cell's id drives click handling.
     */
    public static List<MineCellBean> PAGE_DATA = new ArrayList<>();

    static {

        PAGE_DATA.add(new MineCellBean(0, new MineCellBean.ToolsBean(R.mipmap.icon_mine_jieshao1, ResourceUtilKt.getString(R.string.str_mine_feature_first))));
        PAGE_DATA.add(new MineCellBean(0,new MineCellBean.ToolsBean(R.mipmap.icon_mine_jieshao2, ResourceUtilKt.getString(R.string.str_mine_feature_second))));
        PAGE_DATA.add(new MineCellBean(0,new MineCellBean.ToolsBean(R.mipmap.icon_mine_jieshao3, ResourceUtilKt.getString(R.string.str_mine_feature_third))));
        PAGE_DATA.add(new MineCellBean(0,new MineCellBean.ToolsBean(R.mipmap.icon_mine_jieshao4, ResourceUtilKt.getString(R.string.str_mine_feature_fourth))));
        PAGE_DATA.add(new MineCellBean(0,new MineCellBean.ToolsBean(R.mipmap.icon_mine_jieshao5, ResourceUtilKt.getString(R.string.str_mine_feature_fifth))));
        PAGE_DATA.add(new MineCellBean(0,new MineCellBean.ToolsBean(R.mipmap.icon_mine_jieshao6, ResourceUtilKt.getString(R.string.str_mine_feature_sixth))));
        PAGE_DATA.add(new MineCellBean(0,new MineCellBean.ToolsBean(R.mipmap.icon_mine_jieshao7, ResourceUtilKt.getString(R.string.str_mine_feature_seventh))));
        PAGE_DATA.add(new MineCellBean(0,new MineCellBean.ToolsBean(R.mipmap.icon_mine_jieshao8, ResourceUtilKt.getString(R.string.str_mine_feature_eighth))));
        // A type 1 row has no payload and spans the full grid width.
        PAGE_DATA.add(new MineCellBean(1));
        // The ids 2, 6 and 7 must stay in line with the cases in MineFragment.onItemClick, or taps
        // on these rows do nothing.
        PAGE_DATA.add(new MineCellBean(2, new MineCellBean.CellBean(2, ResourceUtilKt.getString(R.string.str_contact_customer))));
        PAGE_DATA.add(new MineCellBean(2, new MineCellBean.CellBean(6, ResourceUtilKt.getString(R.string.str_renewal_manager))));
        PAGE_DATA.add(new MineCellBean(2, new MineCellBean.CellBean(7, ResourceUtilKt.getString(R.string.str_complaint))));
    }
}
