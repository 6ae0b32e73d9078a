/*
 * Robolectric tests of MainActivity against a fresh temporary folder used as primary storage. Each
 * test writes files, starts the activity with storage access granted or denied, and waits for the
 * background scan. It then checks the list, the empty view, search, the menu, started intents and
 * the permission flow. Row texts are read by binding each adapter position to a new holder rather
 * than from laid-out views.
 */
package pdf.reader.viewer.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.internal.ads.MobileAdsSettingManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * setLength makes a file of exactly that size with no content, so only names and sizes matter
     * to the scan; mkdirs lets paths name nested folders.
     */
    private File file(String path, long size) throws IOException {
        File file = new File(storage.getRoot(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    /**
     * Storage and permission are fixed before setup, since the activity acts on them while
     * starting; without permission no scan starts, so there is nothing to wait on.
     */
    private MainActivity start(boolean granted) {
        Device.useStorage(storage.getRoot(), granted);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (granted) {
            Device.finishScan(activity);
        }
        return activity;
    }

    private static List<String> rows(MainActivity activity, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = activity.adapter.createViewHolder(activity.fileList, 0);
            activity.adapter.bindViewHolder(row, i);
            texts.add(((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void startSetsUpAdsAndVectorsAndShowsTheMainScreen() {
        MainActivity activity = start(true);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertTrue(MobileAdsSettingManager.getInstance().isInitializing);
        assertTrue(AppCompatDelegate.isCompatVectorFromResourcesEnabled());
        assertNotNull(activity.getSupportActionBar());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void listsPdfsInAnyCaseAndSubfoldersWithSizesAndSkipsOtherFiles() throws IOException {
        // Sizes use powers of 1024: 1536 bytes is 1.5 KB, shown as 1.50 KB; 5 × 1024 × 1024 bytes
        // is 5.00 MB; below 1 KB, 100 shows as 100 B.
        file("a.pdf", 1536);
        file("sub/deeper/B.PDF", 100);
        file("big.pdf", 5 * 1024 * 1024);
        file("notes.txt", 10);
        // Four rows are expected: the txt file is left out, while the upper-case B.PDF two folders
        // down and the dot-named file are listed.
        file(".hidden.pdf", 10);
        MainActivity activity = start(true);

        assertEquals(View.VISIBLE, activity.fileList.getVisibility());
        assertEquals(View.GONE, activity.noFileView.getVisibility());
        List<String> names = rows(activity, R.id.file_name);
        assertEquals(4, names.size());
        assertEquals("1.50 KB", rows(activity, R.id.file_size).get(names.indexOf("a.pdf")));
        assertEquals("100 B", rows(activity, R.id.file_size).get(names.indexOf("B.PDF")));
        assertEquals("5.00 MB", rows(activity, R.id.file_size).get(names.indexOf("big.pdf")));
        assertFalse(rows(activity, R.id.last_modified).get(0).isEmpty());
        // A dot-named file's row is bound at half opacity.
        RecyclerView.ViewHolder hidden = activity.adapter.createViewHolder(activity.fileList, 0);
        activity.adapter.bindViewHolder(hidden, names.indexOf(".hidden.pdf"));
        assertEquals(0.5f, hidden.itemView.getAlpha(), 0f);
        assertEquals(1, activity.fileList.getItemDecorationCount());
    }

    @Test
    public void showsTheNoFileViewWhenNothingIsFoundAndRefreshFindsNewFiles() throws IOException {
        MainActivity activity = start(true);
        assertEquals(View.VISIBLE, activity.noFileView.getVisibility());
        assertEquals(View.GONE, activity.fileList.getVisibility());

        // A file written after the first scan shows only after a refresh, which starts a new scan
        // that finishScan waits on.
        file("new.pdf", 10);
        shadowOf(activity).clickMenuItem(R.id.item_refresh);
        Device.finishScan(activity);
        assertEquals(View.VISIBLE, activity.fileList.getVisibility());
        assertEquals(1, activity.adapter.getItemCount());
    }

    @Test
    public void searchNarrowsRowsToNamesContainingTheTextInAnyCase() throws IOException {
        file("Report.pdf", 10);
        file("notes-2.pdf", 10);
        // Matching is on the file name, ignoring case: Report.pdf and old REPORT.pdf match rEpOrT,
        // and notes-2.pdf does not.
        file("reports/old REPORT.pdf", 10);
        MainActivity activity = start(true);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The search item exists only once the options menu has been built on the main looper.
        Device.idleUntil(() -> toolbar.getMenu().findItem(R.id.menu_search) != null);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();

        search.setQuery("rEpOrT", false);
        // Filtering may finish on a later looper turn, so the count is awaited rather than
        // asserted.
        Device.idleUntil(() -> activity.adapter.getItemCount() == 2);
        assertFalse(rows(activity, R.id.file_name).contains("notes-2.pdf"));

        // A refresh while the query is still typed lists all three files again.
        shadowOf(activity).clickMenuItem(R.id.item_refresh);
        Device.finishScan(activity);
        assertEquals(3, activity.adapter.getItemCount());

        search.setQuery("", false);
        Device.idleUntil(() -> activity.adapter.getItemCount() == 3);
    }

    @Test
    public void tappingARowOpensTheViewerWithItsPath() throws IOException {
        File pdf = file("a.pdf", 10);
        MainActivity activity = start(true);
        // The list needs a layout pass before position 0 has a holder to click.
        Device.idleUntil(() -> activity.fileList.findViewHolderForAdapterPosition(0) != null);

        activity.fileList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewerActivity.class.getName(), started.getComponent().getClassName());
        // A listed file reaches the viewer as its path string in the path extra.
        assertEquals(pdf.getPath(), started.getStringExtra("path"));
    }

    @Test
    public void openFilePicksAPdfAndOpensTheViewerWithItsUri() {
        MainActivity activity = start(true);
        activity.findViewById(R.id.btn_open_file).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser wraps the actual GET_CONTENT request in its EXTRA_INTENT.
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("application/pdf", pick.getType());

        Uri picked = Uri.parse("content://downloads/document/7");
        // A picked document reaches the viewer as intent data, not as a path extra.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(picked, started.getData());

        // The open-file menu item starts the same chooser as the button.
        shadowOf(activity).clickMenuItem(R.id.item_open_file);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void exitFinishesTheActivity() {
        MainActivity activity = start(true);
        shadowOf(activity).clickMenuItem(R.id.exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPermissionItAsksAndScansWhenGrantedOrClosesWhenRefused() throws IOException {
        file("a.pdf", 10);
        MainActivity activity = start(false);
        // With no rationale due, start asks for the permission at once.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 150 is the request code whose result the activity acts on.
        assertEquals(150, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(null, activity.loadTask);

        // The result is delivered by calling the callback directly; granting starts the first
        // scan.
        activity.onRequestPermissionsResult(150, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Device.finishScan(activity);
        assertEquals(1, activity.adapter.getItemCount());

        // A denial finishes the activity even after files were listed.
        activity.onRequestPermissionsResult(150, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rationaleDialogAsksAgainOnOkAndClosesOnDeny() {
        // With a rationale due, start shows an explanation dialog instead of asking.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        MainActivity activity = start(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());

        // The positive button asks for the permission with code 150 and keeps the activity open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idleUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(150, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(activity.isFinishing());

        // The second activity's dialog is now the latest one, and its negative button closes that
        // activity.
        MainActivity denied = start(false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idleUntil(denied::isFinishing);
    }
}
