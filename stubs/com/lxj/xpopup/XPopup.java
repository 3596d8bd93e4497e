// Stand-in for XPopup's builder (com.lxj:xpopup, not served): only the calls this app makes.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public class XPopup {

    public static class Builder {
        private PopupPosition popupPosition;
        private boolean isDestroyOnDismiss;
        private View atView;

        /**
         * This stub ignores the context, unlike XPopup's own builder, which keeps it.
         */
        public Builder(Context context) {
        }

        public Builder popupPosition(PopupPosition popupPosition) {
            this.popupPosition = popupPosition;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean isDestroyOnDismiss) {
            this.isDestroyOnDismiss = isDestroyOnDismiss;
            return this;
        }

        /** The view the popup is attached beside. */
        public Builder atView(View atView) {
            this.atView = atView;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupPosition = popupPosition;
            popupView.isDestroyOnDismiss = isDestroyOnDismiss;
            popupView.atView = atView;
            return popupView;
        }
    }
}
