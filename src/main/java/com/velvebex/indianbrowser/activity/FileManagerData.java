/*
 * Shows a vertical list of download entries, passed in the launching intent under fileLists,
 * through DownloadFileAdapter.
 */
package com.velvebex.indianbrowser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.adapter.DownloadFileAdapter;
import com.velvebex.indianbrowser.models.DownloadDataModel;

import java.util.ArrayList;

public class FileManagerData extends AppCompatActivity {

    private RecyclerView managerDataRecyclerView;
    private DownloadFileAdapter adapter;
    private ArrayList<DownloadDataModel> dataList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_data_activity);

        managerDataRecyclerView = (RecyclerView)findViewById(R.id.managerDataRecyclerView);

        // The entries arrive as a parcelable list built by the activity that starts this one.
        dataList = getIntent().getParcelableArrayListExtra("fileLists");
        // An empty list sets no adapter or layout manager, leaving the RecyclerView blank.
        if(dataList.size()>0){
            try{
                adapter = new DownloadFileAdapter(this,dataList);
                // Vertical and not reversed, so entries appear from the top in list order.
                managerDataRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
                managerDataRecyclerView.setAdapter(adapter);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
