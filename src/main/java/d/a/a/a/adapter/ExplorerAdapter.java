/*
 * Feeds a RecyclerView with PDF file rows, in a list or grid layout chosen by listMode. Rows and
 * the item count come from filteredItems, which starts as the same list object as items and is
 * replaced by ExplorerFilter after a search. A tap looks up the row's path and starts
 * ViewerActivity with it in the "path" extra. Each bound holder is also recorded by position in
 * viewHolders.
 */
package d.a.a.a.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import d.a.a.a.model.FileItem;
import pdf.reader.viewer.simple.MainActivity;
import pdf.reader.viewer.simple.R;
import pdf.reader.viewer.simple.ViewerActivity;

public class ExplorerAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * items is the full list; filteredItems is what is displayed, and is either that same object
     * or a filtered copy.
     */
    public List<FileItem> items, filteredItems;
    public final LayoutInflater inflater;
    public ItemClickListener listener;
    public boolean listMode;
    public final SparseArray<ExplorerViewHolder> viewHolders;
    public final DateFormat dateFormat;

    public class ExplorerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView fileIcon;
        public TextView fileName;
        public TextView fileSize;
        public TextView lastModified;

        public ExplorerViewHolder(View itemView) {
            super(itemView);
            fileIcon = itemView.findViewById(R.id.file_icon);
            fileName = itemView.findViewById(R.id.file_name);
            fileSize = itemView.findViewById(R.id.file_size);
            // Only the list layout has a date field, so lastModified stays null for grid rows and
            // is read only when listMode is true.
            if (listMode) {
                lastModified = itemView.findViewById(R.id.last_modified);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks do nothing while no listener is set; NO_POSITION means the row is no longer
            // bound to an adapter position, so it is skipped before indexing.
            if (listener != null) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Open the selected PDF in the viewer
                MainActivity activity = (MainActivity) v.getContext();
                // The path comes from the hosting activity's adapter, so the view's context must
                // be a MainActivity.
                String path = activity.adapter.filteredItems.get(position).path;
                Intent intent = new Intent(activity, ViewerActivity.class);
                intent.putExtra("path", path);
                activity.startActivity(intent);
            }
        }
    }

    public interface ItemClickListener {
    }

    public ExplorerAdapter(Context context, List<FileItem> items, boolean useList) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.filteredItems = items;
        this.listMode = useList;
        this.viewHolders = new SparseArray<>();
        this.dateFormat = DateFormat.getDateInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = listMode ? R.layout.explorer_item_list : R.layout.explorer_item_grid;
        View view = inflater.inflate(layout, parent, false);
        return new ExplorerViewHolder(view);
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hldr, int position) {
        ExplorerViewHolder holder = (ExplorerViewHolder)hldr;
        FileItem item = filteredItems.get(position);
        holder.fileName.setText(item.name);
        holder.fileSize.setText(item.size);
        if (listMode) {
            // lastModified holds epoch milliseconds, shown in the default locale's date style.
            Date date = new Date(item.lastModified);
            holder.lastModified.setText(dateFormat.format(date));
        }
        holder.fileIcon.setImageResource(R.drawable.ic_type_pdf);
        // Hidden files are drawn at half opacity.
        holder.itemView.setAlpha(item.hidden ? 0.5f : 1.0f);
        // Holders are keyed by the position they were last bound to, replacing any earlier holder
        // for that slot.
        viewHolders.put(position, holder);
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        return new ExplorerFilter(this);
    }
}
