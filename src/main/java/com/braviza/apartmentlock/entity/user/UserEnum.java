/*
 * Groups sets of constants inside nested annotation types that act only as namespaces. Constants
 * declared in an annotation type are implicitly public static final. None of these annotations
 * declares an element, so nothing checks that a value belongs to its set.
 */
package com.braviza.apartmentlock.entity.user;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserEnum {

    /**
     * SOURCE retention means the compiler drops these annotations, and only the constants remain
     * in use at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerifyStyle {
        String GET_VERIFY = "get";
        String VERIFY_VERIFY_CODE = "verify";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GetVerifyStyle {
        int REGISTER = 1;
        int FORGET = 2;
        int UPDATE_PASSWORD = 3;
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginStyle {
        String LOGIN = "login";
        /**
         * This is the String "update", not GetVerifyStyle.UPDATE_PASSWORD, which is the int 3; the
         * two names clash but are not interchangeable.
         */
        String UPDATE_PASSWORD = "update";
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface Language{
        int CHINESE = 0;
        int ENGLISH = 1;
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface FeedbackStyle{
        /**
         * The codes are numeric strings, not ints, so compare them with equals rather than ==.
         */
        String BLUETOOTH_CONNECTION = "1";//蓝牙连接
        String SWITCH_DOOR_LOCK = "2";//开关门锁
        String ACCOUNT_PASSWORD = "3";//账号密码
        String OPENING_RECORD = "4";//开门记录
        String OTHER_QUESTIONS = "5";//其他问题
    }
}
