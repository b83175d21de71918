/*
 * Declares one setter that switches a debug flag on or off for implementers.
 */
package com.braviza.apartmentlock.view.wheelpicker;

public interface IDebug {

    void setDebug(boolean debug);
}
