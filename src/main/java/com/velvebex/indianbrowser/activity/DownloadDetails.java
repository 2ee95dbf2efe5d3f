/*
 * Builds the downloads screen in onCreate: every DOWNLOADINFO row is copied into a
 * DownloadDataModel, then one transaction puts FileManager and GalleryFragment into their
 * containers, each given that same list. The action bar shows a white title and an up arrow that
 * acts as back.
 */
package com.velvebex.indianbrowser.activity;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.db.RecordsDatabase;
import com.velvebex.indianbrowser.fragments.FileManager;
import com.velvebex.indianbrowser.fragments.GalleryFragment;
import com.velvebex.indianbrowser.models.DownloadDataModel;

import java.util.ArrayList;

/**
 * Downloads screen: the file-manager grid (downloads grouped by type) on top and the list of
 * downloads with their progress below, both built from the DOWNLOADINFO rows.
 */
public class DownloadDetails extends AppCompatActivity {

    /**
     * Filled only in onCreate; the fragments keep this same instance, so a change one of them
     * makes to it is seen by the other.
     */
    private ArrayList<DownloadDataModel> downloadDataList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_details);

        // The span covers 0 to the text's length, so the whole title is drawn white.
        SpannableString str = new SpannableString("Downloads");
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, str.length(), 0);
        getSupportActionBar().setTitle(str);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecordsDatabase recordsDatabase = new RecordsDatabase(getApplicationContext());
        downloadDataList = new ArrayList<>();
        Cursor cursor = recordsDatabase.getAllData(RecordsDatabase.TABLE_DOWNLOAD_INFO);
        // moveToNext starts before the first row, so each row is visited once and an empty table
        // leaves the list empty.
        while (cursor.moveToNext()) {
            // Columns are found by name, so the arguments follow the constructor's order (id,
            // name, URL, total size, downloading size), not the table's.
            downloadDataList.add(new DownloadDataModel(cursor.getInt(cursor.getColumnIndex(RecordsDatabase.COLUMN_ID)),
                    cursor.getString(cursor.getColumnIndex(RecordsDatabase.COLUMN_FILE_NAME)),
                    cursor.getString(cursor.getColumnIndex(RecordsDatabase.COLUMN_URL)),
                    cursor.getInt(cursor.getColumnIndex(RecordsDatabase.COLUMN_SIZE_TOTAL)),
                    cursor.getInt(cursor.getColumnIndex(RecordsDatabase.COLUMN_SIZE_DOWNLOADING))));
        }
        // The models hold the values already read out, so the cursor can be closed before the
        // fragments are made.
        cursor.close();

        // Both fragments get the same list; the grid sorts it when its view is created.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fileManagerContainer, new FileManager(this, downloadDataList))
                .replace(R.id.galleryContainer, new GalleryFragment(this, downloadDataList))
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
