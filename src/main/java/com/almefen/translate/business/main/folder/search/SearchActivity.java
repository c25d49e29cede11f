/*
 * Shows the search screen: after the base activity's own setup, it inflates the activity_search
 * layout and passes the white color resource to the base class's theme setter.
 */
package com.almefen.translate.business.main.folder.search;

import android.os.Bundle;

import com.develop.kit.components.RDBaseActivity;
import com.voicetotext.bgsq.note.R;

//搜索界面
public class SearchActivity extends RDBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setThemeColor(R.color.white);
    }
}
