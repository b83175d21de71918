/*
 * Manages downloading an app update APK through the system DownloadManager and starting the
 * package installer once it is complete. A shared instance comes from getInstance, and init must
 * run first to store the context weakly, look up the manager and remove any download whose id an
 * earlier run saved in preferences. startDownLoad either installs at once, when this instance's
 * download already succeeded, or registers a receiver, enqueues the request and saves the new id.
 * The receiver waits for that id, reports the version to the server, sets the user manager's first
 * flag and launches the installer. The downloadId field and the static version carry state between
 * these steps.
 */
package com.braviza.apartmentlock.ui.module.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.orhanobut.logger.Logger;
import com.braviza.apartmentlock.api.UserApi;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.utils.PrefUtil;
import com.braviza.apartmentlock.utils.Utils;

import java.lang.ref.WeakReference;

/**
 * 描述：下载
 */
public class DownloadPresenter {

    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static DownloadPresenter downloadPresenter;

    /**
     * Looked up once in init; startDownLoad and getDownloadStatus call it without a null check, so
     * init has to come first.
     */
    private DownloadManager downloadManager;

    /**
     * Id of the download enqueued by this instance, 0 until startDownLoad enqueues one; init does
     * not load the saved id into this field.
     */
    private long downloadId;

    /**
     * Version passed to startDownLoad, kept so the receiver can report it to the server when the
     * download finishes.
     */
    private static int version;

    /**
     * Held weakly so the shared instance does not keep the context alive; getContext throws once
     * it has been collected.
     */
    private WeakReference<Context> mContext;

    private DownloadPresenter() {
    }

    public void init(Context context) {
        mContext = new WeakReference<>(context);
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        // This local shadows the field: it reads the id saved by an earlier startDownLoad, 0 when
        // none, and removing that entry deletes the old download and its file.
        long downloadId = PrefUtil.getLongValue(context, "download_id", 0L);
        Logger.d(downloadId);
        if (downloadId != 0L)
            downloadManager.remove(downloadId);
    }

    public Context getContext() {
        if (mContext == null || mContext.get() == null) {
            // Throws rather than returning null, so a missing init or a collected context fails
            // here.
            throw new NullPointerException("context is null");
        }
        return mContext.get();
    }

    public static DownloadPresenter getInstance() {
        if (downloadPresenter == null) {
            downloadPresenter = new DownloadPresenter();
        }
        return downloadPresenter;
    }

    public void startDownLoad(Activity activity, String url, int version) {
        // Stored before the branch so the receiver reports the version of this request.
        DownloadPresenter.version = version;
        // With an id of 0 the status query is skipped; a download that already succeeded is
        // installed again instead of fetched again.
        if (downloadId != 0L && getDownloadStatus() == DownloadManager.STATUS_SUCCESSFUL) {
            installApk();
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            // Registered for each new request; the receiver unregisters itself once the event for
            // its own download id arrives.
            getContext().registerReceiver(downloadReceiver, filter);

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(true);
            request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "Apartment.apk");
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            downloadId = downloadManager.enqueue(request);
            // Saved so the next init can remove this download.
            PrefUtil.setLongValue(activity, "download_id", downloadId);
        }
    }

    /**
     * Pending or paused downloads, as well as finished ones, return false; only the running status
     * counts.
     */
    public boolean isDownload() {
        if (downloadId == 0L) {
            return false;
        } else if (DownloadManager.STATUS_RUNNING == getDownloadStatus()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the status column of the row for downloadId, or -1 when the manager has no such row,
     * for example after it was removed.
     */
    private int getDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        try (Cursor cursor = downloadManager.query(query)) {
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        }
        return -1;  // 没有状态
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the end of this download counts (a notification click carries no download id),
            // and only a successful one is reported and installed.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Unregistered before the status check, so a failed download also stops listening; a
            // later startDownLoad registers again.
            getContext().unregisterReceiver(this);
            if (getDownloadStatus() != DownloadManager.STATUS_SUCCESSFUL) {
                return;
            }
            Logger.d("下载完成");
            // Sends the device MAC and the downloaded version to the server before installing.
            UserApi.getInstance().downloadBack(Utils.getDeviceMac(), version);
            UserManager.getInstance().setIsFirst(true);
            installApk();
        }
    };

    /**
     * Builds a view intent for the APK's content URI from the download manager; from Android N on,
     * the read grant lets the installer open it, and the new-task flag allows starting it from a
     * non-activity context.
     */
    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = null;
        if (downloadManager != null) {
            uri = downloadManager.getUriForDownloadedFile(downloadId);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
