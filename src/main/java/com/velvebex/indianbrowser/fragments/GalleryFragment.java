/*
 * Lists download records and keeps their progress current while the view exists. onCreateView
 * attaches an adapter when the list has entries and registers a receiver for ReceiveDownloadedSize
 * broadcasts. Each broadcast carries a size and an id; the receiver updates the matching record in
 * place and redraws only that row. onDestroyView unregisters the receiver, so each view has one
 * registration and one removal.
 */
package com.velvebex.indianbrowser.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.adapter.DownloadFileAdapter;
import com.velvebex.indianbrowser.models.DownloadDataModel;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class GalleryFragment extends Fragment {
    private Context context;
    private ArrayList<DownloadDataModel> downloadDataList;
    private RecyclerView downloadDataRecycler;
    private BroadcastReceiver broadcastReceiver;
    private DownloadFileAdapter adapter;

    // Used by the framework when it re-creates the screen; DownloadDetails then replaces it.
    public GalleryFragment() {
        // Null context and an empty list: the screen stays blank and broadcasts find nothing to
        // update.
        this(null, new ArrayList<DownloadDataModel>());
    }

    public GalleryFragment(Context context, ArrayList<DownloadDataModel> downloadDataList) {
        this.downloadDataList = downloadDataList;
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_fragment, container, false);
        downloadDataRecycler = (RecyclerView) view.findViewById(R.id.downloadDataRecycler);
        // With an empty list no adapter is set, and the adapter field stays null.
        if (downloadDataList.size() > 0) {
            try {
                adapter = new DownloadFileAdapter(getActivity(), downloadDataList);
                downloadDataRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                downloadDataRecycler.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Missing extras default to 0.
                int progressSize = intent.getIntExtra("downloadedSize", 0);
                // Despite its key, this value is matched against each record's id, not its list
                // position; for id 7 the loop walks the list until it reaches the record whose
                // getId() is 7.
                int downloadId = intent.getIntExtra("position", 0);
                for (int i = 0; i < downloadDataList.size(); i++) {
                    try {
                        if (downloadDataList.get(i).getId() == downloadId) {
                            try {
                                // The record is changed in place, so the adapter sees the new size
                                // on its next bind. notifyItemChanged redraws only that row, and
                                // break stops at the first match.
                                downloadDataList.get(i).setDownloadingSize(progressSize);
                                adapter.notifyItemChanged(i);
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Registered on the activity, so updates keep arriving until onDestroyView unregisters
        // this same receiver instance.
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter("ReceiveDownloadedSize"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs once per view, matching the single registration made in onCreateView.
        getActivity().unregisterReceiver(broadcastReceiver);
    }
}
