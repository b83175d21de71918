package com.braviza.apartmentlock.utils;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import io.reactivex.disposables.Disposable;

/**
 * 运行时权限申请
 * A headless support Fragment added to the activity sends the request and receives the result.
 */
public class PermissionsUtil {

    private static final String FRAGMENT_TAG = "PermissionsUtil";

    /**
     * 权限申请结果，在主线程回调
     */
    public interface OnRequestListener {
        /**
         * 全部授予
         */
        void onGranted();

        /**
         * 被拒绝，下次还可以再申请
         */
        void onRefuse();

        /**
         * 被拒绝且勾选了不再询问
         */
        void onNoLongerAsk();
    }

    /**
     * 权限是否已授予
     */
    public static boolean isPermissions(FragmentActivity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请权限
     *
     * @return never null; disposing it drops the result of a request still pending
     */
    public static Disposable requestPermissions(FragmentActivity activity, OnRequestListener listener, String... permissions) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            // Added at once, because Fragment.requestPermissions needs an attached fragment.
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment.request(listener, permissions);
    }

    /**
     * 无界面的权限申请Fragment
     */
    public static class PermissionsFragment extends Fragment {
        // FragmentActivity only accepts request codes in the lower 16 bits.
        private static final int MAX_REQUEST_CODE = 0xffff;
        private final SparseArray<Request> requests = new SparseArray<>();
        private int nextRequestCode = 1;

        Request request(OnRequestListener listener, String[] permissions) {
            int requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode % MAX_REQUEST_CODE + 1;
            Request request = new Request(listener);
            requests.put(requestCode, request);
            requestPermissions(permissions, requestCode);
            return request;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            Request request = requests.get(requestCode);
            requests.remove(requestCode);
            if (request == null || request.isDisposed()) {
                return;
            }
            boolean granted = grantResults.length > 0;
            boolean noLongerAsk = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    // After a denial the system stops showing the rationale only when "don't ask
                    // again" was ticked.
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        noLongerAsk = true;
                    }
                }
            }
            if (granted) {
                request.listener.onGranted();
            } else if (noLongerAsk) {
                request.listener.onNoLongerAsk();
            } else {
                // An interrupted request (empty result) also counts as a refusal.
                request.listener.onRefuse();
            }
        }
    }

    private static class Request implements Disposable {
        private final OnRequestListener listener;
        private volatile boolean disposed;

        Request(OnRequestListener listener) {
            this.listener = listener;
        }

        /**
         * The pending entry stays until the result arrives, which is then dropped.
         */
        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
