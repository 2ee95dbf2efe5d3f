/*
 * Splits the download list given at construction into groups and shows them as a grid whose tiles
 * open a file list. Each onCreateView files every record by the MIME type guessed from the
 * extension of its name; the file itself is never opened or checked for existence. The click
 * listener reads the grouped lists at tap time. It starts FileManagerData with the chosen list as
 * a parcelable extra under fileLists, or shows a toast when that list is empty.
 */
package com.velvebex.indianbrowser.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.activity.FileManagerData;
import com.velvebex.indianbrowser.adapter.FileManagerAdapter;
import com.velvebex.indianbrowser.models.DownloadDataModel;
import com.velvebex.indianbrowser.utils.StaticArrays;

import java.io.File;
import java.util.ArrayList;

/**
 * Sorts downloaded files into six groups by the MIME type of their extension. Grid positions 0 to
 * 5 open the matching group.
 */
@SuppressLint("ValidFragment")
public class FileManager extends Fragment {
    private GridView file_manager_grid;
    private Context context;
    private FileManagerAdapter managerAdapter;
    /**
     * Source records; the six lists below hold references to these same objects.
     */
    private ArrayList<DownloadDataModel> downloadDataList;
    private ArrayList<DownloadDataModel> musicList, videoList, imageList, documentList, zipList, othersList;
    /**
     * Rebuilt for each record in the loop; only its extension is used.
     */
    private String downloadPath;

    // Used by the framework when it re-creates the screen; DownloadDetails then replaces it.
    public FileManager() {
        // With a null context and an empty list every group stays empty, so each tile shows the
        // empty-folder toast.
        this(null, new ArrayList<DownloadDataModel>());
    }

    @SuppressLint("ValidFragment")
    public FileManager(Context context, ArrayList<DownloadDataModel> downloadDataList) {
        this.downloadDataList = downloadDataList;
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.file_manager_fragment, container, false);
        file_manager_grid = (GridView) view.findViewById(R.id.file_manager_grid);

        // Fresh lists on every view creation; reusing the old ones would add each record a second
        // time when the view is rebuilt.
        musicList = new ArrayList<>();
        videoList = new ArrayList<>();
        imageList = new ArrayList<>();
        documentList = new ArrayList<>();
        zipList = new ArrayList<>();
        othersList = new ArrayList<>();

        // Tile labels and icons come from StaticArrays, and the click handler below takes index 0
        // as music, 1 as images, 2 as video, 3 as documents, 4 as archives and 5 as everything
        // else.
        managerAdapter = new FileManagerAdapter(getActivity(), StaticArrays.fileManagerIcons, StaticArrays.fileManagerNames);
        file_manager_grid.setAdapter(managerAdapter);

        // Each record gets its own try, so one failing record is skipped and the rest are still
        // sorted.
        for (int i = 0; i < downloadDataList.size(); i++) {
            try {
                // The directory is fixed; for a record named song.MP3 the path ends in
                // IndianBrowserDownloads/song.MP3.
                downloadPath = Environment.getExternalStorageDirectory() + "/IndianBrowserDownloads/" + downloadDataList.get(i).getName();
                File file = new File(downloadPath);
                // The extension is the part after the last dot of the file URI; a name without a
                // dot gives an empty string.
                String extention = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                // Lower-casing lets upper-case names match the MIME table: MP3 becomes mp3, which
                // maps to an audio type, so the earlier example lands in musicList.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extention.toLowerCase());
                // A missing or unknown extension gives a null type, and that file joins othersList.
                if (mimeType == null) {
                    othersList.add(downloadDataList.get(i));
                } else {
                    try {
                        // Checks run top to bottom and the first matching prefix wins; a type such
                        // as application/pdf matches none of them and falls through to othersList.
                        if (mimeType.startsWith("audio")) {
                            try {
                                musicList.add(downloadDataList.get(i));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else if (mimeType.startsWith("image")) {
                            try {
                                imageList.add(downloadDataList.get(i));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else if (mimeType.startsWith("video")) {
                            try {
                                videoList.add(downloadDataList.get(i));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else if (mimeType.startsWith("text")) {
                            try {
                                documentList.add(downloadDataList.get(i));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else if (mimeType.startsWith("application/zip") || mimeType.startsWith("application/x-rar-compressed")) {
                            try {
                                zipList.add(downloadDataList.get(i));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else if (mimeType.startsWith("application/octet-stream")) {
                            try {
                                zipList.add(downloadDataList.get(i));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            try {
                                othersList.add(downloadDataList.get(i));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Positions above 5 match no branch, and such a tap does nothing.
        file_manager_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each branch follows the same pattern: start FileManagerData with a non-empty
                // list and return, otherwise show the toast.
                if (i == 0) {
                    try {
                        if (musicList.size() > 0) {
                            try {
                                Intent intent = new Intent(getActivity(), FileManagerData.class);
                                intent.putParcelableArrayListExtra("fileLists", musicList);
                                startActivity(intent);
                                // Returning here skips the toast; if building or starting the
                                // intent throws, control falls through and the toast is shown
                                // instead.
                                return;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Reached when the music list has no entries, or when starting the
                        // activity failed.
                        Toast.makeText(getActivity(), "empty folder", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (i == 1) {
                    try {
                        if (imageList.size() > 0) {
                            try {
                                Intent intent = new Intent(getActivity(), FileManagerData.class);
                                intent.putParcelableArrayListExtra("fileLists", imageList);
                                startActivity(intent);
                                return;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        Toast.makeText(getActivity(), "empty folder", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (i == 2) {
                    try {
                        if (videoList.size() > 0) {
                            try {
                                Intent intent = new Intent(getActivity(), FileManagerData.class);
                                intent.putParcelableArrayListExtra("fileLists", videoList);
                                startActivity(intent);
                                return;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        Toast.makeText(getActivity(), "empty folder", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (i == 3) {
                    try {
                        if (documentList.size() > 0) {
                            try {
                                Intent intent = new Intent(getActivity(), FileManagerData.class);
                                intent.putParcelableArrayListExtra("fileLists", documentList);
                                startActivity(intent);
                                return;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        Toast.makeText(getActivity(), "empty folder", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (i == 4) {
                    try {
                        if (zipList.size() > 0) {
                            try {
                                Intent intent = new Intent(getActivity(), FileManagerData.class);
                                intent.putParcelableArrayListExtra("fileLists", zipList);
                                startActivity(intent);
                                return;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        Toast.makeText(getActivity(), "empty folder", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (i == 5) {
                    try {
                        if (othersList.size() > 0) {
                            try {
                                Intent intent = new Intent(getActivity(), FileManagerData.class);
                                intent.putParcelableArrayListExtra("fileLists", othersList);
                                startActivity(intent);
                                return;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        Toast.makeText(getActivity(), "empty folder", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        return view;
    }
}
