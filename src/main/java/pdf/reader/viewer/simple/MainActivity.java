/*
 * Lists PDF files found on the device in a RecyclerView, filters them with a search box, and lets
 * the user pick a PDF through the system file picker to open in ViewerActivity. onCreate sets up
 * the list, its layout manager and an adapter over the shared files list. It then either starts
 * loadFiles at once or asks for read-storage permission first, using request code 150, which
 * onRequestPermissionsResult handles. loadFiles finds the first non-removable storage volume and
 * hands its path, the files list and the adapter to a new FileScanTask. Only one task reference is
 * kept, and a running task is cancelled before a new scan starts and when the activity is
 * destroyed.
 */
package pdf.reader.viewer.simple;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.docs.pdf.reader.DenyClickListener;
import app.docs.pdf.reader.RetryClickListener;
import d.a.a.a.adapter.ExplorerAdapter;
import d.a.a.a.decoration.DividerDecoration;
import d.a.a.a.model.FileItem;
import d.a.a.a.task.FileScanTask;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Scroll position used when the list has no layout manager to read a position from.
     */
    public static final int defaultIndex = 0;
    private static final String gridMode = "grid";
    private static final String listMode = "list";
    /**
     * The one list given to the adapter and to every FileScanTask; it is final, so each scan works
     * on this same instance.
     */
    public final List<FileItem> files = new ArrayList<>();
    public RecyclerView fileList;
    public ExplorerAdapter adapter;
    public LinearLayout noFileView;
    public ProgressBar progressBar;
    /**
     * Picks the list or grid layout in onCreate and is passed to the adapter; it starts as true,
     * so the list layout with dividers is chosen.
     */
    public boolean listLayout = true;
    /**
     * The most recent scan, kept so a running one can be cancelled before a rescan or on destroy.
     */
    public FileScanTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        progressBar = findViewById(R.id.progress_bar);
        noFileView = findViewById(R.id.no_file);

        fileList = findViewById(R.id.file_list);
        // With listLayout true, mode is listMode.
        String mode = listLayout ? listMode : gridMode;
        int position = defaultIndex;
        // When a manager is already set, the first fully visible row is kept so the list can
        // scroll back to it after the manager is replaced; the cast holds for both managers set
        // below, since GridLayoutManager extends LinearLayoutManager.
        if (fileList.getLayoutManager() != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) fileList.getLayoutManager();
            position = layoutManager.findFirstCompletelyVisibleItemPosition();
        }

        // Remove the first item decoration, if any
        if (fileList.getItemDecorationCount() > 0) {
            fileList.removeItemDecorationAt(0);
        }
        RecyclerView.LayoutManager layoutManager;
        if (mode.equals(gridMode)) {
            // Grid mode shows four columns and adds no divider.
            layoutManager = new GridLayoutManager(this, 4);
        } else if (mode.equals(listMode)) {
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            fileList.addItemDecoration(new DividerDecoration(MainActivity.this), 0);
        } else {
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            fileList.addItemDecoration(new DividerDecoration(MainActivity.this), 0);
        }
        fileList.setLayoutManager(layoutManager);
        fileList.setItemAnimator(new DefaultItemAnimator());
        // Restores the kept row; with no earlier manager, defaultIndex 0 puts the list at its top.
        fileList.scrollToPosition(position);

        // Adapter
        adapter = new ExplorerAdapter(this, files, listLayout);
        adapter.listener = new ExplorerAdapter.ItemClickListener() {
        };
        fileList.setAdapter(adapter);

        Button openFileBtn = findViewById(R.id.btn_open_file);
        // The button and the menu item both open the same PDF picker.
        openFileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFilePicker();
            }
        });

        // Check permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // After an earlier denial, a dialog explains why the permission is needed before
                // asking again; the retry listener is built with the same request code 150.
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle(R.string.app_name);
                    dialog.setMessage(R.string.message_perms_needed);
                    RetryClickListener retryListener = new RetryClickListener(this, 150);
                    dialog.setPositiveButton(R.string.dialog_ok, retryListener);
                    DenyClickListener denyListener = new DenyClickListener(this);
                    dialog.setNegativeButton(R.string.dialog_deny, denyListener);
                    dialog.create().show();
                } else {
                    // The answer comes back in onRequestPermissionsResult under code 150.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 150);
                }
            } else {
                loadFiles();
            }
        } else {
            loadFiles();
        }

        // Ad view
        AdView adView = findViewById(R.id.ad_view);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(adRequestBuilder);
        adView.loadAd(adRequest);
    }

    /**
     * Scans for PDFs again, starting from the path of the first non-removable storage volume.
     */
    public void loadFiles() {
        // A scan still running is cancelled, so two tasks never update the same list and adapter
        // at once.
        if (loadTask != null && loadTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            loadTask.cancel(true);
        }

        String externalStoragePath = null;
        // StorageManager.getVolumeList and StorageVolume's getPath and isRemovable are called
        // through reflection. The loop stops at the first non-removable volume: for volumes
        // [removable card, built-in], the built-in volume's path is chosen.
        StorageManager sm = (StorageManager) getSystemService(
                Context.STORAGE_SERVICE);
        try {
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = sm.getClass().getMethod("getVolumeList");

            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");

            Object result = getVolumeList.invoke(sm);

            for (int i = 0; i < Array.getLength(result); i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                if (!removable) {
                    externalStoragePath = path;
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new task is made each time, because an AsyncTask can be executed only once.
        loadTask = new FileScanTask(this, externalStoragePath, files, adapter);
        loadTask.execute();
    }

    /**
     * Asks any app that can return an openable PDF to pick one; the result comes back to
     * onActivityResult under request code 100.
     */
    public final void openFilePicker() {
        int PICK_PDF_FILE = 100;
        String PDF_MIME_TYPE = "application/pdf";
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(PDF_MIME_TYPE);

        startActivityForResult(Intent.createChooser(intent, "Choose a file"), PICK_PDF_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick under code 100 opens the viewer; cancelling the picker gives a
        // different result code and does nothing.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Uri uri = data.getData();

            Intent intent = new Intent(MainActivity.this, ViewerActivity.class);
            // The picked URI goes in the Intent data, which ViewerActivity checks before it looks
            // for a path extra.
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * Each change to the search text filters the adapter at once; submitting does nothing more,
     * but returns true to mark the event handled.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem search = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) search.getActionView();

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a scan that is still running when the activity goes away.
        if (loadTask != null && loadTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            loadTask.cancel(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.item_open_file) {
            openFilePicker();
        } else if (id == R.id.item_refresh) {
            // Refresh runs a full new scan, cancelling any scan already running.
            loadFiles();
        } else if (id == R.id.exit) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 150 is handled; a denial, or an empty results array from an interrupted
        // request, finishes the activity.
        switch (requestCode) {
            case 150: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadFiles();
                } else {
                    finish();
                }
                break;
            }
        }
    }
}
