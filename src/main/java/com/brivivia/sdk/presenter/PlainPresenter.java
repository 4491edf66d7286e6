/*
 * An empty, raw-typed BasePresenter subclass that adds nothing to the base behavior.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BasePresenter;

public class PlainPresenter extends BasePresenter {

}
