/*
 * Fills a list of search suggestion rows, each with the suggestion text and a go arrow. The arrow
 * writes a suggestion into one of two edit boxes in BrowserFragment, chosen by whether the
 * fragment's home layout is visible, and moves the cursor to the end. The adapter reads the
 * fragment's public fields directly, so it relies on them being set up before any row is clicked.
 */
package com.velvebex.indianbrowser.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.fragments.BrowserFragment;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class CustomSearchAdapter extends BaseAdapter {
    private ArrayList<String> suggestions;
    private Context mContext;
    private BrowserFragment browserFragment;

    /**
     * The fragment is kept so the row click handlers can reach its edit boxes and its suggestion
     * list.
     */
    public CustomSearchAdapter(Context context, BrowserFragment browserFragment, ArrayList<String> suggestions) {
        this.mContext = context;
        this.suggestions = suggestions;
        this.browserFragment = browserFragment;
    }

    @Override
    public int getCount() {
        // The count follows this adapter's own list, not the fragment's suggestionList.
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.custom_search_layout, null);

        TextView textView = (TextView) view.findViewById(R.id.searchText);
        // The row text comes from suggestions, but the arrow copies from
        // browserFragment.suggestionList. Both lists must have the same order and length, or a
        // different entry is copied or the lookup throws.
        textView.setText(suggestions.get(position).toString());

        ImageView imageView = (ImageView) view.findViewById(R.id.goImg);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the home layout is visible, the suggestion goes into mFocusEditText; an
                // exception there falls through to searchViewText below.
                if (browserFragment.homeFragLayout.getVisibility() == View.VISIBLE) {
                    try {
                        browserFragment.mFocusEditText.setText(browserFragment.suggestionList.get(position).toString());
                        // Placing the selection at the text length puts the cursor after the
                        // inserted suggestion.
                        browserFragment.mFocusEditText.setSelection(browserFragment.mFocusEditText.getText().length());
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                browserFragment.searchViewText.setText(browserFragment.suggestionList.get(position).toString());
                browserFragment.searchViewText.setSelection(browserFragment.searchViewText.getText().length());
            }
        });
        return view;
    }
}
