/*
 * Reports an event through HttpUtils without waiting for or reading an answer.
 */
package com.brarolin.sdk.utils;

import android.content.Context;

/**
 * Sends events to the SDK's server.
 */
public class DataReportUtils {
    public static final String EVENT_PAY = "pay";

    /**
     * A null lister means the answer is dropped. The call returns at once, and a failure only
     * prints a stack trace.
     */
    public static void report(Context context, String event, String value) {
        HttpUtils.post("report", Object.class, null, "user_id", CommUtils.getUserId(),
                "package", context.getPackageName(), "event", event, "value", value);
    }
}
