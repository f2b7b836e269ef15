/*
 * PayBackBean carries one of these to SdkManager.PayCallLister.payBackResult.
 */
package com.brarolin.sdk.utils;

/**
 * How a payment ended, as the game's lister gets it. No status at all is null.
 */
public enum PayStatus {
    NO_STATUS, SUCCESS, FAIL
}
