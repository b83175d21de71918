/*
 * Renders lock-opening records in a RecyclerView as a flat list built from a map of header keys to
 * record lists: each header row is followed by its records, with an optional loading row at the
 * very end. setOpenLockRecordList replaces the map and addOpenLockRecordList merges into it; both
 * then rebuild it through sortMap so headers run from latest to earliest time, and then refresh
 * the view. Every position lookup (view type, header, record, last record of a group) walks the
 * map in that order with a running count. They all rely on the same layout of one header plus its
 * list per entry.
 */
package com.braviza.apartmentlock.ui.module.main.record;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.lock.LockEnum;
import com.braviza.apartmentlock.entity.lock.OpenLockInfo;
import com.braviza.apartmentlock.entity.lock.OpenLockInfoHead;
import com.braviza.apartmentlock.utils.DateUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OpenLockRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_LOADING = 2;

    private Context context;
    /**
     * Replaced by the caller's map in setOpenLockRecordList and by a comparator-ordered copy in
     * sortMap, so this map's iteration order decides the row order.
     */
    private Map<OpenLockInfoHead, List<OpenLockInfo>> mapRecord = new TreeMap<>();
    /**
     * When true, getItemCount adds one row and getViewType reports the last position as the
     * loading row.
     */
    private boolean isLoading;

    OpenLockRecordListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_open_lock_record_list_head, viewGroup, false);
            return new HeadHolder(view);
        } else if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_open_lock_record_list_details, viewGroup, false);
            return new ContentHolder(view);
        }

        // Any view type other than header or content falls through to the loading layout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading, viewGroup, false);
        return new LoadingHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) viewHolder;
            // The header shows the day string and the address stored on the key that starts this
            // group.
            OpenLockInfoHead infoHead = getHead(position);
            String content = infoHead.getData();

            headHolder.tv_date.setText(content);
            headHolder.tv_address.setText(infoHead.getAddress());
        } else if (viewHolder instanceof ContentHolder) {
            ContentHolder contentHolder = (ContentHolder) viewHolder;

            // isListToFirst is true for the last record of a group; that row drops the divider and
            // takes the bottom background, and every other record takes the middle one. Both
            // branches set the views because holders are recycled.
            boolean isLastOne = isListToFirst(position);
            if (isLastOne) {
                contentHolder.view_line.setVisibility(View.GONE);
                contentHolder.fl_details.setBackgroundResource(R.drawable.bg_item_open_lock_record_list_bottom);
            } else {
                contentHolder.view_line.setVisibility(View.VISIBLE);
                contentHolder.fl_details.setBackgroundResource(R.drawable.bg_item_open_lock_record_list_center);
            }

            OpenLockInfo contentModel = getItemContent(position);
            if (contentModel == null) {
                return;
            }

            // The record time is read with the "yyyy-MM-dd HH:mm" pattern and shown only as hours
            // and minutes.
            Long stamp = DateUtils.dateToStamp(contentModel.getTime(), "yyyy-MM-dd HH:mm");

            String timeContent = DateUtils.stampToString(stamp, "HH:mm");
            contentHolder.tv_time.setText(timeContent);

            String txt = contentModel.getRoomNumber();
            // The icon is cleared first so a recycled holder never keeps an earlier row's icon;
            // BROKEN_ALARM and unmatched types leave it empty.
            contentHolder.iv_type.setImageResource(0);
            if (contentModel.getState() == LockEnum.OpenLockState.BROKEN_ALARM) {
                String format = context.getResources().getString(R.string.open_lock_error);
                txt = String.format(format, txt);
            } else if (contentModel.getState() == LockEnum.OpenLockState.UNLOCK_ALARM) {
                String format = context.getResources().getString(R.string.password_open_lock_error);
                txt = String.format(format, txt);
                contentHolder.iv_type.setImageResource(R.drawable.ic_lock_record_password);
            } else if (contentModel.getState() == LockEnum.OpenLockState.TEMPORARY_PASSWORD) {
                String format = context.getResources().getString(R.string.password_open_lock_temporary_password);
                txt = String.format(format, txt);
                contentHolder.iv_type.setImageResource(R.drawable.ic_lock_record_password);
            } else if (contentModel.getState() == LockEnum.OpenLockState.NORMAL_OPEN_LOCK) {
                // Normal opens pick text and icon by opening type; a type not listed keeps the
                // bare room number as the text.
                switch (contentModel.getType()) {
                    case LockEnum.OpenLockType.BLUETOOTH:
                        String format = context.getResources().getString(R.string.ble_open_lock);
                        txt = String.format(format, txt);
                        contentHolder.iv_type.setImageResource(R.drawable.ic_lock_record_ble);
                        break;
                    case LockEnum.OpenLockType.PASSWORD:
                        String passwordOpenLock = context.getResources().getString(R.string.password_open_lock);

                        String passwordName = contentModel.getSecretKey();

                        // An empty secret key falls back to the generic password label as the
                        // second format argument.
                        if (TextUtils.isEmpty(passwordName)) {
                            passwordName = context.getResources().getString(R.string.password);
                        }
                        txt = String.format(passwordOpenLock, txt, passwordName);
                        contentHolder.iv_type.setImageResource(R.drawable.ic_lock_record_password);
                        break;
                    case LockEnum.OpenLockType.CARD:
                        String cardOpenLock = context.getResources().getString(R.string.password_open_lock);

                        String cardName = contentModel.getSecretKey();

                        // An empty secret key falls back to the card label as the second format
                        // argument.
                        if (TextUtils.isEmpty(cardName)) {
                            cardName = context.getResources().getString(R.string.lock_card);
                        }
                        txt = String.format(cardOpenLock, txt, cardName);
                        contentHolder.iv_type.setImageResource(R.drawable.ic_lock_record_card);
                        break;
                }
            }
            contentHolder.tv_content.setText(txt);

            // Both alarm states are drawn in the red color and all others in the dark text color;
            // the color is set in every case because of view recycling.
            if (contentModel.getState() == LockEnum.OpenLockState.BROKEN_ALARM || contentModel.getState() == LockEnum.OpenLockState.UNLOCK_ALARM) {
                contentHolder.tv_content.setTextColor(context.getResources().getColor(R.color.color_F2515D));
            } else {
                contentHolder.tv_content.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public int getItemCount() {
        // Example: two headers with 2 and 3 records give 2 + 5 = 7 rows, or 8 with the loading row
        // at position 7.
        if (isLoading) {
            return getHeadCount() + getContentCount() + 1;
        } else {
            return getHeadCount() + getContentCount();
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    void setLoading(boolean isLoading) {
        this.isLoading = isLoading;

        // Turning loading off logs each record's time before the refresh; in both cases the whole
        // list is redrawn so the loading row appears or disappears.
        if (!isLoading) {
            Iterator<Map.Entry<OpenLockInfoHead, List<OpenLockInfo>>> iterator = mapRecord.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<OpenLockInfoHead, List<OpenLockInfo>> entry = iterator.next();
                List<OpenLockInfo> value = entry.getValue();
                for (OpenLockInfo content : value) {
                    Logger.d(content.getTime());
                }
            }

        }
        notifyDataSetChanged();
    }

    void setOpenLockRecordList(Map<OpenLockInfoHead, List<OpenLockInfo>> mapRecord) {
        this.mapRecord = mapRecord;
        // The caller's map is kept only until sortMap replaces the field with a sorted copy of its
        // entries.
        Logger.d(this.mapRecord);

        sortMap();
        notifyDataSetChanged();
    }

    void addOpenLockRecordList(Map<OpenLockInfoHead, List<OpenLockInfo>> mapRecord) {
        // For each incoming header, records are appended to the list stored under a key the
        // current map reports as present (a null list there is replaced by a new one); otherwise
        // the incoming records go into a fresh list.
        for (Map.Entry<OpenLockInfoHead, List<OpenLockInfo>> entry : mapRecord.entrySet()) {
            List<OpenLockInfo> addValue = new ArrayList<>();
            if (this.mapRecord.containsKey(entry.getKey())) {
                addValue = this.mapRecord.get(entry.getKey());
                if (addValue == null) {
                    addValue = new ArrayList<>();
                }
            }
            addValue.addAll(entry.getValue());
            this.mapRecord.put(entry.getKey(), addValue);
        }

        sortMap();
        notifyDataSetChanged();
    }

    private int getViewType(int position) {
        if (isLoading) {
            // The loading row, when shown, is always the final position.
            if (position == getItemCount() - 1) {
                return TYPE_LOADING;
            }
        }
        // count holds the position of the next header: each entry advances it by its list size
        // plus one for the header. A position equal to count is a header; once count passes the
        // position, the position fell inside the previous group and is reported as content.
        // Example with groups of 2 and 3: count goes 0, 3, 6, so position 3 is a header and 4 is
        // content.
        int count = 0;
        Iterator<Map.Entry<OpenLockInfoHead, List<OpenLockInfo>>> iterator = mapRecord.entrySet().iterator();
        while (iterator.hasNext()) {
            if (count == position) {
                return TYPE_HEADER;
            } else if (count > position) {
                break;
            }
            Map.Entry<OpenLockInfoHead, List<OpenLockInfo>> entry = iterator.next();
            List<OpenLockInfo> value = entry.getValue();
            count = count + value.size() + 1;
        }
        return TYPE_CONTENT;
    }

    @Nullable
    public OpenLockInfoHead getHead(int position) {
        // Uses the same running count and returns the key only when the position is exactly a
        // header position; any other position gives null.
        int count = 0;
        Iterator<Map.Entry<OpenLockInfoHead, List<OpenLockInfo>>> iterator = mapRecord.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<OpenLockInfoHead, List<OpenLockInfo>> entry = iterator.next();
            if (count == position) {
                return entry.getKey();
            }
            List<OpenLockInfo> value = entry.getValue();
            count = count + value.size() + 1;
        }
        return null;
    }

    @Nullable
    public OpenLockInfo getItemContent(int position) {
        int count = 0;
        Iterator<Map.Entry<OpenLockInfoHead, List<OpenLockInfo>>> iterator = mapRecord.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<OpenLockInfoHead, List<OpenLockInfo>> entry = iterator.next();
            List<OpenLockInfo> value = entry.getValue();
            // A record position lies strictly after its header at count and at most at count +
            // size. Example with groups of 2 and 3: position 5 falls in the second group (count 3)
            // at index 5 - 3 - 1 = 1.
            if (position > count && position < (count + value.size() + 1)) {
                int index = position - count - 1;
                return value.get(index);
            }
            count = count + value.size() + 1;
        }
        return null;
    }

    /**
     * True only for the last record of a group, where position == count + size; for groups of 2
     * and 3 that is positions 2 and 6. Headers and positions past the data give false.
     */
    private boolean isListToFirst(int position) {
        int count = 0;
        Iterator<Map.Entry<OpenLockInfoHead, List<OpenLockInfo>>> iterator = mapRecord.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<OpenLockInfoHead, List<OpenLockInfo>> entry = iterator.next();
            List<OpenLockInfo> value = entry.getValue();
            if (position > count && position < (count + value.size() + 1)) {
                return position == count + value.size();
            }
            count = count + value.size() + 1;
        }
        return false;
    }

    /**
     * Applies the same test as isListToFirst: true only at the last record of a group.
     */
    private boolean isListToLastOne(int position) {
        int count = 0;
        Iterator<Map.Entry<OpenLockInfoHead, List<OpenLockInfo>>> iterator = mapRecord.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<OpenLockInfoHead, List<OpenLockInfo>> entry = iterator.next();
            List<OpenLockInfo> value = entry.getValue();
            if (position > count && position < (count + value.size() + 1)) {
                return position == count + value.size();
            }
            count = count + value.size() + 1;
        }
        return false;
    }

    private int getHeadCount() {
        // One header row per map key.
        return mapRecord.keySet().size();
    }

    int getContentCount() {
        int count = 0;
        for (List<OpenLockInfo> list : mapRecord.values()) {
            count += list.size();
        }
        return count;
    }

    private void sortMap() {
        // Rebuilds the map as a TreeMap ordered by MyComparator so headers iterate from latest to
        // earliest time; every position lookup depends on this order.
        Map<OpenLockInfoHead, List<OpenLockInfo>> sortMap = new TreeMap<>(new MyComparator());
        sortMap.putAll(mapRecord);
        mapRecord = sortMap;
    }

    @SuppressWarnings("ComparatorCombinators")
    class MyComparator implements Comparator<OpenLockInfoHead> {

        @Override
        public int compare(OpenLockInfoHead openLockInfoHead1, OpenLockInfoHead openLockInfoHead2) {
            // Both head times are parsed with the "yyyy-MM-dd HH:mm" pattern and compared in
            // reverse, stamp2 against stamp1, so a later time sorts first. Since no pair compares
            // as 0, putAll in sortMap keeps every entry even when two heads share a time.
            Long stamp1 = DateUtils.dateToStamp(openLockInfoHead1.getTime(), "yyyy-MM-dd HH:mm");
            Long stamp2 = DateUtils.dateToStamp(openLockInfoHead2.getTime(), "yyyy-MM-dd HH:mm");
            if (stamp2.compareTo(stamp1) == 0) {
                // Equal times never collapse into one key
                return -1;
            } else {
                return stamp2.compareTo(stamp1);
            }
        }
    }

    /**
     * Holds the date and address views of a header row.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        TextView tv_address;

        HeadHolder(View view) {
            super(view);

            tv_date = view.findViewById(R.id.tv_item_open_lock_record_date);
            tv_address = view.findViewById(R.id.tv_item_open_lock_record_address);
        }
    }

    /**
     * Holds the views of a record row that onBindViewHolder sets: background frame, time, text,
     * type icon and divider.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        FrameLayout fl_details;
        TextView tv_time;
        TextView tv_content;
        ImageView iv_type;
        View view_line;

        ContentHolder(View view) {
            super(view);

            fl_details = view.findViewById(R.id.fl_open_lock_record_details);
            tv_time = view.findViewById(R.id.tv_item_open_lock_record_time);
            tv_content = view.findViewById(R.id.tv_item_open_lock_record_content);
            iv_type = view.findViewById(R.id.iv_item_open_lock_record_type);
            view_line = view.findViewById(R.id.view_open_lock_record_line);
        }
    }

    /**
     * The loading row binds no data.
     */
    class LoadingHolder extends RecyclerView.ViewHolder {

        LoadingHolder(@NonNull View view) {
            super(view);
        }
    }
}
