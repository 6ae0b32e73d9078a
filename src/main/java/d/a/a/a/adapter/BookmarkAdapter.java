/*
 * Feeds a ListView with bookmark rows, each a single title TextView indented by the bookmark's
 * level. Inflated rows are reused through a holder kept in the view's tag, so findViewById runs
 * once per inflated row rather than on every bind.
 */
package d.a.a.a.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import d.a.a.a.model.Bookmark;
import pdf.reader.viewer.simple.R;

public class BookmarkAdapter extends BaseAdapter {
    public final Context context;
    public final List<Bookmark> bookmarks;

    public BookmarkAdapter(Context context, List<Bookmark> bookmarks) {
        this.context = context;
        this.bookmarks = bookmarks;
    }

    @Override
    public int getCount() {
        return bookmarks.size();
    }

    @Override
    public Object getItem(int position) {
        return bookmarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list contents shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        BookmarkViewHolder holder;
        Bookmark bookmark = bookmarks.get(position);
        // A recycled row already carries its holder in its tag; only rows arriving without a
        // convertView are inflated.
        if (convertView == null) {
            holder = new BookmarkViewHolder();
            view = View.inflate(context, R.layout.bookmark_listitem, null);
            holder.title = view.findViewById(R.id.title);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BookmarkViewHolder)view.getTag();
        }
        // Padding is reset on every bind because a recycled row keeps its previous indent; level 2
        // gives 60 px on the left, level 0 none.
        holder.title.setPadding(bookmark.level * 30, 0, 0, 0);
        holder.title.setText(bookmark.title);
        return view;
    }

    public static class BookmarkViewHolder {
        public TextView title;
    }
}
