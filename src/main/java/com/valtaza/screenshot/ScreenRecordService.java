/*
 * Recording service whose floating view is a FloatViewFactory built with this service and 1.
 */
package com.valtaza.screenshot;

import app.floating.FloatViewFactory;

import stark.common.basic.floating.IFloatView;

public class ScreenRecordService extends BaseScreenRecordService {
    @Override
    public final IFloatView createFloatView() {
        return new FloatViewFactory(this, 1);
    }
}
