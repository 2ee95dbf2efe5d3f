/*
 * Shows a list of news results. Each row has a title, a source and an image loaded by Glide, all
 * read from the PrivateNewsResult at the row's position. The list given to the constructor is read
 * in place, and getItemCount follows its size.
 */
package com.velvebex.indianbrowser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.models.PrivateNewsResult;

import java.util.ArrayList;

public class PrivateNewsAdapter extends RecyclerView.Adapter<PrivateNewsAdapter.NewsViewHolder> {
    /**
     * Indexed directly by the RecyclerView position; it must not shrink without the adapter being
     * notified, or binding reads past its end.
     */
    private ArrayList<PrivateNewsResult> results;
    private Context context;

    public PrivateNewsAdapter(Context context, ArrayList<PrivateNewsResult> results) {
        this.context = context;
        this.results = results;
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new NewsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_pager_adapter,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder newsViewHolder, final int position) {
        // Each field is written when it is non-null and emptied when it is missing, so a recycled
        // row shows nothing of the result it showed before.
        if(results.get(position).getName()!=null) {
            try {
                // If setting the text throws, the exception is printed and the title keeps
                // whatever text the recycled row already had.
                newsViewHolder.privateNewsTitle.setText((results.get(position).getName()));
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            newsViewHolder.privateNewsTitle.setText(null);
        }

        if(results.get(position).getSource()!=null) {
            try {
                // Handled like the title: a failure is printed and the old text stays.
                newsViewHolder.privateNewsSource.setText((results.get(position).getSource()));
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            newsViewHolder.privateNewsSource.setText(null);
        }
        if(results.get(position).getImage()!=null) {
            try {
                // Glide loads the image in the background and puts it into the view when ready. A
                // failing call is printed, and the row keeps its earlier image.
                Glide.with(context).load(results.get(position).getImage()).into(newsViewHolder.privateNewsImg);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // Clearing the view also cancels a load that an earlier bind of this recycled row may
            // still have running.
            Glide.with(context).clear(newsViewHolder.privateNewsImg);
        }

        newsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * The three views are looked up once per holder and reused on every bind.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView privateNewsTitle,privateNewsSource;
        ImageView privateNewsImg;
        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            privateNewsTitle = itemView.findViewById(R.id.privateNewsTitle);
            privateNewsSource = itemView.findViewById(R.id.privateNewsSource);
            privateNewsImg = itemView.findViewById(R.id.privateNewsImg);
        }
    }
}
