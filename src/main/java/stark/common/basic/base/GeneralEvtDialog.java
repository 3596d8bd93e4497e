/*
 * Builds a two-button prompt in code from values collected by its Builder. The constructor lays
 * out a title, content and a right-aligned button row. Each button dismisses the dialog before
 * calling its optional listener. Empty or null texts fall back to string resources; the content
 * has no fallback.
 */
package stark.common.basic.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import stark.common.basic.R;

/**
 * Prompt with a title, a content text and two buttons. A button dismisses the dialog and then
 * calls its listener; texts left unset fall back to the default prompt, refuse and apply words.
 */
public class GeneralEvtDialog extends Dialog {

    private GeneralEvtDialog(Builder builder) {
        super(builder.activity);
        // Must be called before setContentView, because the window rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Activity activity = builder.activity;
        // 16dp in pixels; for example, density 3 gives 48.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is halved because the buttons already carry their own vertical
        // padding.
        root.setPadding(pad, pad, pad, pad / 2);
        TextView title = new TextView(activity);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(17);
        // TextUtils.isEmpty treats null and "" alike, so either one shows common_prompt.
        title.setText(TextUtils.isEmpty(builder.title) ? activity.getString(R.string.common_prompt) : builder.title);
        root.addView(title);
        TextView content = new TextView(activity);
        content.setPadding(0, pad, 0, pad);
        content.setText(builder.content);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        // Added first, the left button sits to the left of the right one within the end-aligned
        // row.
        buttons.addView(button(pad, TextUtils.isEmpty(builder.leftText) ? activity.getString(R.string.common_refuse) : builder.leftText, builder.leftListener));
        buttons.addView(button(pad, TextUtils.isEmpty(builder.rightText) ? activity.getString(R.string.common_apply) : builder.rightText, builder.rightListener));
        root.addView(buttons);
        setContentView(root);
    }

    private TextView button(int pad, String text, View.OnClickListener listener) {
        TextView btn = new TextView(getContext());
        btn.setPadding(pad, pad / 2, pad, pad / 2);
        btn.setText(text);
        btn.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener can open another
            // dialog. A null listener only closes this one.
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return btn;
    }

    /**
     * Collects the texts and listeners; any value left unset stays null and takes the
     * constructor's fallback.
     */
    public static class Builder {
        private final Activity activity;
        private String title;
        private String content;
        private String leftText;
        private String rightText;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder leftBtnText(String text) {
            this.leftText = text;
            return this;
        }

        public Builder leftBtnListener(View.OnClickListener listener) {
            this.leftListener = listener;
            return this;
        }

        public Builder rightBtnText(String text) {
            this.rightText = text;
            return this;
        }

        public Builder rightBtnListener(View.OnClickListener listener) {
            this.rightListener = listener;
            return this;
        }

        public GeneralEvtDialog build() {
            // Each call creates a new dialog from the current values; the caller still has to call
            // show.
            return new GeneralEvtDialog(this);
        }
    }
}
