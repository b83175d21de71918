package com.braviza.apartmentlock.entity.lock;

import java.util.Objects;

/**
 * @Description 开锁记录分组头：同一天、同一地址
 **/
public class OpenLockInfoHead {
    private String data; //日期 yyyy-MM-dd
    private String time; //组内第一条记录的开锁时间 yyyy-MM-dd HH:mm，用于排序
    private String address; //公寓地址

    public OpenLockInfoHead() {
    }

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OpenLockInfoHead head = (OpenLockInfoHead) o;
        // One group per day and address; time is left out, so records of the same day share a
        // head.
        return Objects.equals(data, head.data) &&
                Objects.equals(address, head.address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(data, address);
    }
}
