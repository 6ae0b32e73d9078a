/*
 * Shows the host viewer's document outline as one flat list in a bottom sheet and, when a row is
 * tapped, moves the viewer's pdfView to that entry's page and closes the sheet. flatten turns the
 * nested outline into rows that each carry a depth level. The click listener indexes the same list
 * the adapter shows, so row positions and list positions always agree.
 */
package app.docs.pdf.reader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.shockwave.pdfium.PdfDocument;

import java.util.ArrayList;
import java.util.List;

import d.a.a.a.adapter.BookmarkAdapter;
import d.a.a.a.model.Bookmark;
import pdf.reader.viewer.simple.R;
import pdf.reader.viewer.simple.ViewerActivity;
import pdf.reader.viewer.simple.view.BottomSheetListView;

/**
 * Lists the viewer's outline in a bottom sheet and moves the viewer to the page of the tapped entry.
 */
public class BookmarksFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a ViewerActivity; any other activity makes this cast throw.
        final ViewerActivity viewer = (ViewerActivity) requireActivity();
        // A sheet restored with a recreated viewer comes before its document has loaded, and closes.
        if (viewer.bookmarks == null) {
            dismiss();
            return null;
        }
        final List<Bookmark> items = new ArrayList<>();
        flatten(viewer.bookmarks, 0, items);

        BottomSheetListView list = (BottomSheetListView) inflater.inflate(R.layout.fragment_bookmarks, container, false);
        list.setAdapter(new BookmarkAdapter(viewer, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The offset holds the entry's page index, narrowed to int; for an entry on the
                // third page it is 2.
                viewer.pdfView.jumpTo((int) items.get(position).offset);
                dismiss();
            }
        });
        return list;
    }

    /**
     * Adds each entry before its children, with its depth as the level.
     */
    public static void flatten(List<PdfDocument.Bookmark> tree, int level, List<Bookmark> items) {
        for (PdfDocument.Bookmark entry : tree) {
            Bookmark bookmark = new Bookmark();
            bookmark.level = level;
            bookmark.offset = entry.getPageIdx();
            bookmark.title = entry.getTitle();
            items.add(bookmark);
            // Children follow their parent one level deeper, so Part 1 holding Chapter 2 gives
            // Part 1 at level 0, then Chapter 2 at level 1.
            flatten(entry.getChildren(), level + 1, items);
        }
    }
}
