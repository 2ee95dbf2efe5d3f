/*
 * Shows the bookmark list handed in by its creator and, on a tap, passes the chosen page back
 * through shared preferences. The tapped entry's URL and title are saved under historyUrl and
 * historyTitle in the MyPrefrance file, and HistoryActivity.isHistoryCall is set. The activity is
 * then sent back, leaving the flag and the saved pair for code that runs after the return.
 * HistoryFragment writes the same keys, so a tap in either list lands in one slot.
 */
package com.velvebex.indianbrowser.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.activity.HistoryActivity;
import com.velvebex.indianbrowser.adapter.HistoryBookmarkRecyclerAdapter;
import com.velvebex.indianbrowser.interfaces.ItemClickListener;
import com.velvebex.indianbrowser.models.BookMarkModel;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class BookMarkFragment extends Fragment {

    Context context;
    private ArrayList<BookMarkModel> bookMarkLists;
    private RecyclerView bookmarkRecycler;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Static, and replaced by a new adapter each time the view is created.
     */
    public static HistoryBookmarkRecyclerAdapter bookmarkAdapter;

    // Used by the framework when it re-creates the screen; HistoryActivity then replaces it.
    public BookMarkFragment() {
    }

    public BookMarkFragment(Context context, ArrayList<BookMarkModel> bookMarkLists)
    {
        this.context = context;
        this.bookMarkLists = bookMarkLists;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.bookmark_fragment, container, false);
        bookmarkRecycler = (RecyclerView) view.findViewById(R.id.bookmarkRecycler);
        // Needed for onCreateOptionsMenu to be called so the bookmark menu appears.
        setHasOptionsMenu(true);
        // The no-argument constructor leaves the list null, so such an instance shows an empty
        // screen with no adapter.
        if (bookMarkLists != null) {
            try {
                bookmarkAdapter = new HistoryBookmarkRecyclerAdapter(bookMarkLists);
                bookmarkRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                bookmarkRecycler.setAdapter(bookmarkAdapter);
                bookmarkAdapter.setClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        HistoryActivity.isHistoryCall = true;
                        pref = getActivity().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
                        editor = pref.edit();
                        // position indexes the same list the adapter was built from, so the stored
                        // URL and title belong to the tapped row.
                        editor.putString("historyUrl", bookMarkLists.get(position).getUrl());
                        editor.putString("historyTitle", bookMarkLists.get(position).getTitle());
                        // commit writes synchronously, so the values are stored before
                        // onBackPressed leaves this screen.
                        editor.commit();
                        getActivity().onBackPressed();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bookmark_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
