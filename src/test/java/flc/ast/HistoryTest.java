/*
 * Exercises the recordings list and the my-works list through real activities. Files are written
 * into the app's internal files directory with chosen modification times, and the screens are
 * opened by tapping through HomeActivity. Rows, popups and dialogs are clicked, and the main
 * looper is drained after each step. Every activity goes through start, which records its
 * controller so tearDown can shut it down. The helpers read list contents from adapter data, find
 * the row popup as the newest child of the activity's decor view, and get the latest dialog and
 * toast from Robolectric shadows.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import flc.ast.activity.HistoryActivity;
import flc.ast.activity.VideoPlayActivity;
import flc.ast.adapter.HistoryAdapter;
import flc.ast.bean.MyFileBean;
import flc.ast.dialog.HistoryDialog;
import flc.ast.fragment.Fragment2;

/**
 * The recordings tab and "my works" (HistoryActivity, opened from the tools tab), the row popup
 * (HistoryDialog) and playing a file, started from the home screen (HomeActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Every controller started through start, including ones started partway through a test, so
     * tearDown can close each one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private HomeActivity home;

    @Before
    public void setUp() {
        // Initialises the utility library with the application before the home screen starts or
        // any file path is built.
        Utils.init(app);
        home = start(Robolectric.buildActivity(HomeActivity.class));
    }

    @After
    public void tearDown() {
        // Destroying unregisters the screens from the shared EventBus.
        for (ActivityController<?> c : controllers) {
            // Follows the normal lifecycle order down to destroy for each started screen.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void recordingsTabListsNewestFirstAndPlaysTheTappedFile() {
        // Modification times of 1,000,000 and 3,000,000 ms decide the order; file asserts that
        // each time was actually set.
        File old = file("/fileRecord", "old.mp4", 1_000_000L);
        File recent = file("/fileRecord", "recent.mp4", 3_000_000L);
        home.findViewById(R.id.tv_tab_history).performClick();
        idle();
        RecyclerView rv = ((Fragment2) home.getSupportFragmentManager().findFragmentByTag("tab1"))
                .mDataBinding.recyclerView;
        assertEquals(List.of("recent.mp4", "old.mp4"), names(rv));

        // Row 0 is recent.mp4; tapping it starts VideoPlayActivity with the file path in the
        // "video" extra.
        row(rv, 0).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(recent.getPath(), play.getStringExtra("video"));
        // Starting the player with that intent checks that it loaded the same path as its current
        // URL.
        VideoPlayActivity player = start(Robolectric.buildActivity(VideoPlayActivity.class, play));
        assertEquals(recent.getPath(),
                player.mDataBinding.videoPlayer.jzDataSource.getCurrentUrl().toString());

        // Delete both from the "more" dialog; the empty view's button then goes to the home tab.
        for (int i = 0; i < 2; i++) {
            // Always row 0, because after the first delete the remaining file moves to the top.
            openPopup(rv, 0).findViewById(R.id.iv_more).performClick();
            Dialog more = ShadowDialog.getLatestDialog();
            more.findViewById(R.id.iv_delete_delete).performClick();
            idle();
        }
        assertFalse(old.exists() || recent.exists());
        assertEquals(0, names(rv).size());
        ((HistoryAdapter) rv.getAdapter()).getEmptyLayout().findViewById(R.id.tvToFunc).performClick();
        idle();
        assertTrue(home.findViewById(R.id.tv_tab_home).isSelected());
    }

    @Test
    public void myWorksListsNewestFirstAndRenamesRefusingAnEmptyName() {
        // Written in the order b, c, a, so the expected c, b, a order comes from modification time
        // and not from write order.
        file("/myVideo", "b.mp4", 2_000_000L);
        File newest = file("/myVideo", "c.mp4", 3_000_000L);
        file("/myVideo", "a.mp4", 1_000_000L);
        HistoryActivity history = openMyWorks();
        RecyclerView rv = history.mDataBinding.historyList;
        assertEquals(List.of("c.mp4", "b.mp4", "a.mp4"), names(rv));

        openPopup(rv, 0).findViewById(R.id.iv_share).performClick();
        // The started intent wraps the actual share intent in EXTRA_INTENT; its stream is a
        // file-provider URI for the file under myVideo.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://flc.ast.fileprovider/files/myVideo/c.mp4", String.valueOf(share.getParcelableExtra(Intent.EXTRA_STREAM)));

        openPopup(rv, 0).findViewById(R.id.iv_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        assertTrue(rename.isShowing());
        EditText name = rename.findViewById(R.id.et_dialog_name);
        // An empty name only shows a toast; the dialog stays open and the file is not touched.
        name.setText("");
        rename.findViewById(R.id.iv_confirm_dialog).performClick();
        idle();
        assertEquals(app.getString(R.string.please_input_rename), toast());
        assertTrue(rename.isShowing());
        assertTrue(newest.exists());

        // A valid name renames c.mp4 to clip.mp4 in the same directory and keeps the extension.
        // The dialog closes and the renamed row stays first.
        name.setText("clip");
        rename.findViewById(R.id.iv_confirm_dialog).performClick();
        idle();
        assertFalse(rename.isShowing());
        assertFalse(newest.exists());
        assertTrue(new File(newest.getParent(), "clip.mp4").exists());
        assertEquals(List.of("clip.mp4", "b.mp4", "a.mp4"), names(rv));
    }

    @Test
    public void myWorksDeletesOneFromTheMoreDialogThenAllAfterConfirming() {
        File a = file("/myVideo", "a.mp4", 1_000_000L);
        File b = file("/myVideo", "b.mp4", 2_000_000L);
        HistoryActivity history = openMyWorks();
        RecyclerView rv = history.mDataBinding.historyList;

        // Row 1 is a.mp4 because b.mp4 is newer; the dialog's title shows which file it acts on.
        openPopup(rv, 1).findViewById(R.id.iv_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals("a.mp4", ((TextView) more.findViewById(R.id.tv_name_more)).getText().toString());
        more.findViewById(R.id.iv_delete_delete).performClick();
        idle();
        assertFalse(a.exists());
        assertEquals(List.of("b.mp4"), names(rv));

        // Delete-all asks first, and b.mp4 survives until the confirm button is tapped.
        history.findViewById(R.id.iv_btn_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(b.exists());
        confirm.findViewById(R.id.iv_btn_cer).performClick();
        idle();
        assertFalse(b.exists());
        assertFalse(confirm.isShowing());
        assertEquals(0, names(rv).size());
    }

    @Test
    public void saveEventsReachOnlyTheListThatOpenedThePopup() throws InterruptedException {
        // The recordings tab is alive too, listening on the same bus under its own tag.
        home.findViewById(R.id.tv_tab_history).performClick();
        idle();
        file("/myVideo", "a.mp4", 1_000_000L);
        // Granted up front so the save to the gallery does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        HistoryActivity history = openMyWorks();
        // The gallery: the platform's media store takes the row and the copied bytes.
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Registers the output stream for media row id 1, the URI the test expects the insert to
        // return, so the copied bytes land in gallery.
        shadowOf(app.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), gallery);

        openPopup(history.mDataBinding.historyList, 0).findViewById(R.id.iv_save).performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        assertTrue(saving.isShowing());
        assertTrue(hasText(saving.getWindow().getDecorView(), app.getString(R.string.video_saving)));
        // No shown dialog may carry the other saving text (save_ing), which would mean a second
        // list had reacted to the same event.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(hasText(d.getWindow().getDecorView(), app.getString(R.string.save_ing)));
        }
        // The test polls for up to 3000 rounds of 20 ms (about a minute), draining the looper each
        // time so the posted completion can close the dialog.
        for (int i = 0; i < 3000 && saving.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(saving.isShowing());
        assertEquals(app.getString(R.string.sava_success), toast());
        assertEquals("a.mp4", shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Video.Media.DISPLAY_NAME));
        // Four bytes, the size that file writes for every test file.
        assertEquals(4, gallery.size());
    }

    /**
     * Reads the message view of the latest toast; it throws NullPointerException if no toast was
     * shown.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message))
                .getText().toString();
    }

    /**
     * Switches to the tools tab, found by tag "tab2", taps its history entry and starts the
     * HistoryActivity named by the resulting intent.
     */
    private HistoryActivity openMyWorks() {
        home.findViewById(R.id.tv_tab_tools).performClick();
        idle();
        home.getSupportFragmentManager().findFragmentByTag("tab2").requireView()
                .findViewById(R.id.ll_history).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        return start(Robolectric.buildActivity(HistoryActivity.class, intent));
    }

    /** Taps the row's menu icon; returns the popup it shows beside the row. */
    private HistoryDialog openPopup(RecyclerView rv, int position) {
        row(rv, position).findViewById(R.id.iv_menu).performClick();
        idle();
        // The popup is added to the activity's decor view rather than shown as a dialog, so the
        // decor's newest child must be it.
        ViewGroup decor = (ViewGroup) ((android.app.Activity) rv.getContext()).getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(last instanceof HistoryDialog);
        return (HistoryDialog) last;
    }

    /**
     * Lays the list out at 720x1280 first, because before a layout pass no view holders exist and
     * the lookup returns null.
     */
    private View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text exactly.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (MyFileBean bean : ((HistoryAdapter) rv.getAdapter()).getData()) {
            names.add(bean.getName());
        }
        return names;
    }

    /**
     * Adds the controller to the list before setup so tearDown closes it; idle then runs any work
     * posted during creation.
     */
    private <T extends android.app.Activity> T start(ActivityController<T> controller) {
        controllers.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /**
     * Writes four bytes into dir under the app's internal files path and creates the directory if
     * needed. It then sets the modification time that orders the lists; a failed write is rethrown
     * as a RuntimeException.
     */
    private static File file(String dir, String name, long modified) {
        File f = new File(PathUtils.getInternalAppFilesPath() + dir, name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{0, 0, 0, 24});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        assertTrue(f.setLastModified(modified));
        return f;
    }

    /**
     * Runs all work queued on the main looper, such as clicks' posted actions and fragment
     * transactions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
