/*
 * Empty-state fragment that inflates fragment_lock_null. Its only action is the refresh icon,
 * which asks the hosting MainActivity to reload the lock list; the click reaches onLockNullClick
 * through the @OnClick binding.
 */
package com.braviza.apartmentlock.ui.module.main;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;

public class LockNullFragment extends BaseImmersiveFragment {
    private MainActivity mainActivity;

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Passing false leaves it to the caller to attach the view to the container, which
        // fragments require.
        return inflater.inflate(R.layout.fragment_lock_null, container, false);
    }

    @Override
    protected void initUI() {
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    protected void initData() {
        //do nothing
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return LockNullFragment.class.getSimpleName();
    }

    @OnClick(R.id.iv_lock_refresh)
    public void onLockNullClick(View view) {
        switch (view.getId()) {
            case R.id.iv_lock_refresh:
                MainActivity activity = (MainActivity) getActivity();
                // The activity is null once the fragment is detached, so the refresh is skipped
                // then, and also while the activity is finishing.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // The refresh is delegated to MainActivity, which forwards it to MainFragment only
                // when that fragment is not hidden.
                activity.refreshLockList();
                break;
            default:
                break;
        }
    }
}
