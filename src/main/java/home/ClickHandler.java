/*
 * Routes a click to an action on the target object, chosen by a fixed id. The target must be the
 * type matching that id, or the cast throws ClassCastException. Id 0 dismisses the home dialog and
 * id 1 goes back. Ids 2 to 4 refresh positions in the picture selection activity that hosts the
 * fragment, and any other id toggles video playback.
 */
package home;

import android.view.View;

import com.valtaza.picselect.activity.PictureSelectActivity;
import com.valtaza.picselect.fragment.SelectAllFragment;
import com.valtaza.picselect.fragment.SelectPhotoFragment;
import com.valtaza.picselect.fragment.SelectVideoFragment;
import com.valtaza.ve.VideoPlayFragment;

import flc.ast.activity.SelVideoActivity;
import flc.ast.fragment.HomeFragment;

public final class ClickHandler implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ClickHandler(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                HomeFragment.getDialog((HomeFragment) target).dismiss();
                return;
            case 1:
                ((SelVideoActivity) target).onBackPressed();
                return;
            // The fragment must be attached when clicked, because getActivity returns null
            // otherwise and the call would throw NullPointerException.
            case 2:
                ((PictureSelectActivity) ((SelectAllFragment) target).getActivity()).refreshAllPosition();
                return;
            case 3:
                ((PictureSelectActivity) ((SelectPhotoFragment) target).getActivity()).refreshAllPosition();
                return;
            case 4:
                ((PictureSelectActivity) ((SelectVideoFragment) target).getActivity()).refreshAllPosition();
                return;
            // A playing video is paused; otherwise playback starts.
            default:
                VideoPlayFragment videoPlayFragment = (VideoPlayFragment) target;
                if (videoPlayFragment.isPlaying()) {
                    videoPlayFragment.pause();
                    return;
                } else {
                    videoPlayFragment.play();
                    return;
                }
        }
    }
}
