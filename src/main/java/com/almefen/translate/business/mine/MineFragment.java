/*
 * Shows the account page: a header with avatar, name and VIP state, an unread-message badge, and a
 * four-column grid of cells taken from MinePageDataSource. onCreateView binds the views, and
 * onViewCreated sets up the grid, the header margin and the top icons. Each onResume refreshes the
 * badge and re-fetches user info, and a successful fetch redraws the header through
 * updateAvatarInfo. A tap on the user panel starts login or a logout confirmation, a tap on the
 * VIP button opens subscription screens, and list taps are dispatched by cell id. The async
 * callbacks check mIsDestroyView so they stop writing to views once the view is torn down.
 */
package com.almefen.translate.business.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.subscribe.UserManager;
import com.base.subscribe.bean.UserInfo;
import com.base.subscribe.module.renewal.RenewalManagerActivity;
import com.bumptech.glide.Glide;
import com.develop.kit.components.RDBaseFragment;
import com.almefen.translate.R;
import com.almefen.translate.api.user.LogoutApi;
import com.almefen.translate.api.user.MsgApi;
import com.almefen.translate.api.user.UserApi;
import com.almefen.translate.api.user.callback.IQueryUserCallback;
import com.almefen.translate.api.user.callback.IUnReadCountCallback;
import com.almefen.translate.business.complaint.ComplaintActivity;
import com.almefen.translate.business.purchase.OpenType;
import com.almefen.translate.business.purchase.SubActivity;
import com.almefen.translate.business.purchase.SubManagerActivity;
import com.almefen.translate.business.setting.SettingActivity;
import com.almefen.translate.business.translate.utils.UIUtils;
import com.almefen.translate.dialog.OnlineCustomerDialog;
import com.almefen.translate.manager.AppUserManager;
import com.almefen.translate.manager.OneLoginManager;
import com.almefen.translate.msgcenter.list.MsgCentreActivity;
import com.almefen.translate.view.dialogFragment.ConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lint's NonConstantResourceId warning is suppressed because onClick switches on R.id values.
 */
@SuppressLint("NonConstantResourceId")
public class MineFragment extends RDBaseFragment implements MineAdapter.OnItemClickListener {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which sets the
     * bound view fields back to null.
     */
    public Unbinder unbinder;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.ivIcon)
    public ImageView mUserAvatar;

    @BindView(R.id.tvTitle)
    public TextView mUserName;

    @BindView(R.id.tvSubTitle)
    public TextView mVipInfo;

    @BindView(R.id.iv_vip_badge)
    public ImageView mVipBadge;
    @BindView(R.id.mineIvMsgCentre)
    public AppCompatImageView mMsgCentre;

    @BindView(R.id.tvNoticeCount)
    public AppCompatTextView mTvMsgCount;

    @BindView(R.id.setting)
    public AppCompatImageView mSetting;
    @BindView(R.id.fy_vip)
    public View mBtnPurchaseVip;
    @BindView(R.id.rl_header)
    public View mViewHeader;

    @BindView(R.id.tv_sub_unlock)
    public TextView mTvSubUnlock;

    /**
     * Kept in a field so the button listener created with it can dismiss this same dialog.
     */
    public ConfirmDialog mLogoutConfirmDialog;

    /**
     * This is the shared static PAGE_DATA list itself, not a copy. One position indexes the
     * adapter, the span lookup and onItemClick alike.
     */
    public List<MineCellBean> mCellBeanList;

    /**
     * Read by the network callbacks: once it is true, the bound views are null or about to be, so
     * those callbacks must not touch them.
     */
    public boolean mIsDestroyView = false;

    /**
     * Time in milliseconds of the last accepted user-panel tap. Starting at 0 lets the first tap
     * through.
     */
    public long mLastClickTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset here because a fragment can get a new view after an earlier onDestroyView, for
        // example when it returns from the back stack.
        mIsDestroyView = false;
        // There are four spans per row. With the lookup below, the eight type 0 tool cells fill
        // two rows of four, and the type 1 and type 2 rows each take a full row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // tool cells take one column, all other rows span the full width
                int type = mCellBeanList.get(position).cellType;
                if (type == 0) {
                    return 1;
                }
                return 4;
            }
        });

        // The cast requires the header's parent to be a LinearLayout, or it throws
        // ClassCastException. Setting the top margin to the status bar height moves the header
        // below the status bar.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewHeader.getLayoutParams();
        lp.topMargin = UIUtils.getStatusBarHeight(requireContext());
        mViewHeader.setLayoutParams(lp);

        recyclerView.setLayoutManager(gridLayoutManager);
        // This is assigned after setSpanSizeLookup, which is safe because getSpanSize only runs
        // during layout, after the adapter is attached below.
        mCellBeanList = MinePageDataSource.PAGE_DATA;
        MineAdapter mineAdapter = new MineAdapter(getActivity(), mCellBeanList, this);
        recyclerView.setAdapter(mineAdapter);

        mMsgCentre.setOnClickListener(v -> MsgCentreActivity.Companion.launch(getContext()));
        mSetting.setOnClickListener(v -> SettingActivity.Companion.launch(getContext()));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the badge and header show changes made on screens opened from
        // here, such as login or purchase.
        fetchMsg();
        // updateAvatarInfo declares Exception, so the call is wrapped and any failure is dropped.
        // A failed fetch leaves the header as it was.
        UserApi.fetchUserInfo(new IQueryUserCallback() {
            @Override
            public void success(@Nullable UserInfo userInfo) {
                try {
                    updateAvatarInfo();
                } catch (Exception e) {
                    // ignored
                }
            }

            @Override
            public void failed(Exception e) {
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Set before unbinding so callbacks that arrive later see the flag before they reach the
        // now-null view fields.
        mIsDestroyView = true;
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        MineCellBean mineCellBean = mCellBeanList.get(position);

        if (mineCellBean == null) {
            return;
        }

        int type = mineCellBean.cellType;
        // Only type 2 rows react here. Tool cells, the type 1 row and ids with no matching case do
        // nothing.
        switch (type) {
            case 2:
                MineCellBean.CellBean cellBean = mineCellBean.cellBean;
                if (cellBean == null) return;
                int id = cellBean.id;
                switch (id) {
                    // Id 2 is the customer-contact row in MinePageDataSource.
                    case 2:
                        showServiceDialog();
                        break;
                    case 6: //自动续费管理
                        handleClickRenewalManage();
                        break;
                    case 7: //投诉反馈
                        ComplaintActivity.Companion.launch(getContext());
                        break;
                }
                break;
        }

    }

    @OnClick(R.id.ivBack)
    public void onBackClick() {
        getActivity().finish();
    }

    public final void showServiceDialog() {
        // 如果Fragment已经脱离Activity，context可能为null
        Activity activity = getActivity();
        // The isFinishing check keeps a dialog from being opened on a window that is closing.
        if (activity == null || activity.isFinishing()) return;
        new OnlineCustomerDialog(activity).show();
    }

    public final void showLogoutConfirmDialog() {
        // A new dialog is built on every call and replaces the field, so the listener always
        // dismisses the instance that is shown.
        mLogoutConfirmDialog = new ConfirmDialog();
        Bundle bundle = new Bundle();
        // The title and message are passed to ConfirmDialog through its arguments bundle under the
        // keys "title" and "info".
        bundle.putString("title", getString(R.string.title_exit_current_account));
        bundle.putString("info", getString(R.string.title_exit_current_account_info));
        mLogoutConfirmDialog.setArguments(bundle);
        mLogoutConfirmDialog.setDialogBtnListener(new ConfirmDialog.DialogBtnListener() {
            // The left button confirms: the dialog is dismissed first, then logout starts.
            @Override
            public void leftButtonClick() {
                mLogoutConfirmDialog.dismiss();
                doLogout();
            }

            @Override
            public void rightButtonClick() {
                mLogoutConfirmDialog.dismiss();
            }
        });
        // The child fragment manager ties the dialog's lifetime to this fragment rather than to
        // the activity.
        mLogoutConfirmDialog.show(getChildFragmentManager(), "mLogoutConfirmDialog");
    }

    public final void updateLastClickTime() {
        mLastClickTime = System.currentTimeMillis();
    }

    public final void doLogout() {
        // The lambda runs after logout finishes. Its return null satisfies the callback's return
        // type.
        LogoutApi.INSTANCE.logout(() -> {

            // User info is fetched again so the header can switch to its logged-out look.
            UserApi.fetchUserInfo(new IQueryUserCallback() {
                @Override
                public void success(@Nullable UserInfo userInfo) {
                    try {
                        updateAvatarInfo();
                    } catch (Exception e) {
                        // ignored
                    }
                }

                @Override
                public void failed(Exception e) {
                    // On failure, the header is redrawn only when local user info still exists.
                    if (UserManager.INSTANCE.getLocalUserInfo() != null) {
                        try {
                            updateAvatarInfo();
                        } catch (Exception ex) {
                            // ignored
                        }
                    }

                }
            });

            return null;
        });
    }


    @SuppressLint("SimpleDateFormat")
    public final void updateAvatarInfo() throws Exception {

        // These guards stop the method once the fragment is detached or its view is destroyed,
        // when the bound fields may be null.
        if (isDetached()) return;

        if (mIsDestroyView) return;


        // The logged-in branch dereferences localUserInfo without a check, so it needs login to
        // imply local info exists. A null here throws NullPointerException, and every shown caller
        // catches and drops it.
        boolean isLogin = UserManager.INSTANCE.isLogin();
        UserInfo localUserInfo = UserManager.INSTANCE.getLocalUserInfo();
        if (isLogin) {
            mVipInfo.setVisibility(View.GONE);
            // The default avatar is shown while the image loads and again if the load fails.
            Glide.with(mUserAvatar)
                    .load(localUserInfo.avatar)
                    .placeholder(R.mipmap.icon_touxiang)
                    .error(R.mipmap.icon_touxiang)
                    .into(mUserAvatar);
            // With no nickname, the name falls back to the user text plus the last six characters
            // of the id. For example, id "123456789" becomes "<text_user>_456789", and a short id
            // such as "42" is used whole as "<text_user>_42".
            if (TextUtils.isEmpty(localUserInfo.nickName)) {
                String id = localUserInfo.id;
                if (id.length() > 6) {
                    mUserName.setText(String.format("%s_%s", getString(R.string.text_user), id.substring(id.length() - 6)));
                } else {
                    mUserName.setText(String.format("%s_%s", getString(R.string.text_user), id));
                }
            } else {
                mUserName.setText(localUserInfo.nickName);
            }
            if (AppUserManager.getInstance().isVip()) {

                mVipBadge.setVisibility(View.GONE);
                // Expiry time in milliseconds, used as the Date for the formatted end date below.
                long expireTs = AppUserManager.getInstance().getVipExpireTimeTimestamp();
                String vipInfoTips = "";
                if (AppUserManager.getInstance().isForeverVip()) {
                    vipInfoTips = getString(R.string.text_permanent_Vip);
                } else {
                    vipInfoTips = getString(R.string.string_vip_in);
                    // The pattern uses single M and d, so month and day are not zero-padded: month
                    // 3 prints as "3". The localized unit strings sit between the numbers.
                    vipInfoTips = vipInfoTips + new SimpleDateFormat("yyyy" + getString(R.string.time_unit_year) + "M" + getString(R.string.time_unit_month) + "d" + getString(R.string.time_unit_day)).format(new Date(expireTs)) + getString(R.string.text_left_days);
                }

                mVipInfo.setText(vipInfoTips);
                mTvSubUnlock.setText(R.string.string_look_now);
            } else {
                mVipBadge.setVisibility(View.GONE);
                mVipInfo.setText(R.string.text_upgrade_Vip);
                mTvSubUnlock.setText(R.string.unlock_function);
            }

        } else {
            // Logged out: default avatar and a prompt to log in. The VIP texts are hidden.
            Glide.with(mUserAvatar).asDrawable().load(R.mipmap.icon_touxiang).into(mUserAvatar);
            mUserName.setText(R.string.text_login_now);
            mVipInfo.setVisibility(View.GONE);
            mVipBadge.setVisibility(View.GONE);
        }
    }

    public final boolean checkLogin() {
        return UserManager.INSTANCE.isLogin();
    }

    @OnClick({R.id.user_pannel, R.id.fy_vip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_pannel:
                // Taps within half a second of the last accepted one are dropped, so a double tap
                // does not open the login or logout dialog twice.
                if (System.currentTimeMillis() - mLastClickTime < 500)
                    return;
                // The timestamp is recorded before dispatching, so taps during the next 500 ms are
                // dropped whichever path is taken.
                updateLastClickTime();

                if (!checkLogin()) {
                    oneKeyLogin();
                } else {
                    showLogoutConfirmDialog();
                }

                break;
            case R.id.fy_vip:
                // A VIP with local info goes to subscription management. Anyone else opens the
                // purchase screen with request code 1001 and source "setting_page", and
                // onActivityResult checks that code.
                if (UserManager.INSTANCE.getLocalUserInfo() != null && AppUserManager.getInstance().isVip()) {
                    // The getContext check stops requireContext from throwing when the fragment is
                    // detached.
                    if (getContext() != null)
                        SubManagerActivity.Companion.launch(requireContext());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("SOURCE", "setting_page");
                    SubActivity.Companion.openPurchase(requireActivity(), OpenType.TYPE_OPTIONS, 1001, bundle);
                }

                break;
        }
    }


    public final void oneKeyLogin() {
        if (getActivity() != null)
            OneLoginManager.INSTANCE.oneLogin(getActivity(), "mine", false, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used in onClick, and 1002 is the result code the purchase
        // flow must return. The header is redrawn only when the user is still not logged in.
        if (requestCode == 1001 && resultCode == 1002) {
            if (!UserManager.INSTANCE.isLogin()) {
                try {
                    updateAvatarInfo();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }

    public final void fetchMsg() {
        MsgApi.INSTANCE.getUnReadCount(new IUnReadCountCallback() {
            @Override
            public void onSuccess(int count) {
                if (mIsDestroyView) return;
                // A count of 0 hides the badge. Any other count shows it with the number.
                mTvMsgCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                mTvMsgCount.setText(String.valueOf(count));
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (mIsDestroyView) return;
                // The badge is hidden when the count cannot be loaded.
                mTvMsgCount.setVisibility(View.GONE);
            }
        });
    }


    public final void handleClickRenewalManage() {
        // No local user and a user without auto-renewal both get the same toast. Only a user with
        // isRenewal set reaches the renewal screen.
        UserInfo userInfo = UserManager.INSTANCE.getLocalUserInfo();
        if (userInfo != null) {
            if (userInfo.isRenewal) {
                if (getContext() != null)
                    RenewalManagerActivity.launch(requireContext(), R.style.CustomCancelRenewalDialog);
            } else {
                Toast.makeText(getContext(), R.string.str_no_auto_sub_vip_info, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.str_no_auto_sub_vip_info, Toast.LENGTH_SHORT).show();
        }
    }

}
