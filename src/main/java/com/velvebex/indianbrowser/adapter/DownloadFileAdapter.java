/*
 * Shows a RecyclerView of downloads, where each row has the file name, the bytes received, an icon
 * chosen from the file's MIME type and a progress bar, plus tap-to-open, cancel, pause and resume
 * controls. Rows read their models from a static list. Running downloads are matched by model id
 * against the task list held by AsyncTaskSinghalton. Pausing cancels the task and writes two
 * per-id flags to SharedPreferences; resuming reads them back and starts a new
 * DownloadFileAsynkTask only when both are set. Cancelling also deletes the row from the
 * DOWNLOADINFO table and drops it from the list.
 */
package com.velvebex.indianbrowser.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.db.RecordsDatabase;
import com.velvebex.indianbrowser.models.DownloadDataModel;
import com.velvebex.indianbrowser.utils.AsyncTaskSinghalton;
import com.velvebex.indianbrowser.utils.DownloadFileAsynkTask;
import com.velvebex.indianbrowser.utils.StaticArrays;
import com.velvebex.indianbrowser.utils.Utility;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("WrongConstant")public class DownloadFileAdapter extends RecyclerView.Adapter<DownloadFileAdapter.MyViewHolder> {
    /**
     * Static, so every adapter instance shares one list, and each constructor replaces it with the
     * list passed in.
     */
    public static ArrayList<DownloadDataModel> downloadDataModelList;
    private View view;
    private SharedPreferences pref;
    /**
     * Overwritten on each bind with that row's total size; it is the divisor for the progress
     * percentage.
     */
    private int totalSize;
    /**
     * count and isPaused are adapter-wide copies of the pause flags and hold whichever row was
     * bound or tapped last. SharedPreferences keep the per-row values, keyed by id.
     */
    private int count = 0;
    private SharedPreferences.Editor editor;
    private boolean isPaused;
    private RecordsDatabase recordsDatabase;

    /**
     * Holds the task most recently started by a play tap.
     */
    DownloadFileAsynkTask downloadFile;
    /**
     * Read from AsyncTaskSinghalton when the adapter is built; the cancel and pause loops search
     * it by download id.
     */
    private ArrayList<DownloadFileAsynkTask> downloadFileAsynkTaskList;
    Context mContext;


    public DownloadFileAdapter(Context context, ArrayList<DownloadDataModel> downloadList) {
        downloadDataModelList = downloadList;
        this.mContext = context;
        recordsDatabase = new RecordsDatabase(mContext);

        // Pause state lives under the keys "isPlayPause" and "isCount" followed by the download's
        // id, one pair per download.
        pref = mContext.getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        editor = pref.edit();
        downloadFileAsynkTaskList = AsyncTaskSinghalton.getInstance().getAsyncTasks();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.downloadfileadapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Opening the file and looking up its MIME type both depend on this name matching the
        // saved file. For example, "a.pdf" resolves to the IndianBrowserDownloads folder under the
        // external storage root.
        final String filePath = Environment.getExternalStorageDirectory().toString() + "/IndianBrowserDownloads/" + downloadDataModelList.get(position).getName();

        File file = new File(filePath);
        Uri uri = Uri.fromFile(file);
        StringBuilder mediaFile = new StringBuilder();
        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        mediaFile.append(uri.toString());
        // The extension is taken from the file URI string and lowercased. For example, "Song.MP3"
        // gives "mp3", then "audio/mpeg", then the audio icon at index 0. An unknown or missing
        // extension yields a null type and the generic icon at index 5.
        String extension = MimeTypeMap.getFileExtensionFromUrl(mediaFile.toString());
        String mimeType = myMime.getMimeTypeFromExtension(extension.toLowerCase());


        holder.fileName.setText(downloadDataModelList.get(position).getName());
        totalSize = downloadDataModelList.get(position).getTotalSize();
        int downloadingSize = downloadDataModelList.get(position).getDownloadingSize();
        holder.downloadingfilesize.setText(Utility.convertSize(downloadingSize));

        if (mimeType == null) {
            // unknown extension: show the generic file icon
            try {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[5]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mimeType.startsWith("audio")) {
            try {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mimeType.startsWith("image")) {
            try {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mimeType.startsWith("video")) {
            try {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mimeType.startsWith("text")) {
            try {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[3]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ((mimeType.startsWith("application/zip")) || (mimeType.startsWith("application/x-rar-compressed")) || (mimeType.startsWith("application/octet-stream"))) {
            try {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[4]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[5]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A row whose received size equals its total counts as finished, including 0 of 0. The bar
        // is hidden but keeps its space, while pause and play are removed from the layout.
        if (downloadDataModelList.get(position).getTotalSize() == downloadDataModelList.get(position).getDownloadingSize()) {
            try {
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.pauseImg.setVisibility(View.GONE);
                holder.playImg.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            try {
                // Loads this download's pause flags.
                isPaused = pref.getBoolean("isPlayPause" + downloadDataModelList.get(position).getId(), false);
                count = pref.getInt("isCount" + downloadDataModelList.get(position).getId(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Multiplying before dividing keeps integer precision: 512 of 2048 gives 51200 / 2048
            // = 25. A total of zero throws ArithmeticException, which is caught here, so
            // setProgress is skipped and the bar keeps its previous value.
            holder.progressBar.setProgress(downloadingSize * 100 / totalSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file opens through a chooser only if it exists as a regular file. If it does
                // not, or if building or starting the chooser throws, the toast appears; the
                // return skips the toast after success.
                if (file.isFile()) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try {
                                Uri uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext()
                                        .getPackageName() + ".provider", new File(filePath));
                                i.setDataAndType(uri, mimeType);
                                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                i.setDataAndType(Uri.fromFile(file), mimeType);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        mContext.startActivity(Intent.createChooser(i, "Open with:"));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Toast.makeText(mContext, "this file is not exist in your directory", Toast.LENGTH_SHORT).show();
            }
        });

        holder.crossImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the tapped row's running task by id. The first match is cancelled and
                // removed from the singleton list at that index.
                for (int i = 0; i < downloadFileAsynkTaskList.size(); i++) {
                    try {
                        if (downloadFileAsynkTaskList.get(i).id == downloadDataModelList.get(position).getId()) {
                            try {

                                downloadFileAsynkTaskList.get(i).cancel(true);
                                AsyncTaskSinghalton.getInstance().getAsyncTasks().remove(i);

                                // The loop stops at the first match, so indices shifted by the
                                // removal are never read.
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The row leaves the list only when the database reports at least one deleted row,
                // but the task is cancelled either way. notifyDataSetChanged rebinds every row, so
                // the listeners capture fresh positions.
                if (recordsDatabase.deleteRow(downloadDataModelList.get(position).getId(), "DOWNLOADINFO") > 0) {
                    try {
                        downloadDataModelList.remove(position);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        holder.pauseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause cancels the matching task the same way cancel does, but keeps the database
                // row and the list entry.
                isPaused = true;
                count = 1;
                for (int i = 0; i < downloadFileAsynkTaskList.size(); i++) {
                    try {
                        if (downloadFileAsynkTaskList.get(i).id == downloadDataModelList.get(position).getId()) {
                            try {
                                downloadFileAsynkTaskList.get(i).cancel(true);
                                AsyncTaskSinghalton.getInstance().getAsyncTasks().remove(i);

                                break;
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The flags are committed synchronously, so a later play tap can read them at
                // once. Keying them by id lets each download pause independently.
                editor.putBoolean("isPlayPause" + downloadDataModelList.get(position).getId(), true);
                editor.putInt("isCount" + downloadDataModelList.get(position).getId(), 1);
                editor.commit();
            }
        });

        holder.playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only after a pause of this row's download, when both its flags are set. A
                // new task is created for this model id and registered with the singleton before
                // it starts.
                isPaused = pref.getBoolean("isPlayPause" + downloadDataModelList.get(position).getId(), false);
                count = pref.getInt("isCount" + downloadDataModelList.get(position).getId(), 0);
                if (isPaused && count == 1) {
                    try {
                        isPaused = false;
                        count = 0;

                        // The task is built with the row's id so later pause or cancel taps can
                        // find it. THREAD_POOL_EXECUTOR lets it run alongside other downloads
                        // instead of queueing on the serial default executor. Its arguments are
                        // the file URL, then the name.
                        downloadFile = new DownloadFileAsynkTask(mContext, true,
                                downloadDataModelList.get(position).getId());
                        AsyncTaskSinghalton.getInstance().addAsyncTask(downloadFile);
                        downloadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadDataModelList.get(position).getFileUrl(),
                                downloadDataModelList.get(position).getName());
                        // Clearing both flags means further play taps do nothing until the row is
                        // paused again.
                        editor.putBoolean("isPlayPause" + downloadDataModelList.get(position).getId(), false);
                        editor.putInt("isCount" + downloadDataModelList.get(position).getId(), 0);
                        editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the static list, so a cancel that removes a model shrinks it before
        // the refresh.
        return downloadDataModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView fileName, downloadingfilesize;
        public ImageView fileTypeImg, crossImg, pauseImg, playImg;
        public ProgressBar progressBar;

        /**
         * Each row's views are looked up once, when the row is inflated, so binding only sets
         * values.
         */
        public MyViewHolder(View view) {
            super(view);
            fileName = (TextView) view.findViewById(R.id.downloadFileName);
            fileTypeImg = (ImageView) view.findViewById(R.id.fileTypeImage);
            downloadingfilesize = (TextView) view.findViewById(R.id.downloadingfilesize);
            progressBar = (ProgressBar) view.findViewById(R.id.downloadprogressBar);
            crossImg = (ImageView) view.findViewById(R.id.crossImg);
            pauseImg = (ImageView) view.findViewById(R.id.pauseImg);
            playImg = (ImageView) view.findViewById(R.id.playImg);
        }
    }
}
