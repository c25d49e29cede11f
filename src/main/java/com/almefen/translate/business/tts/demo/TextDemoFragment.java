/*
 * Shows one tab page. The page receives its ItemData list as a parcelable argument and displays it
 * in a vertical RecyclerView through TextDemoAdapter, with the fragment acting as the adapter's
 * click listener. Choosing an item returns its name and content to the host activity as an OK
 * result, in the extras select_title and select_text, and then finishes that activity. Views are
 * bound in onCreateView and unbound in onDestroyView, so recyclerView is usable only between those
 * two calls.
 */
package com.almefen.translate.business.tts.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.almefen.translate.R;

import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public class TextDemoFragment extends Fragment implements OnItemClickListener {

    public Unbinder mUnBinder;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public ArrayList<TextDemoBean.ItemData> mDataList;

    /**
     * The framework recreates fragments through a no-argument constructor, so data has to arrive
     * through the newInstance arguments.
     */
    public TextDemoFragment() {
        // Required empty public constructor
    }

    /**
     * Storing the list in the arguments bundle lets it survive fragment recreation, and onCreate
     * reads it back from there.
     */
    public static TextDemoFragment newInstance(ArrayList<TextDemoBean.ItemData> dataList) {
        TextDemoFragment fragment = new TextDemoFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, dataList);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "param1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mDataList stays null, and the adapter then shows no rows.
            mDataList = getArguments().getParcelableArrayList(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_demo, container, false);
        // Kept so that onDestroyView can release the views bound to this fragment.
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound recyclerView, which initView depends on.
        initView();
    }

    public final void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new TextDemoAdapter(getContext(), mDataList, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        // pos is the position captured when the row was bound, used as an index into the same list
        // the adapter displays.
        TextDemoBean.ItemData item = mDataList.get(pos);
        if (item == null) {
            return;
        }

        Activity activity = getActivity();
        // Skips the result when there is no host or the host is already finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("select_title", item.name);
        intent.putExtra("select_text", item.content);
        // The result is set before finish so that the caller receives it along with the close.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
