// Stand-in for com.ezeonelib.widgets.dialog.FileChooserDialog (the app maker's bundle, not served
// here).
package com.ezeonelib.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog listing one folder: ".." first (to the parent), then the sub-folders, then the files
 * whose name matches the filter. Tapping a folder opens it; tapping a file hands it to the
 * listeners.
 */
public class FileChooserDialog extends Dialog {

    /** Told of the file the user picked; the second method is for a folder and a new file name. */
    public interface OnFileSelectedListener {
        void onFileSelected(Dialog source, File file);

        void onFileSelected(Dialog source, File folder, String name);
    }

    private final List<OnFileSelectedListener> mListeners = new ArrayList<>();
    private final List<File> mEntries = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;
    private String mFilter;

    public FileChooserDialog(Context context) {
        super(context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = new ListView(context);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File entry = mEntries.get(position);
                if (entry.isDirectory()) {
                    loadFolder(entry.getPath());
                } else {
                    for (OnFileSelectedListener listener : new ArrayList<>(mListeners)) {
                        listener.onFileSelected(FileChooserDialog.this, entry);
                    }
                }
            }
        });
        setContentView(list);
    }

    /** Regular expression that a file name must match to be listed; folders are always listed. */
    public void setFilter(String filter) {
        mFilter = filter;
    }

    public void loadFolder(String path) {
        File folder = new File(path);
        setTitle(folder.getPath());
        mEntries.clear();
        mAdapter.clear();
        File parent = folder.getParentFile();
        if (parent != null) {
            mEntries.add(parent);
            mAdapter.add("..");
        }
        File[] files = folder.listFiles();
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                mEntries.add(file);
                mAdapter.add(file.getName() + "/");
            }
        }
        for (File file : files) {
            if (file.isFile() && (mFilter == null || file.getName().matches(mFilter))) {
                mEntries.add(file);
                mAdapter.add(file.getName());
            }
        }
    }

    public void addListener(OnFileSelectedListener listener) {
        mListeners.add(listener);
    }
}
