/*
 * Shows a list of images. Glide loads each image from the image address of an AVSResults entry,
 * and a tap hands that entry's name and link to the given BrowserFragment through onFilterUrl. The
 * list is read in place, so its current size sets the item count.
 */
package com.velvebex.indianbrowser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.fragments.BrowserFragment;
import com.velvebex.indianbrowser.models.AVSResults;

import java.util.ArrayList;

public class HomeImagesRecyclerAdapter extends RecyclerView.Adapter<HomeImagesRecyclerAdapter.ImagesViewHolder> {
    private ArrayList<AVSResults> modelsArrayList;
    private Context context;
    private BrowserFragment browserFragment;

    public HomeImagesRecyclerAdapter(Context context, ArrayList<AVSResults> models, BrowserFragment browserFragment) {
        this.modelsArrayList = models;
        this.context = context;
        this.browserFragment = browserFragment;

    }

    @NonNull
    @Override
    public ImagesViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ImagesViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homeimages_adapter,viewGroup,false));

    }

    @Override
    public void onBindViewHolder(@NonNull ImagesViewHolder holder, final int position) {
        RequestOptions requestOptions = new RequestOptions();
        // Glide's AUTOMATIC disk cache strategy decides per image what to store on disk, based on
        // where the data comes from.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // Loading into the holder's ImageView through Glide replaces any request a recycled row
        // still had running for that view.
        Glide.with(context).load(modelsArrayList.get(position).getImage()).apply(requestOptions).into(holder.imageView);


        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is read at the position captured when the row was bound, and both its
                // name and link come from that one entry.
                browserFragment.onFilterUrl(modelsArrayList.get(position).getName(),modelsArrayList.get(position).getLink());
            }
        });




    }

    @Override
    public int getItemCount() {
        return modelsArrayList.size();
    }

    public class ImagesViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        public ImagesViewHolder(View itemView) {
            super(itemView);

            // The only view in the row; onBindViewHolder gives it both its image and its click
            // listener.
            imageView = (ImageView) itemView.findViewById(R.id.images);




        }
    }
}
