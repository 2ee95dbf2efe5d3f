/*
 * Picks history or bookmarks from the intent, copies the matching table into a list kept in a
 * field and hands that list to the fragment it shows. The clear actions from the menu ask for
 * confirmation, then empty the table, clear the kept list and call notifyDataSetChanged on the
 * fragment's static adapter. Only the list for the chosen mode is built; the other stays null,
 * which the clear handler checks.
 */
package com.velvebex.indianbrowser.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.velvebex.indianbrowser.fragments.BookMarkFragment;
import com.velvebex.indianbrowser.fragments.HistoryFragment;
import com.velvebex.indianbrowser.models.BookMarkModel;
import com.velvebex.indianbrowser.models.HistoryModel;

import java.util.ArrayList;

/**
 * History (extra "value" 1, or no extra) or bookmarks (value 2), read from the database and shown
 * in HistoryFragment or BookMarkFragment. The fragments' menus are handled here.
 */
public class HistoryActivity extends AppCompatActivity {

    /**
     * Set by the fragments when an entry is picked; MainActivity then opens the stored
     * historyUrl and clears it.
     */
    public static boolean isHistoryCall = false;
    /**
     * Kept in a field because the dialog listener clears tables after onCreate has returned.
     */
    private RecordsDatabase recordsDatabase;
    /**
     * Only one of the two lists is created, chosen by isBookmark; the fragment receives that same
     * instance.
     */
    private ArrayList<HistoryModel> historyLists;
    private ArrayList<BookMarkModel> bookMarkLists;
    private boolean isBookmark;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // Any value but 2 gives history: a missing extra reads as 1, and a value of 3 would also
        // show history.
        isBookmark = getIntent().getIntExtra("value", 1) == 2;

        SpannableString str = new SpannableString(isBookmark ? "Bookmarks" : "History");
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, str.length(), 0);
        getSupportActionBar().setTitle(str);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recordsDatabase = new RecordsDatabase(getApplicationContext());
        if (isBookmark) {
            bookMarkLists = new ArrayList<>();
            Cursor cursor = recordsDatabase.getAllData(RecordsDatabase.TABLE_BOOKMARK);
            while (cursor.moveToNext()) {
                // BookMarkModel takes title, URL, then id; HistoryModel below is built in the same
                // order.
                bookMarkLists.add(new BookMarkModel(cursor.getString(cursor.getColumnIndex(RecordsDatabase.COLUMN_TITLE)),
                        cursor.getString(cursor.getColumnIndex(RecordsDatabase.COLUMN_URL)),
                        cursor.getInt(cursor.getColumnIndex(RecordsDatabase.COLUMN_ID))));
            }
            cursor.close();
            // replace leaves a single fragment in historyContainer, whichever mode was chosen.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.historyContainer, new BookMarkFragment(this, bookMarkLists))
                    .commit();
        } else {
            historyLists = new ArrayList<>();
            Cursor cursor = recordsDatabase.getAllData(RecordsDatabase.TABLE_HISTORY);
            while (cursor.moveToNext()) {
                historyLists.add(new HistoryModel(cursor.getString(cursor.getColumnIndex(RecordsDatabase.COLUMN_TITLE)),
                        cursor.getString(cursor.getColumnIndex(RecordsDatabase.COLUMN_URL)),
                        cursor.getInt(cursor.getColumnIndex(RecordsDatabase.COLUMN_ID))));
            }
            cursor.close();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.historyContainer, new HistoryFragment(this, historyLists))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_clear_history:
                // The table name passed here later decides which list the OK listener clears.
                onClearClicked("Clear History", "Are you sure want to clear History data ?", RecordsDatabase.TABLE_HISTORY);
                return true;
            case R.id.action_clear_bookmarks:
                onClearClicked("Clear BookMark", "Are you sure want to clear Bookmarks data ?", RecordsDatabase.TABLE_BOOKMARK);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Empties the table and the shown list after the user confirms with OK.
     */
    private void onClearClicked(String title, String message, final String table) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // The listener runs only on OK; nothing is deleted before the user confirms.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The table is emptied first, then the in-memory list, so the database and the
                // screen agree afterwards.
                recordsDatabase.clearTable(table);
                // The fragment's adapter shares these lists, so clearing them empties the screen.
                if (RecordsDatabase.TABLE_HISTORY.equals(table)) {
                    // Null when the screen shows bookmarks, so clearing history there empties only
                    // the table.
                    if (historyLists != null) {
                        historyLists.clear();
                    }
                    // The null check skips the redraw when the fragment's static adapter is not
                    // set.
                    if (HistoryFragment.historyAdapter != null) {
                        HistoryFragment.historyAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Null in history mode; the bookmark table is still emptied.
                    if (bookMarkLists != null) {
                        bookMarkLists.clear();
                    }
                    if (BookMarkFragment.bookmarkAdapter != null) {
                        BookMarkFragment.bookmarkAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // A null listener makes Cancel only dismiss the dialog.
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }
}
