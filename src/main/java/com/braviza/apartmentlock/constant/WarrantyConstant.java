/*
 * Holds the full endpoint addresses for tenant and maintenance features: tenant info, work-order
 * creation, listing and revocation, and the house-address lookup.
 */
package com.braviza.apartmentlock.constant;

/**
 * Four of the five addresses end in a slash, ready for a path segment to be appended; work-order
 * creation does not.
 */
public class WarrantyConstant {
    /**
     * 获取用户租戶信息
     */
    public static final String API_WARRANTY_GET_TENANTINFO = "https://api.example:8001/lock/app/apartment/getTenantInfo/";

    /**
     * 维保联系人
     */
    public static final String API_WARRANTY_CREATE_WORKORDER = "https://api.example:8001/lock/app/apartment/createWorkorder";

    /**
     * 获取租客用户的工单列表
     */
    public static final String API_WARRANTY_WORKORDER_LIST = "https://api.example:8001/lock/app/apartment/workorderList/";

    /**
     * 租客撤销工单
     */
    public static final String API_WARRANTY_REVOCATION_WORKORDER = "https://api.example:8001/lock/app/apartment/revocationWorkorder/";

    /**
     * 是否入住
     */
    public static final String API_WARRANTY_GET_USER_HOUSE_ADDRESS = "https://api.example:8001/lock/app/apartment/getUserHouseAddress/";

}
