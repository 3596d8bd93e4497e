/*
 * Sends a view click to one of four FloatViewFactory actions, chosen by the opcode given at
 * construction: 0 starts or stops recording, 1 pauses or resumes it, 2 opens the main page, and
 * any other opcode dismisses the float.
 */
package app.floating;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {

    public final int opcode;
    public final FloatViewFactory owner;

    public ClickDispatcher(FloatViewFactory owner, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (opcode) {
            case 0:
                this.owner.startOrStopRecording();
                return;
            case 1:
                this.owner.pauseOrResumeRecording();
                return;
            case 2:
                this.owner.openMainPage();
                return;
            default:
                this.owner.dismissFloat();
                return;
        }
    }
}
