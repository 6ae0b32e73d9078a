/*
 * Shows one PDF in a PDFView, taken from the Intent's data URI, from a URI saved across
 * recreation, or from a file path extra named path. onCreate builds a password dialog, chooses the
 * document source, sets the action bar title, then configures and loads the viewer. A load error
 * marks the document as password-protected and shows the dialog, and its OK button loads again
 * with the typed password. When loading completes, the bookmarks item, which onCreateOptionsMenu
 * disables and dims, is enabled if the document has a table of contents. The share item sends the
 * document, turning a plain path into a content URI through a FileProvider.
 */
package pdf.reader.viewer.simple;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.docs.pdf.reader.BookmarksFragment;
import d.a.a.a.util.UriUtils;
import d.a.a.a.view.ScrollHandleView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.List;

public class ViewerActivity extends AppCompatActivity {
    /**
     * Set when the document came as a URI; it is saved in onSaveInstanceState, and stays null for
     * a path-opened document, which the share action checks.
     */
    public Uri documentUri;
    public String documentPath;
    /**
     * Text typed in the password dialog; empty until the user submits it.
     */
    public String password = "";
    /**
     * Set by the first load error; after that, each load also passes the password.
     */
    public boolean hasPassword = false;
    public int pageNumber = 0;
    public PDFView pdfView;
    public MenuItem bookmarksItem;
    public List<PdfDocument.Bookmark> bookmarks;
    public BookmarksFragment bookmarksFragment;
    public AlertDialog passwordDialog;
    /**
     * Load settings for the current document, kept so the password dialog can load the same
     * document again.
     */
    public PDFView.Configurator configurator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Init password dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_password);
        // The dialog cannot be dismissed, so the user must either submit a password or press
        // Cancel, which closes the viewer.
        builder.setCancelable(false);

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_password, null);
        final EditText passwordInput = dialogView.findViewById(R.id.password);
        builder.setView(dialogView);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                password = passwordInput.getText().toString();
                // The password is passed only after an error has set hasPassword; a wrong password
                // reaches onError again and shows the dialog again.
                if (hasPassword) {
                    configurator.password(password);
                }
                configurator.load();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        passwordDialog = builder.create();
        passwordDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Posted so focus and the soft keyboard are requested after the dialog's view has
                // been laid out.
                passwordInput.post(new Runnable() {
                    @Override
                    public void run() {
                        passwordInput.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                });
            }
        });

        pdfView = findViewById(R.id.pdfView);
        pdfView.setBackgroundColor(Color.parseColor("#dddddd"));

        final Intent intent = getIntent();

        if ((documentUri = intent.getData()) != null || (savedInstanceState != null
                && (documentUri = savedInstanceState.getParcelable("documentUri")) != null)) {
            // A recreated activity given this same Intent finds no data here, and takes the URI
            // from its saved state instead.
            intent.setData(null);
            try {

                // Only content and file URIs are opened; any other scheme, or an exception while
                // reading the title or opening the URI, goes to the catch and closes the viewer.
                String scheme = documentUri.getScheme();
                if ("content".equals(scheme) || "file".equals(scheme)) {

                    // Action bar title
                    if (actionBar != null) {
                        String title = UriUtils.getDisplayName(this, documentUri);
                        // An empty display name leaves the default title in place.
                        if (!title.equals("")) {
                            actionBar.setTitle(title);
                        }
                    }

                    configurator = pdfView.fromUri(documentUri);
                } else {
                    throw new Exception("");
                }

            } catch (Exception e) {
                finish();
                return;
            }
        } else if ((documentPath = intent.getStringExtra("path")) != null) {
            // Action bar title
            if (actionBar != null) {
                File file = new File(documentPath);
                actionBar.setTitle(file.getName());
            }
            // A path-opened document leaves documentUri null, so nothing is saved for recreation,
            // and the share action builds a URI from documentPath.
            configurator = pdfView.fromFile(new File(documentPath));
        }
        // Load viewer
        configurator.enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .onError(new OnErrorListener() {
                    // Every load error is handled the same way: hasPassword is set and the dialog
                    // is shown.
                    @Override
                    public void onError(Throwable t) {
                        // Wrong password or need to enter password
                        hasPassword = true;
                        passwordDialog.show();
                    }
                })
                .enableAnnotationRendering(true)
                .scrollHandle(new ScrollHandleView(ViewerActivity.this))
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // bookmarksItem comes from onCreateOptionsMenu; it becomes enabled and
                        // fully opaque (alpha 255, up from the dimmed 130) only when the table of
                        // contents has at least one entry.
                        bookmarks = pdfView.getTableOfContents();
                        if (bookmarks != null && bookmarks.size() > 0) {
                            bookmarksItem.setEnabled(true);
                            bookmarksItem.getIcon().setAlpha(255);
                        }
                    }
                })
                .spacing(3);

        // On the first load hasPassword is false, so no password is sent; only onError sets it to
        // true.
        if (hasPassword) {
            configurator.password(password);
        }
        configurator.load();

        // Ad view
        AdView adView = findViewById(R.id.ad_view);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(adRequestBuilder);
        adView.loadAd(adRequest);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the URI is saved; a path-opened document relies on the path extra, which stays in
        // the Intent because only its data is cleared.
        outState.putParcelable("documentUri", documentUri);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.item_bookmarks) {
            // One fragment is created on the first tap and reused for later taps.
            if (bookmarksFragment == null) {
                bookmarksFragment = new BookmarksFragment();
            }
            // Show the bookmarks dialog
            bookmarksFragment.show(getSupportFragmentManager(), bookmarksFragment.getTag());
        } else if (id == R.id.item_share) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // A URI-opened document is shared as it is; a path-opened one goes through the app's
            // FileProvider authority, so the receiving app gets a content URI.
            Uri fileUri = documentUri;
            if (fileUri == null) {
                // Get a URI from file
                File file = new File(documentPath);
                fileUri = FileProvider.getUriForFile(this, "pdf.reader.viewer.simple.provider", file);
            }
            share.putExtra(Intent.EXTRA_STREAM, fileUri);
            share.setType("application/pdf");
            startActivity(Intent.createChooser(share, null));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_viewer, menu);

        // Kept in a field so loadComplete can enable it once bookmarks are found.
        bookmarksItem = menu.findItem(R.id.item_bookmarks);
        // Disable bookmarks menu item
        bookmarksItem.setEnabled(false);
        // Dim the bookmarks menu item
        bookmarksItem.getIcon().setAlpha(130);

        return super.onCreateOptionsMenu(menu);
    }
}
