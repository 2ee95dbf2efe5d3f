/*
 * Runs real downloads against a local JDK HttpServer that serves the served bytes in STEP-sized
 * blocks. A semaphore gate lets a test stall any response after its first block. The tests cover
 * the confirm dialog and storage permission request, the saved file and its DOWNLOADINFO row, and
 * renaming on a name clash. They also cover the downloads screen's sizes, pause, resume and
 * delete, grouping in the file manager grid, and a resume that starts only the paused row. The
 * helpers poll the database and task status with idle() and 20 ms sleeps, capped at 500 rounds
 * (about 10 s).
 */
package com.velvebex.indianbrowser.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.fragments.BrowserFragment;
import com.velvebex.indianbrowser.models.DownloadDataModel;
import com.velvebex.indianbrowser.utils.AsyncTaskSinghalton;
import com.velvebex.indianbrowser.utils.DownloadFileAsynkTask;
import com.velvebex.indianbrowser.utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import static com.velvebex.indianbrowser.BrowserTestSupport.finishLoad;
import static com.velvebex.indianbrowser.BrowserTestSupport.follow;
import static com.velvebex.indianbrowser.BrowserTestSupport.fragment;
import static com.velvebex.indianbrowser.BrowserTestSupport.idle;
import static com.velvebex.indianbrowser.BrowserTestSupport.menuItem;
import static com.velvebex.indianbrowser.BrowserTestSupport.startMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Block size the server writes per flush; progress is measured in multiples of it, e.g. 4 *
     * STEP = 65536 bytes for a four-block file.
     */
    private static final int STEP = 16384;
    /** Every block after a response's first waits for a permit, so a test can hold a download. */
    private final Semaphore gate = new Semaphore(1000);
    private HttpServer server;
    /**
     * Bytes returned for every path, set by each test before its first request and read by the
     * handler on server threads.
     */
    private byte[] served;

    @Before
    public void startServer() throws IOException {
        // The tests below index this list by position, so it must start empty.
        AsyncTaskSinghalton.getInstance().getAsyncTasks().clear(); // static: tasks of earlier tests
        // Port 0 lets the system choose a free port, which download() and the resume test read
        // back with getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets several responses run at once, including one blocked on the gate.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String range = exchange.getRequestHeaders().getFirst("Range");
                // Every non-digit is stripped from the Range header, so "bytes=32768-" yields a
                // start of 32768.
                int start = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                if (range != null) {
                    // Example: a start of 32768 on 65536 served bytes gives "bytes
                    // 32768-65535/65536".
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (served.length - 1) + "/" + served.length);
                }
                // The body length is the remaining byte count; the status is 206 when a range was
                // asked for and 200 otherwise.
                exchange.sendResponseHeaders(range == null ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_PARTIAL, served.length - start);
                try (OutputStream out = exchange.getResponseBody()) {
                    for (int sent = start; sent < served.length; sent += STEP) {
                        // The first block needs no permit. With the permits drained, a fresh
                        // download still reaches exactly STEP bytes and then waits.
                        if (sent > start) {
                            gate.acquireUninterruptibly();
                        }
                        out.write(served, sent, Math.min(STEP, served.length - sent));
                        out.flush();
                    }
                } catch (IOException e) {
                    // the app stopped reading (paused download)
                }
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Releasing permits frees any handler still waiting on the gate, so stop(0) does not leave
        // a thread blocked.
        gate.release(1000);
        server.stop(0);
    }

    @Test
    public void downloadIsConfirmedAsksPermissionSavesWithRowAndRenamesOnClash() throws Exception {
        // 5000 bytes fit in a single block, so this download never touches the gate.
        served = bytes(5000);
        MainActivity activity = startMain();
        BrowserFragment fragment = fragment();
        fragment.getView().findViewById(R.id.googleImg).performClick();
        finishLoad(fragment.mWebView);

        download(fragment, "data.zip");
        // With no storage permission, a confirmed download only requests it, with code 65, and
        // writes no file yet.
        assertEquals(65, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(file("data.zip").exists());
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(activity.getApplication()).grantPermissions(storage);
        // Delivering the grant resumes the pending download. Its row then reports a total and a
        // downloaded size of 5000 each.
        activity.onRequestPermissionsResult(65, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(new int[]{5000, 5000}, waitForRow("data.zip", 5000));
        assertArrayEquals(served, Files.readAllBytes(file("data.zip").toPath()));
        // The first broadcast the app sends carries the progress action.
        Intent progress = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("ReceiveDownloadedSize", progress.getAction());

        // The same name a second time is saved as data-1.zip, and it holds the same bytes.
        download(fragment, "data.zip");
        assertArrayEquals(new int[]{5000, 5000}, waitForRow("data-1.zip", 5000));
        assertArrayEquals(served, Files.readAllBytes(file("data-1.zip").toPath()));

        activity.findViewById(R.id.snackbar_action).performClick();
        assertEquals(DownloadDetails.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadsScreenListsSizesPausesResumesAndDeletes() throws Exception {
        // Four blocks, so the gate can hold a download after its first one.
        served = bytes(4 * STEP);
        MainActivity activity = startMain();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BrowserFragment fragment = fragment();
        fragment.getView().findViewById(R.id.googleImg).performClick();
        finishLoad(fragment.mWebView);
        download(fragment, "song.mp3");
        waitForRow("song.mp3", 4 * STEP);
        // song.mp3's three later blocks used three permits, so this takes the remaining 997.
        // clip.zip's response then stops after one block.
        gate.drainPermits();
        download(fragment, "clip.zip");
        waitForRow("clip.zip", STEP);

        activity.findViewById(R.id.snackbar_action).performClick();
        DownloadDetails details = Robolectric.buildActivity(DownloadDetails.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) details.findViewById(R.id.downloadDataRecycler);
        // Both downloads are listed in start order, each showing its current size.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("song.mp3", text(list, 0, R.id.downloadFileName));
        assertEquals(Utility.convertSize(4 * STEP), text(list, 0, R.id.downloadingfilesize));
        assertEquals("clip.zip", text(list, 1, R.id.downloadFileName));
        assertEquals(Utility.convertSize(STEP), text(list, 1, R.id.downloadingfilesize));

        gate.release(); // the second block arrives and its progress reaches the row
        // Up to 500 rounds, idling the main looper so that posted updates run before the row text
        // is read again.
        for (int i = 0; i < 500 && !Utility.convertSize(2 * STEP).equals(text(list, 1, R.id.downloadingfilesize)); i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(Utility.convertSize(2 * STEP), text(list, 1, R.id.downloadingfilesize));

        // Index 1 is clip.zip's task: the list was cleared in startServer and song.mp3's task was
        // added first.
        DownloadFileAsynkTask task = AsyncTaskSinghalton.getInstance().getAsyncTasks().get(1);
        row(list, 1).findViewById(R.id.pauseImg).performClick();
        gate.release(1000); // the paused task reads on, sees it was cancelled and stops
        waitUntilFinished(task);
        // The file and the row both stop at two blocks, 32768 bytes.
        assertEquals(2 * STEP, file("clip.zip").length());
        assertEquals(2 * STEP, row("clip.zip")[1]);

        gate.drainPermits(); // the resumed task gets one block, then is held
        // Resume asks for bytes from 32768 and receives one block. The row then shows 49152 of
        // 65536, and the file equals the first 49152 served bytes, so the new bytes were appended
        // at the right offset.
        row(list, 1).findViewById(R.id.playImg).performClick();
        assertArrayEquals(new int[]{4 * STEP, 3 * STEP}, waitForRow("clip.zip", 3 * STEP));
        assertArrayEquals(Arrays.copyOf(served, 3 * STEP), Files.readAllBytes(file("clip.zip").toPath()));

        // The task at index 1 is read again after the resume, before it is cancelled.
        task = AsyncTaskSinghalton.getInstance().getAsyncTasks().get(1);
        row(list, 1).findViewById(R.id.crossImg).performClick(); // the running row's own task is cancelled
        idle();
        gate.release(1000);
        waitUntilFinished(task);
        assertTrue(task.isCancelled());
        // Deleting drops the row and the list entry but leaves the partial file at 3 * STEP bytes.
        assertEquals(3 * STEP, file("clip.zip").length());
        assertNull(row("clip.zip"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("song.mp3", text(list, 0, R.id.downloadFileName));
    }

    @Test
    public void fileManagerGridOpensTheGroupAndEmptyGroupToasts() {
        MainActivity activity = startMain();
        // No bytes are served here; these rows alone feed the grid, each recorded as 10 of 10
        // bytes.
        BrowserFragment.recordsDatabase.insertDownloadData("song.mp3", "http://127.0.0.1/song.mp3", 0, 10, 10);
        BrowserFragment.recordsDatabase.insertDownloadData("clip.zip", "http://127.0.0.1/clip.zip", 0, 10, 10);
        BrowserFragment.recordsDatabase.insertDownloadData("notes", "http://127.0.0.1/notes", 0, 10, 10);
        menuItem(activity, 7);
        // Re-created as after a rotation, the screen still groups the downloads.
        DownloadDetails details = follow(activity, DownloadDetails.class, true);

        GridView grid = (GridView) details.findViewById(R.id.file_manager_grid);
        // Cell 4 receives only the .zip entry and passes it as the "fileLists" extra.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        Intent intent = shadowOf(details).getNextStartedActivity();
        ArrayList<DownloadDataModel> zips = intent.getParcelableArrayListExtra("fileLists");
        assertEquals(1, zips.size());
        assertEquals("clip.zip", zips.get(0).getName());
        // FileManagerData is built from that intent and lists the one entry.
        FileManagerData data = Robolectric.buildActivity(FileManagerData.class, intent).setup().get();
        RecyclerView list = (RecyclerView) data.findViewById(R.id.managerDataRecyclerView);
        assertEquals("clip.zip", text(list, 0, R.id.downloadFileName));

        grid.performItemClick(grid.getChildAt(5), 5, 5); // no extension: the others group
        ArrayList<DownloadDataModel> others = shadowOf(details).getNextStartedActivity().getParcelableArrayListExtra("fileLists");
        assertEquals("notes", others.get(0).getName());

        // None of the three names falls into cell 2's group, so only a toast appears.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("empty folder", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resumeStartsOnlyTheRowThatWasPaused() throws Exception {
        served = bytes(10);
        MainActivity activity = startMain();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
        // Both rows claim 5 of 10 bytes, and the server holds 10 bytes.
        BrowserFragment.recordsDatabase.insertDownloadData("a.zip", url + "a.zip", 0, 10, 5);
        BrowserFragment.recordsDatabase.insertDownloadData("b.zip", url + "b.zip", 0, 10, 5);
        menuItem(activity, 7);
        DownloadDetails details = Robolectric.buildActivity(DownloadDetails.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) details.findViewById(R.id.downloadDataRecycler);

        // a.zip is paused; b.zip, never paused, gets a play tap that must start nothing. Only
        // a.zip reaches 10 of 10, and b.zip gets no file.
        row(list, 0).findViewById(R.id.pauseImg).performClick();
        row(list, 1).findViewById(R.id.playImg).performClick(); // b.zip was not paused
        row(list, 0).findViewById(R.id.playImg).performClick();
        assertArrayEquals(new int[]{10, 10}, waitForRow("a.zip", 10));
        assertFalse(file("b.zip").exists());
    }

    private static byte[] bytes(int length) {
        byte[] bytes = new byte[length];
        // Seeding with the length makes the content repeatable for each size, so a failing
        // comparison reproduces.
        new Random(length).nextBytes(bytes);
        return bytes;
    }

    /** The page offers url's file for download and the user confirms. */
    private void download(BrowserFragment fragment, String name) {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
        // Calls the web view's listener directly, as a page offering a file would, with
        // served.length as the content length.
        shadowOf(fragment.mWebView).getDownloadListener().onDownloadStart(url, "", null, "application/octet-stream", served.length);
        idle();
        // Accepts the confirm dialog; the idle() calls let the dialog and then the download start
        // run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static File file(String name) {
        // Downloads are saved into IndianBrowserDownloads under external storage.
        return new File(Environment.getExternalStorageDirectory(), "IndianBrowserDownloads/" + name);
    }

    /** TOTALSIZE and DOWNLOADINGSIZE of the DOWNLOADINFO row for name, or null. */
    private static int[] row(String name) {
        Cursor cursor = BrowserFragment.recordsDatabase.getAllData("DOWNLOADINFO");
        int[] row = null;
        // If several rows share the name, the last one read wins.
        while (cursor.moveToNext()) {
            if (name.equals(cursor.getString(cursor.getColumnIndex("FILE")))) {
                row = new int[]{cursor.getInt(cursor.getColumnIndex("TOTALSIZE")), cursor.getInt(cursor.getColumnIndex("DOWNLOADINGSIZE"))};
            }
        }
        cursor.close();
        return row;
    }

    /**
     * Returns the row as soon as its downloaded size is at least downloaded. After 500 rounds it
     * fails; fail() throws, so the trailing null is never returned.
     */
    private static int[] waitForRow(String name, int downloaded) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            int[] row = row(name);
            if (row != null && row[1] >= downloaded) {
                return row;
            }
            Thread.sleep(20);
        }
        fail(name + " never reached " + downloaded + " bytes");
        return null;
    }

    private static void waitUntilFinished(DownloadFileAsynkTask task) throws InterruptedException {
        // Gives up silently at the cap; the callers' assertions then report the state.
        for (int i = 0; i < 500 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for an unbound position, so only rows
        // already on screen may be passed.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
