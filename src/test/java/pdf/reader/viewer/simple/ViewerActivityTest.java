/*
 * Robolectric tests of ViewerActivity on real PDF files that PDFBox writes into a temporary
 * folder. Each test opens the viewer by path extra, content URI or file URI. It then waits until
 * the bookmarks field is set, which happens once the document has loaded, even for a document with
 * no outline. The tests check the title, page count, sharing, the password dialog, the scroll
 * handle, Up, the bookmarks sheet, and how BottomSheetListView keeps a drag from its parent sheet.
 */
package pdf.reader.viewer.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import app.docs.pdf.reader.BookmarksFragment;
import d.a.a.a.view.ScrollHandleView;
import pdf.reader.viewer.simple.view.BottomSheetListView;

@RunWith(RobolectricTestRunner.class)
public class ViewerActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A PDF of A4 pages; with an outline "Part 1" (page 1) holding "Chapter 2" (page 3). */
    private File pdf(String name, int pages, String password, boolean outline) throws IOException {
        // The document is saved before try-with-resources closes it.
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage(PDRectangle.A4));
            }
            if (outline) {
                PDDocumentOutline root = new PDDocumentOutline();
                // Part 1 points at page index 0 and Chapter 2 at index 2, so an outline needs at
                // least three pages.
                PDOutlineItem part = entry("Part 1", document.getPage(0));
                part.addLast(entry("Chapter 2", document.getPage(2)));
                root.addLast(part);
                document.getDocumentCatalog().setDocumentOutline(root);
            }
            if (password != null) {
                // The user password is the one the viewer must be given; the owner password and
                // the default permissions play no part in these tests.
                document.protect(new StandardProtectionPolicy("owner", password, new AccessPermission()));
            }
            File file = new File(folder.getRoot(), name);
            document.save(file);
            return file;
        }
    }

    private static PDOutlineItem entry(String title, PDPage page) {
        // A fit destination names only the page, which is all the outline needs here.
        PDPageFitDestination destination = new PDPageFitDestination();
        destination.setPage(page);
        PDOutlineItem item = new PDOutlineItem();
        item.setTitle(title);
        item.setDestination(destination);
        return item;
    }

    private static ViewerActivity open(Intent intent) {
        // setup takes the activity through create, start, post-create and resume, then makes it
        // visible.
        return Robolectric.buildActivity(ViewerActivity.class, intent).setup().get();
    }

    private static ViewerActivity openLoaded(Intent intent) {
        ViewerActivity activity = open(intent);
        Device.idleUntil(() -> activity.bookmarks != null);
        return activity;
    }

    private static Intent path(File file) {
        return new Intent().putExtra("path", file.getPath());
    }

    /**
     * Taps Share, unwraps the chooser's SEND intent, checks its PDF type, and returns the stream
     * URI being shared.
     */
    private static Uri shared(ViewerActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.item_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void openedByPathShowsTheFileNameAndAllPagesAndSharesAProviderUri() throws IOException {
        File file = pdf("three.pdf", 3, null, false);
        ViewerActivity activity = openLoaded(path(file));
        assertEquals("three.pdf", activity.getSupportActionBar().getTitle());
        assertEquals(3, activity.pdfView.getPageCount());
        // Without an outline, the bookmarks item stays disabled.
        assertFalse(activity.bookmarksItem.isEnabled());

        Uri stream = shared(activity);
        // A file opened by path is shared through the app's FileProvider as a content URI, not as
        // the raw path.
        assertEquals("content", stream.getScheme());
        assertEquals("pdf.reader.viewer.simple.provider", stream.getAuthority());
    }

    @Test
    public void openedByContentOrFileUriShowsItsNameAndSharesTheUriAsItIs() throws IOException {
        File file = pdf("three.pdf", 3, null, false);
        // The name of a content URI comes from the provider's display name, which is the file
        // name.
        Uri content = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                "pdf.reader.viewer.simple.provider", file);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(content, "application/pdf");
        // The manifest has to route a PDF view intent to ViewerActivity.
        assertEquals(ViewerActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        ViewerActivity activity = openLoaded(view);
        assertEquals("three.pdf", activity.getSupportActionBar().getTitle());
        assertEquals(3, activity.pdfView.getPageCount());
        assertEquals(content, shared(activity));

        // recreate stands for a configuration change: the new instance loads the document again
        // from the same intent.
        ActivityController<ViewerActivity> rotated = Robolectric.buildActivity(ViewerActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(content, "application/pdf")).setup();
        rotated.recreate();
        Device.idleUntil(() -> rotated.get().bookmarks != null);
        assertEquals(3, rotated.get().pdfView.getPageCount());

        // The space is encoded in the URI; the title shows the decoded last segment.
        Uri fileUri = Uri.fromFile(pdf("other name.pdf", 1, null, false));
        activity = openLoaded(new Intent(Intent.ACTION_VIEW, fileUri));
        assertEquals("other name.pdf", activity.getSupportActionBar().getTitle());
        assertEquals(fileUri, shared(activity));
    }

    @Test
    public void encryptedPdfAsksForThePasswordAndOpensWithItOrClosesOnCancel() throws IOException {
        File file = pdf("locked.pdf", 2, "secret", false);
        ViewerActivity activity = open(path(file));
        // An encrypted file opens the password dialog instead of loading.
        Device.idleUntil(() -> activity.passwordDialog.isShowing());
        EditText input = activity.passwordDialog.findViewById(R.id.password);
        input.setText("wrong");
        activity.passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A wrong password shows the same dialog again, so it appears twice among the shown
        // dialogs.
        Device.idleUntil(() -> Collections.frequency(ShadowDialog.getShownDialogs(), activity.passwordDialog) == 2);
        input.setText("secret");
        activity.passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idleUntil(() -> activity.bookmarks != null);
        assertEquals(2, activity.pdfView.getPageCount());

        ViewerActivity cancelled = open(path(file));
        Device.idleUntil(() -> cancelled.passwordDialog.isShowing());
        // The negative button closes the viewer.
        cancelled.passwordDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idleUntil(cancelled::isFinishing);
    }

    @Test
    public void scrollHandleShowsThePageDragsTheDocumentAndHidesAfterRelease() throws IOException {
        ViewerActivity activity = openLoaded(path(pdf("three.pdf", 3, null, false)));
        // The handle is found among pdfView's children; if none is there, handle stays null and
        // its first use throws.
        ScrollHandleView handle = null;
        for (int i = 0; i < activity.pdfView.getChildCount(); i++) {
            if (activity.pdfView.getChildAt(i) instanceof ScrollHandleView) {
                handle = (ScrollHandleView) activity.pdfView.getChildAt(i);
            }
        }

        // Page indexes start at 0, so index 2 is labelled 3.
        activity.pdfView.jumpTo(2);
        assertEquals("3", handle.pageText.getText().toString());
        assertTrue(handle.shown());

        long now = SystemClock.uptimeMillis();
        // Pressing at the handle's own y and moving to y 0 drags it to the top, which scrolls to
        // the first page, labelled 1.
        handle.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, handle.getY(), 0));
        handle.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 0, 0));
        assertEquals(0, activity.pdfView.getCurrentPage());
        assertEquals("1", handle.pageText.getText().toString());
        handle.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(handle.shown());
        // The handle stays shown right after release and hides within one second of looper time.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(handle.shown());
    }

    @Test
    public void upGoesBack() throws IOException {
        ViewerActivity activity = open(path(pdf("one.pdf", 1, null, false)));
        // The Up button finishes the viewer.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bookmarksListTheOutlineIndentedAndJumpToTheTappedPage() throws IOException {
        // The controller is kept so the activity can be recreated at the end.
        ActivityController<ViewerActivity> viewer = Robolectric.buildActivity(ViewerActivity.class,
                path(pdf("book.pdf", 3, null, true))).setup();
        ViewerActivity activity = viewer.get();
        Device.idleUntil(() -> activity.bookmarks != null);
        assertTrue(activity.bookmarksItem.isEnabled());

        shadowOf(activity).clickMenuItem(R.id.item_bookmarks);
        // The sheet appears through a fragment transaction, so its resumed state is awaited.
        Device.idleUntil(() -> activity.bookmarksFragment.isResumed());
        BookmarksFragment sheet = activity.bookmarksFragment;
        BottomSheetListView list = (BottomSheetListView) sheet.getView();
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        TextView part = (TextView) rows.getView(0, null, list);
        TextView chapter = (TextView) rows.getView(1, null, list);
        assertEquals("Part 1", part.getText().toString());
        // Level 0 has no left padding, and level 1 has 30 pixels.
        assertEquals(0, part.getPaddingLeft());
        assertEquals("Chapter 2", chapter.getText().toString());
        assertEquals(30, chapter.getPaddingLeft());

        // Tapping Chapter 2 jumps to page index 2 and dismisses the sheet, which is then removed.
        list.performItemClick(chapter, 1, 1);
        assertEquals(2, activity.pdfView.getCurrentPage());
        Device.idleUntil(() -> !sheet.isAdded());

        shadowOf(activity).clickMenuItem(R.id.item_bookmarks);
        Device.idleUntil(sheet::isResumed);
        assertSame(sheet, activity.bookmarksFragment);

        // After recreation no fragment remains once the document has loaded; a sheet restored
        // before then dismisses itself because bookmarks is still null.
        viewer.recreate();
        Device.idleUntil(() -> viewer.get().bookmarks != null);
        assertTrue(viewer.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void bookmarksListAtItsTopKeepsADragWhileMoreRowsLieBelow() {
        // A one-element array lets the anonymous parent record the last value the list asked for.
        boolean[] disallowed = {false};
        FrameLayout sheet = new FrameLayout(RuntimeEnvironment.getApplication()) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed[0] = disallow;
            }
        };
        BottomSheetListView list = new BottomSheetListView(sheet.getContext(), null);
        sheet.addView(list);
        // Thirty rows overflow the 300-pixel-high list, so more rows lie below.
        list.setAdapter(new ArrayAdapter<>(sheet.getContext(), android.R.layout.simple_list_item_1,
                Collections.nCopies(30, "Chapter")));
        sheet.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // Measure and layout give the list its size and on-screen rows before the touch.
        sheet.layout(0, 0, 300, 300);

        long now = SystemClock.uptimeMillis();
        // A press with the list at its top and rows still below makes the list ask its parent not
        // to intercept, so the sheet does not take the drag.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
        assertTrue(disallowed[0]);
    }
}
