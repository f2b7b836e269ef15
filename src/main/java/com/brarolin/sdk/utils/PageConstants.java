/*
 * Codes that PageOperaIm.showView switches on; any code but 1 or 2 opens PayResultView.
 */
package com.brarolin.sdk.utils;

/**
 * The pages PageOperaIm opens.
 */
public class PageConstants {
    public static final int PAY_PAGE = 1;
    public static final int YOUHUIQUAN_PAGE = 2;
    public static final int MY_PAY_RESULT_PAGE = 3;
    public static final int WX_PAY_RESULT_PAGE = 4;
}
