/*
 * Scans a folder tree for PDF files off the UI thread and rebuilds the explorer list from them.
 * onPreExecute clears the list and shows a progress bar, doInBackground fills files by recursing
 * through subfolders, and onPostExecute turns each file into a FileItem with a formatted size,
 * refreshes the adapter, and shows either the list or the empty view. The activity is held weakly,
 * and both UI callbacks return early if it is gone or finishing.
 */
package d.a.a.a.task;

import android.os.AsyncTask;
import android.view.View;

import d.a.a.a.adapter.ExplorerAdapter;
import d.a.a.a.model.FileItem;

import java.io.File;
import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pdf.reader.viewer.simple.MainActivity;

public class FileScanTask extends AsyncTask<Void, Void, Void> {
    public final String rootPath;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs only after
     * doInBackground returns.
     */
    public final ArrayList<File> files = new ArrayList<>();
    /**
     * Directories pass so the recursion can descend into them; regular files pass only when the
     * name ends in .pdf in any letter case, for example SCAN.PDF.
     */
    public final FileFilter pdfFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            if (pathname.isDirectory()) {
                return true;
            }
            if (pathname.isFile()) {
                String name = pathname.getName();
                return name.toLowerCase().endsWith(".pdf");
            }
            return false;
        }
    };
    public final List<FileItem> items;
    public final ExplorerAdapter adapter;
    public final WeakReference<MainActivity> activityRef;

    public FileScanTask(MainActivity activity, String rootPath, List<FileItem> items,
            ExplorerAdapter adapter) {
        this.activityRef = new WeakReference<>(activity);
        this.rootPath = rootPath;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        MainActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.progressBar.setVisibility(View.VISIBLE);
        activity.noFileView.setVisibility(View.GONE);
        activity.fileList.setVisibility(View.GONE);
        items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public Void doInBackground(Void ... params) {
        File folder = new File(rootPath);
        collectFiles(folder, files);
        return null;
    }

    public final void collectFiles(File folder, ArrayList<File> files) {
        // listFiles returns null for an unreadable path, and the null check treats that as an
        // empty folder.
        File[] list = folder.listFiles(pdfFilter);
        if (list != null && list.length > 0) {
            for (File item: list) {
                // Depth-first: a subfolder's PDFs are appended at the point where the subfolder
                // appears in the listing.
                if (item.isDirectory()) {
                    collectFiles(item, files);
                } else {
                    files.add(item);
                }
            }
        }
    }

    @Override
    public void onPostExecute(Void param) {
        super.onPostExecute(param);
        MainActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.progressBar.setVisibility(View.GONE);
        File[] list = files.toArray(new File[0]);
        items.clear();
        // The adapter's list and cached holders are cleared, and the display is pointed back at
        // that list (a search may have left it on a separate copy), before repopulating.
        adapter.items.clear();
        adapter.filteredItems = adapter.items;
        adapter.viewHolders.clear();
        adapter.notifyDataSetChanged();

        for (File file: list) {
            String name = file.getName();

            FileItem item = new FileItem();
            item.name = name;
            item.hidden = file.isHidden();
            item.lastModified = file.lastModified();
            item.path = file.getPath();
            boolean dir = file.isDirectory();

            String fileSize;
            if (dir) {
                String[] children = file.list();
                if (children == null) {
                    fileSize = "0 item";
                } else {
                    fileSize = children.length + " item";
                }
            } else {
                long bytes = file.length();
                // Sizes under 1024 are shown as raw bytes; larger ones use the floor of the
                // base-1024 logarithm as the unit index. For example, 1536 bytes gives exp 1,
                // prefix K and "1.50 KB", while 5,000,000 gives exp 2 and "4.77 MB".
                if (bytes < 1024) {
                    fileSize = bytes + " B";
                } else {
                    int exp = (int)(Math.log(bytes)/Math.log(1024));
                    String pre = ("KMGTPE").charAt(exp-1) + "";
                    // String.format uses the default locale, so the decimal separator follows the
                    // device settings.
                    fileSize = String.format("%.2f %sB", bytes / Math.pow(1024, exp), pre);
                }
            }
            item.size = fileSize;
            items.add(item);
        }
        adapter.notifyDataSetChanged();

        // Both views were hidden in onPreExecute; one is made visible here depending on whether
        // any PDF was found.
        if (items.size() == 0) {
            activity.noFileView.setVisibility(View.VISIBLE);
        } else {
            activity.fileList.setVisibility(View.VISIBLE);
        }
    }
}
