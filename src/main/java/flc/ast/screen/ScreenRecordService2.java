package flc.ast.screen;

import com.valtaza.screenshot.BaseScreenRecordService;

import app.floating.FloatViewFactory;
import stark.common.basic.floating.IFloatView;

/**
 * The app's recording service. Its floating panel is FloatViewFactory style 0, which posts the
 * "ScreenRecFloatView2" events HomeFragment receives.
 */
public class ScreenRecordService2 extends BaseScreenRecordService {
    @Override
    public IFloatView createFloatView() {
        // Each call returns a new panel bound to this service.
        return new FloatViewFactory(this, 0);
    }
}
