package com.brarolin.sdk.mvp.base;

/**
 * A page's presenter: it asks the SDK's server and hands the answers to its view.
 */
public abstract class BasePresenter {
}
