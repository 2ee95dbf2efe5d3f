/*
 * Downloads a URL in the background into a named file under the IndianBrowserDownloads folder of
 * external storage, and appends to any part already there by asking the server for the rest with a
 * Range header. Each read of up to 8192 bytes is written, broadcast as a ReceiveDownloadedSize
 * intent with the running total and row id, and saved to a download row in
 * BrowserFragment.recordsDatabase. A new download inserts that row, while a resumed one
 * (isPausePlay) reuses listId. Cancelling stops at the next read and leaves the partial file for a
 * later run to resume.
 */
package com.velvebex.indianbrowser.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.velvebex.indianbrowser.fragments.BrowserFragment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileAsynkTask extends AsyncTask<String, String, Void> {

    /**
     * Row id supplied by the caller for a resumed download; only read when isPausePlay is true.
     */
    public int listId;
    /**
     * Database row id that progress is written to and broadcast under the "position" extra.
     */
    public int id;
    /**
     * Content length reported for this response; with a honoured Range this is the remaining
     * bytes, and -1 when the server sends none.
     */
    public int lengthOfFile;
    private Context mContext;
    private BufferedOutputStream output;
    /**
     * Running count of bytes in the file, starting from the length of any partial file found.
     */
    private int downloadedSize = 0;
    private File file;
    private HttpURLConnection connection;
    private boolean isPausePlay;
    private static int bufferLength;

    public DownloadFileAsynkTask(Context mContext, boolean isPausePlay) {
        this.mContext = mContext;
        this.isPausePlay = isPausePlay;
    }

    public DownloadFileAsynkTask(Context mContext, boolean isPausePlay, int listId) {
        this.mContext = mContext;
        this.isPausePlay = isPausePlay;
        this.listId = listId;
    }

    @Override
    protected Void doInBackground(String... params) {
        // params[0] is the download URL and params[1] the file name inside the download folder;
        // both must be given.
        downloadFile(params[0], params[1]);
        return null;
    }

    private void downloadFile(String fileDownloadLink, String fileName) {
        String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/IndianBrowserDownloads/";
        try {
            URL url = new URL(fileDownloadLink);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("HEAD");
            connection.disconnect();
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");

            File downloadDir = new File(downloadPath);
            if (!downloadDir.exists()) {
                try {
                    downloadDir.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            file = new File(downloadPath + fileName);
            // Rejects a name whose canonical path leaves the folder, such as "../a.bin", by
            // throwing before the file is created or written.
            if (!file.getCanonicalPath().startsWith(downloadDir.getCanonicalPath() + File.separator)) {
                throw new IOException("File name resolves outside the download folder: " + fileName);
            }

            // Resume case: a 5000-byte partial file sets downloadedSize to 5000 and requests
            // "bytes=5000-", and the stream below opens in append mode so the new bytes follow the
            // old ones.
            if (file.exists()) {
                try {
                    downloadedSize = (int) file.length();
                    connection.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    file.createNewFile();
                    connection.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            lengthOfFile = connection.getContentLength();
            // If the insert throws, the exception is only logged and id keeps its default of 0.
            if (isPausePlay) {
                try {
                    id = listId;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    id = (int) BrowserFragment.recordsDatabase.insertDownloadData(fileName, fileDownloadLink, 0, lengthOfFile, downloadedSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            output = new BufferedOutputStream(new FileOutputStream(file, true),8192);
            InputStream inputStream = connection.getInputStream();
            byte data[] = new byte[8192];
            // The loop ends when read returns -1 at the end of the stream; cancellation is checked
            // once per chunk, so a cancelled task still keeps every byte written before it.
            while ((bufferLength = inputStream.read(data)) > 0) {
                if (!isCancelled()) {
                    try {
                        downloadedSize = downloadedSize + bufferLength;
                        output.write(data, 0, bufferLength);
                        Intent intent = new Intent("ReceiveDownloadedSize");
                        intent.putExtra("downloadedSize", downloadedSize);
                        intent.putExtra("position", id);
                        mContext.sendBroadcast(intent);
                        // Progress is stored after every chunk, so the row tracks the file size
                        // even if the task stops midway.
                        BrowserFragment.recordsDatabase.updateDownloadingSize(downloadedSize, id);
                    } catch (IOException e) {
                        // A failed write ends the download; the row keeps the size written so far.
                        throw e;
                    }
                }else {
                    break;
                }
            }
            // Reached both at the end of the stream and after a cancel, so partial data is flushed
            // to disk in either case.
            try {
                output.flush();
                output.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any failure, including the path check, ends the task with a log line; the
            // connection and the file are closed.
            Log.e("exception=========>", e.toString());
            // If either close throws, the inner catch logs it and the task still returns normally.
            try {
                connection.disconnect();
                output.close();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

    }
}
