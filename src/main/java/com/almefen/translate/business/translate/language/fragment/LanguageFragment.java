/*
 * Shows a searchable list of languages for one translation type and one side, and stores the row
 * the user picks. newInstance puts both ints into the arguments, onCreate reads them, and
 * onViewCreated builds the list, with the recent rows from LanguageSelectManager first and then
 * all rows. Typing in the search box swaps the adapter's data between that combined list and
 * matchSearch results. A click marks the row, stores it through LanguageSelectManager as source or
 * target, adds it to the recent languages, and closes the host activity with RESULT_OK. The
 * ButterKnife binding made in onCreateView is released in onDestroyView.
 */
package com.almefen.translate.business.translate.language.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.almefen.translate.R;
import com.almefen.translate.business.translate.language.LanguageSelectManager;
import com.almefen.translate.business.translate.language.SelectedLanguageEntity;
import com.almefen.translate.business.translate.utils.SoftInputUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class LanguageFragment extends Fragment {
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;

    @BindView(R.id.etSearch)
    public EditText etSearch;

    @BindView(R.id.tvCancel)
    public TextView tvCancel;

    /**
     * Search results and the combined list share the same CellBean objects, so a selected flag set
     * through one list shows in the other.
     */
    public List<CellBean> mRecentCellBeanList;
    public List<CellBean> mAllCellBeanList;
    /**
     * Recent rows followed by all rows; the adapter starts on it and returns to it whenever the
     * search text becomes empty.
     */
    public List<CellBean> mCellBeanList;

    public LanguageAdapter mAdapter;

    public int mTranslationType;
    /**
     * 1 selects the source language; any other value selects the target, see the click handler.
     */
    public int mLabelType;
    public Unbinder mUnBinder;

    public static LanguageFragment newInstance(int translationType, int labelType) {
        LanguageFragment fragment = new LanguageFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate.
        args.putInt("translation_model", translationType);
        args.putInt("label_type", labelType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay 0, so a label type of 0 takes the target branch on
        // click.
        if (getArguments() != null) {
            mTranslationType = getArguments().getInt("translation_model");
            mLabelType = getArguments().getInt("label_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_language, container, false);
        mUnBinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new list that holds references to the rows of the two manager lists, not copies.
        mCellBeanList = new ArrayList<>();

        mRecentCellBeanList = LanguageSelectManager.getInstance()
                .assembleRecentCellDataSource(mTranslationType, mLabelType);
        mAllCellBeanList = LanguageSelectManager.getInstance()
                .assembleCellDataSource(mTranslationType, mLabelType);
        mCellBeanList.addAll(mRecentCellBeanList);
        mCellBeanList.addAll(mAllCellBeanList);
        mAdapter = new LanguageAdapter(getContext(), mCellBeanList);
        recyclerView.setAdapter(mAdapter);

        // Posted so it runs after the current setup pass, which keeps the search field from
        // opening the keyboard when the screen first appears.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                etSearch.clearFocus();
                SoftInputUtils.hideSoftKeyPad(getContext(), etSearch);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                List<CellBean> updateLs;
                // Empty text, including the text cleared by onCancel, restores the full list and
                // hides the cancel button.
                if (TextUtils.isEmpty(s.toString())) {
                    // The all-languages header keeps the count that assembleCellDataSource gave it.
                    updateLs = mCellBeanList;
                    tvCancel.setVisibility(View.GONE);
                } else {
                    // Any non-empty text shows the filtered list, which always begins with a
                    // header row.
                    updateLs = matchSearch(s.toString());
                    tvCancel.setVisibility(View.VISIBLE);
                }
                mAdapter.updateData(updateLs);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mAdapter.setOnItemClickListener(new LanguageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<CellBean> cellBeanList, int pos) {
                // Only the row at pos in the list the adapter passed in is marked; for example pos
                // 2 in a five-row list leaves indexes 0, 1, 3 and 4 false.
                for (int i = 0; i < cellBeanList.size(); i++) {
                    cellBeanList.get(i).selected = (i == pos);
                }
                mAdapter.notifyDataSetChanged();

                // Holds the current source and target pair for this translation type; with none
                // stored the row stays marked but nothing is saved and the activity stays open.
                SelectedLanguageEntity language = LanguageSelectManager.getInstance().getSelectedLanguage().get(mTranslationType);
                if (language == null) {
                    return;
                }

                // The other side of the pair is kept as it is: the source branch keeps
                // language.target and the target branch keeps language.src.
                if (mLabelType == 1) {
                    LanguageSelectManager.getInstance().setSelectedLanguage(mTranslationType, cellBeanList.get(pos).languageEntity, language.target);
                    LanguageSelectManager.getInstance().addSrcRecentLanguage(mTranslationType, cellBeanList.get(pos).languageEntity);
                } else {
                    LanguageSelectManager.getInstance().setSelectedLanguage(mTranslationType, language.src, cellBeanList.get(pos).languageEntity);
                    LanguageSelectManager.getInstance().addTargetRecentLanguage(mTranslationType, cellBeanList.get(pos).languageEntity);
                }

                SoftInputUtils.hideSoftKeyPad(getContext(), etSearch);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    // Passing 0 for both animations closes the screen with no transition.
                    activity.overridePendingTransition(0, 0);
                }
            }
        });
    }

    /**
     * Filters only type 1 rows of mAllCellBeanList, so recent rows never appear twice, using a
     * case-sensitive substring test on the name. Two matches give [header, match, match]; no match
     * gives [header, type 2 row].
     */
    public final List<CellBean> matchSearch(String text) {
        List<CellBean> searchResult = new ArrayList<>();
        for (CellBean cellBean : mAllCellBeanList) {
            if (cellBean == null) {
                continue;
            }
            if (cellBean.languageEntity != null
                    && cellBean.cellType == 1
                    && cellBean.languageEntity.name.contains(text)) {
                searchResult.add(cellBean);
            }
        }
        // 如果没有搜索到结果，则展示未搜索到结果
        if (searchResult.isEmpty()) {
            searchResult.add(new CellBean(0, "搜索结果"));
            searchResult.add(new CellBean(2, ""));
        } else {
            // Inserted at index 0 so the header sits above the matches.
            searchResult.add(0, new CellBean(0, "搜索结果"));
        }
        return searchResult;
    }

    /**
     * Clearing the text fires onTextChanged with an empty value, which restores the full list and
     * hides this button.
     */
    @OnClick({R.id.tvCancel})
    public void onCancel() {
        etSearch.setText("");
        etSearch.clearFocus();
        hideSoftInput();
    }

    public void hideSoftInput() {
        SoftInputUtils.hideSoftKeyPad(getContext(), etSearch);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so they must not be used after this point.
        mUnBinder.unbind();
    }
}
