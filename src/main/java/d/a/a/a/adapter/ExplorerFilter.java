/*
 * Narrows the explorer list by a case-insensitive substring match on file names. Matches are
 * computed in performFiltering, then publishResults swaps them into the adapter's filteredItems
 * and refreshes it.
 */
package d.a.a.a.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import d.a.a.a.model.FileItem;

public class ExplorerFilter extends Filter {
    public final ExplorerAdapter adapter;

    public ExplorerFilter(ExplorerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence pat) {
        String pattern = pat.toString();
        List<FileItem> list;
        // An empty pattern returns the full list itself rather than a copy, so filteredItems
        // becomes the same object as items; a non-empty one such as "rep" matches "Report.pdf".
        if (pattern.isEmpty()) {
            list = adapter.items;
        } else {
            list = new ArrayList<>();
            for (FileItem item : adapter.items) {
                if (item.name.toLowerCase().contains(pattern.toLowerCase())) {
                    list.add(item);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = list;
        results.count = list.size();
        return results;
    }

    @Override
    public void publishResults(CharSequence pat, FilterResults results) {
        adapter.filteredItems = (List<FileItem>)results.values;
        adapter.notifyDataSetChanged();
    }
}
