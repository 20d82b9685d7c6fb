/*
 * Shows the videos in the New_Photo_Effects folder of external storage as a two-column grid, and
 * loads a banner ad. onCreate creates the folder if it is missing, scans it once for files whose
 * extension contains mkv, and passes that list to the inner MyVideoAdapter. Each row lets the user
 * play, share or delete its video. Play and share put the chosen path in FileUtils.folder2, and
 * share turns it into a media store URI through getVideoContentUri. Deleting a file starts a new
 * MyCreations, so the folder is scanned again. Back opens HomePage.
 */
package com.solnomex.birthdayphotoeffectvideomaker;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.solnomex.birthdayphotoeffectvideomaker.Util_Classes.VideoData;
import com.solnomex.birthdayphotoeffectvideomaker.Video_Lib.FileUtils;
import com.solnomex.birthdayphotoeffectvideomaker.View_Activities.HomePage;

import java.io.File;
import java.util.ArrayList;

public class MyCreations extends AppCompatActivity {

    public static String path;
    private RecyclerView recyclerView;
    private MyVideoAdapter myVideoAdapter;
    private ArrayList<VideoData> my_video_arrayList = new ArrayList<>();
    private VideoData myVideoData;
    private RecyclerView.LayoutManager layoutManager;
    TextView appname;

    private AdView mAdView;

    TextView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creations);



        // The completion callback is empty, and nothing in this activity depends on it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        Typeface tf = Typeface.createFromAsset(getAssets(), "berkshireswash.ttf");

        appname = findViewById(R.id.appname);
        appname.setSelected(true);
        appname.setTypeface(tf);

        ivBack = findViewById(R.id.back);

        recyclerView = findViewById(R.id.rvVideoAlbum);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // java.io.File ignores the leading and trailing slashes in the child name, so this
        // resolves to the folder directly under external storage.
        File file = new File(Environment.getExternalStorageDirectory(),"/New_Photo_Effects/");
        if (!file.exists()) {
            // A failed mkdirs only shows a toast; listFiles below then returns null and the grid
            // stays empty.
            if (!file.mkdirs()) {
                Toast.makeText(this, "Folder is not created,,Please try again!!!", Toast.LENGTH_SHORT).show();
            }
        }

        File[] listFile;

        listFile = file.listFiles();

        // listFiles() returns null when the folder could not be created or read
        if (listFile != null) {
            for (File files : listFile) {
                String videoPath = files.getAbsolutePath();
                // The extension is the piece after the last dot. For example, party.mkv gives
                // "mkv" and is added, while party.mp4 gives "mp4" and is skipped. The contains
                // check also accepts any longer extension that includes mkv.
                String[] n = videoPath.split("\\.");
                String ext = n[n.length - 1];
                if (ext.contains("mkv")) {
                    myVideoData = new VideoData();
                    myVideoData.setPath(videoPath);
                    my_video_arrayList.add(myVideoData);
                }
            }
        }

        // The adapter receives this same list object, so a later notify shows any changes made to
        // my_video_arrayList.
        myVideoAdapter = new MyVideoAdapter(my_video_arrayList,this);
        // Replaces the linear manager set above with a two-column grid. The grid is what is
        // shown.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recyclerView.setAdapter(myVideoAdapter);
        myVideoAdapter.notifyDataSetChanged();



        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
    /**
     * Same lookup as FinalVideo.getVideoContentUri. It reuses the row whose data path matches,
     * otherwise inserts a row if the file exists, and returns null when neither applies.
     */
    public static Uri getVideoContentUri(final Context context, final File videoFile) {
        final String filePath = videoFile.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);

        Uri uri = null;

        if ((cursor != null) && cursor.moveToFirst()) {
            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), String.valueOf(id));
        } else {
            if (videoFile.exists()) {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, filePath);
                uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        if (cursor != null) cursor.close();
        return uri;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notifying only rebinds the existing rows; the folder is not scanned again, so files
        // added elsewhere appear only after a new onCreate.
        myVideoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        myVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Binds each VideoData path to a grid cell showing a thumbnail, the file name, and play, share
     * and delete buttons. Its list is the activity's own list object, not a copy.
     */
    public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.MyViewHolder> {
        private ArrayList<VideoData> my_video_arrayList = new ArrayList<>();
        public String videoSelectedPath = null;
        private Context context;


        public MyVideoAdapter(ArrayList<VideoData> my_video_arrayList, Context context) {
            this.my_video_arrayList = my_video_arrayList;
            this.context = context;


        }







        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_published_video, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyVideoAdapter.MyViewHolder holder, final int position) {
            videoSelectedPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/New_Photo_Effects/"+holder.tvVideoname.getText();
            final VideoData myVideoData = my_video_arrayList.get(position);
            // Glide loads the video file path as a bitmap for the thumbnail, and the name shown is
            // only the last part of the path.
            Glide.with(context).asBitmap().load(myVideoData.getPath()).into(holder.ivVideo);
            holder.tvVideoname.setText(new File(myVideoData.getPath()).getName());
            holder.pl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen path is left in the static FileUtils.folder2 before PlaySaved
                    // starts, and this list activity then finishes.
                    FileUtils.folder2 = myVideoData.getPath();
                    context.startActivity(new Intent(context, PlaySaved.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

                    finish();
                }
            });
            holder.ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.folder2 = myVideoData.getPath();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);

                    Uri sendUri = getVideoContentUri(getApplicationContext(), new File(FileUtils.folder2));
                    // The MIME type is Matroska, which matches the mkv filter applied in onCreate.
                    shareIntent.setType("video/x-matroska");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, sendUri);

                    startActivity(Intent.createChooser(shareIntent, "Share Video"));
                }
            });

                    holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            File file = new File(myVideoData.getPath());

                           // Nothing happens when the file is already gone; a failed delete shows
                           // a toast and leaves the row in place.
                           if(file.exists()) {

                               if (file.delete()) {
                                   Toast.makeText(getApplicationContext(), "Deleted!!!", Toast.LENGTH_SHORT).show();
                                   // The deleted entry is still in the list, so notify alone keeps
                                   // showing it. A new MyCreations is started to rescan the
                                   // folder, and it replaces this instance.
                                   myVideoAdapter.notifyDataSetChanged();
                                   startActivity(new Intent(getApplicationContext(), MyCreations.class));
                                   finish();

                               } else {
                                   Toast.makeText(getApplicationContext(), "Not Deleted!!!", Toast.LENGTH_SHORT).show();
                               }
                           }
                        }
                    });


        }

        @Override
        public int getItemCount() {
            return my_video_arrayList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tvVideoname;
            private ImageView ivVideo,pl,ivShare,ivDelete;
            private RelativeLayout rlMain;

            public MyViewHolder(View view) {
                super(view);

                tvVideoname = view.findViewById(R.id.list_item_video_title);
                ivVideo = view.findViewById(R.id.list_item_video_thumb);
                pl = view.findViewById(R.id.timeline_play);
                ivShare = view.findViewById(R.id.ivShare);
                ivDelete = view.findViewById(R.id.ivDelete);
                rlMain = view.findViewById(R.id.mainl);

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


        // HomePage is reused when it is on top of the stack (SINGLE_TOP), or activities above an
        // existing HomePage are cleared (CLEAR_TOP); a new one is started only if neither applies.
        startActivity(new Intent(MyCreations.this, HomePage.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));


        finish();


    }
}
