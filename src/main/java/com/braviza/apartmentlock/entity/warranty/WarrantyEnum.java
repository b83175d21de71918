/*
 * Defines source-only int constant groups for a work order's state (0 to 4) and an item category
 * (0 to 3). WriteWarrantyInfo's goodStyle defaults to -1, which lies outside the 0 to 3 range of
 * GoodStyle.
 */
package com.braviza.apartmentlock.entity.warranty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WarrantyEnum {

    @Retention(RetentionPolicy.SOURCE)
    public @interface WarrantyState{
        int UNDONE = 0;//未完成
        int COMPLETED = 1;//已完成
        int CANCEL = 2;//已取消
        int HOME = 3;//已上门
        int OVERDUE = 4;//已过期
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GoodStyle{
        int FURNITURE = 0;//家具
        int ELECTRICAL_EQUIPMENT = 1;//电器
        int KITCHEN = 2;//厨具
        int OTHERS = 3;//其他
    }

}
