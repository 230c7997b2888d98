/*
 * Shows the photos bundled in the app's assets as a grid of square thumbnails, where a tap opens a
 * content screen at that index and a long press offers set-as-wallpaper and share. The grid
 * adapter reads one string array of thumbnail names, and the menu actions resolve full asset paths
 * from a second array by the same position. Setting a wallpaper first checks the external-storage
 * write permission, storing the position in pendingPosition so the permission callback can resume.
 * applyWallpaper then either streams the asset straight into WallpaperManager or copies it into
 * the public Pictures folder and hands a MediaStore content URI to a "set as" chooser. A receiver
 * registered in onCreate and unregistered in onDestroy shows a success toast only while
 * wallpaperSetPending is true.
 */
package com.mivorio.dev681117.app952339;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery198032 extends MivorioActivity implements PhotoIndexCallbacks {

    /**
     * Nothing in this class reassigns this flag, so the share entry and the context-menu listener
     * are always present.
     */
    private static boolean canShare = true;
    /**
     * Computed once when the class loads, and shared by every instance and by the static holder
     * class; it gates the wallpaper menu entry and the start of applyWallpaper.
     */
    private static boolean canSetWallpaper = !DeviceFeatures.isWallpaperUnsupported();
    /**
     * Used only by isAdEnabled.
     */
    private static MivorioActivity.ThemeSettings themeSettings = new MivorioActivity.ThemeSettings();


    private Uri copyPhotoToPictures(int position, boolean isWallpaper) {
        Uri destUri = null;
        String picName = "", ext = ".jpg";
        File pictureFolder = null;

        String photoFile = getPhotoPath(position);

        // An empty array entry makes getPhotoPath return "", so there is nothing to copy.
        if (photoFile == "") {
            return null;
        }

        Uri uri = Uri.parse(photoFile);
        if (uri == null) {
            return null;
        }

        // For "Gallery198032/…/sunset.png" this is "sunset.png".
        String filename = uri.getLastPathSegment();

        // temp holds the extension including its dot, here ".png".
        String temp = filename.substring(filename.lastIndexOf("."));

        if (isWallpaper) {
            if (filename != null && !"".equals(filename)) {
                picName = "wallpaper";
                ext = filename.substring(filename.lastIndexOf("."));
            } else {
                picName = "wallpaper";
            }

        } else {
            if (filename != null && !"".equals(filename)) {
                picName = filename;
                ext = temp;
            } else {
                picName = "image";
            }
        }

        // API 8 and newer provide the public pictures directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // From API 8 the platform supplies the shared Pictures directory, and the copies go
            // into a named subfolder of it.
            pictureFolder = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Kawaii Loli Wallpaper");
        } else {
            pictureFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Kawaii Loli Wallpaper");
        }

        // mkdirs also creates any missing parent folders.
        if (!pictureFolder.exists()) {
            pictureFolder.mkdirs();
        }

        String destPath = pictureFolder.getAbsolutePath();
        if (destPath != null) {
            String newFileUri = uniqueFileUri(destPath, picName, ext);
            if (newFileUri != null) {
                destUri = Uri.parse(newFileUri);
            }
            if (destUri != null) {
                File destFile = new File(destUri.getPath());
                if (destFile != null) {
                    try {
                        // openFd reads the asset from the APK. Assets stored compressed raise an
                        // IOException here, which the catch below handles.
                        AssetFileDescriptor sourceFd = getResources().getAssets().openFd(photoFile);
                        copyAssetToFile(sourceFd, destFile);
                        // The scan broadcast lets the copy enter MediaStore. The scan does not
                        // finish at once, so applyWallpaper may still need to insert the row
                        // itself.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
                        sendBroadcast(mediaScanIntent);
                        return destUri;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy is removed, and null tells the caller that nothing was copied.
                        destFile.delete();
                        return null;
                    }
                }
            }
        }
        return null;
    }

    private static String uniqueFileUri(String folder, String filename, String extension) {
        int count = 0;
        String newFilename = filename + extension;
        File newFile = new File(folder, newFilename);
        while (newFile.exists()) {
            ++count;
            newFilename = filename + count + extension;
            newFile = new File(folder, newFilename);
        }
        return("file://" + folder + File.separator + newFilename);
    }

    /**
     * Copies the asset in 8 KB chunks and rethrows any IOException, so the caller can delete the
     * partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor source, File destination) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        byte[] sBuffer = new byte[8192];
        try {
            is = new BufferedInputStream(source.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destination));
            int read;
            // read returns -1 at end of stream. Only the bytes actually read are written, because
            // the last chunk is usually shorter than the buffer.
            while ((read = is.read(sBuffer)) != -1) {
                os.write(sBuffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output flushes its last bytes. An error there is rethrown like
            // a copy error.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * -1 means not yet looked up; onCreate fills it from ActivityLookup.
     */
    int galleryId = -1;

    /**
     * Maps a grid position to an asset path under the gallery folder, or "" for an empty entry.
     * The position must be within the photo_files array. Because menu positions come from the
     * thumbnail array, both arrays need the same order and length.
     */
    private String getPhotoPath(int position) {
        Resources res = getResources();
        String[] entries = res.getStringArray(R.array.Gallery198032_photo_files);
        if (!"".equals(entries[position])) {
            return ("Gallery198032/gallery_952339_681117_198032/" + entries[position]);
        } else {
            return ("");
        }
    }

    /**
     * Sets the photo at position as the wallpaper, either directly through WallpaperManager or
     * through a "set as" chooser that works on a MediaStore copy.
     */
    private void applyWallpaper(int position) {
        if (!canSetWallpaper) {
            return;  // Wallpaper setting isn't available on this device
        }

        // Before Gingerbread, and without chooser support, the asset stream goes straight to
        // WallpaperManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserSupported()) {
            String photoFile = getPhotoPath(position);
            if (photoFile != "") {
                try {
                    // Set before setStream so the WALLPAPER_CHANGED broadcast it causes shows the
                    // success toast. It is cleared again on failure so a later change shows no
                    // toast.
                    wallpaperSetPending = true;   // track this so we can notify user later
                    AssetManager assets = getResources().getAssets();
                    InputStream is = assets.open(photoFile);

                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    try {
                        wallpaperManager.setStream(is);
                    } finally {
                        // The finally closes the asset stream even when setStream throws.
                        is.close();
                    }
                } catch (IOException e) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }

        } else {

            // Chooser apps cannot read APK assets, so the photo is first copied to shared storage
            // and looked up in MediaStore.
            if (canSetWallpaper) {
                String photo = getPhotoPath(position);
                if (photo != "") {
                    Uri photoUri = copyPhotoToPictures(position, canSetWallpaper);
                    if (photoUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File photoFile = new File(photoUri.getPath());
                    String photoPath = photoFile.getAbsolutePath();

                    ContentResolver cr = getContentResolver();

                    // Looks up the MediaStore row whose DATA column equals the copy's absolute
                    // path, returning only its _ID.
                    Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[] {photoPath}, null);

                    Uri photoUriContent = null;

                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        // An id of 42 gives the images content URI with "/42" appended.
                        photoUriContent = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (photoFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, photoPath);
                        photoUriContent = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    // The cursor is closed whichever branch produced the URI.
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (photoUriContent != null) {
                        // ACTION_ATTACH_DATA with an image type reaches apps that can use an image
                        // as a wallpaper or contact photo. The grant flags let them open the
                        // content URI.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(photoUriContent, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            if (WallpaperHelper.hasSystemPicker()) {
                                WallpaperHelper.openSystemPicker(this);
                            } else { try {

                                if (photo != "") {
                                    try {
                                        wallpaperSetPending = true;   // track this so we can notify user later
                                        AssetManager assets = getResources().getAssets();
                                        InputStream is = assets.open(photo);

                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        try {
                                            wallpaperManager.setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                    } catch (IOException e1) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e1) {
                            }
                            }
                        }
                    }

                }
            }
        }
    }


    @Override
    protected final boolean hasDrawerMenu() {
        // No navigation drawer for this screen.
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        // The list of activity classes comes from a resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getPageTitle() {
        return ("Photo Index");
    }

    @Override
    protected final String getActivityTitle() {return getString(R.string.Gallery198032_activity_title);}

    @Override
    protected final boolean isAdEnabled() {
        // The ad decision is left to the theme settings, with the key "none".
        return themeSettings.isAdEnabled(this, "none");
    }

    @Override
    protected final void inflateLayout () {
        // The layout must contain the recycler and contentAdLayout views that onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadContentAd () {
        super.loadContentAd();
        // Loads an ad into the same container that onCreate fills.
        LinearLayout adView = findViewById(R.id.contentAdLayout);
        AdHelper.loadAd(this, adView);
    }


    private int selectedIndex = -1;
    /**
     * Only the direct WallpaperManager paths set this, so a wallpaper applied through the chooser
     * produces no toast from this activity.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Toasts once per pending direct set and then clears the flag, so wallpaper changes from other
     * sources show nothing.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }
    /**
     * This one instance is registered in onCreate and must be the same object that onDestroy
     * unregisters.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

    /**
     * Supplies one square thumbnail per name in the thumbnail array, loading images through the
     * shared ImageLoader. Taps and context-menu actions go back through the PhotoIndexCallbacks
     * listener.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private int thumbSize;
        private PhotoIndexCallbacks listener;
        Resources resources;
        private ImageLoader imageLoader = null;
        int fileArrayResId = R.array.Gallery198032_photo_index_files;
        String[] photoFiles;

        public ThumbnailAdapter(Context context, int thumbSize, PhotoIndexCallbacks listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            // The names are read once, and their count is the item count.
            photoFiles = resources.getStringArray(fileArrayResId);
            this.thumbSize = thumbSize;
            this.listener = listener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            // Every holder gets the same square size, which onCreate computes from the screen
            // width.
            return new ThumbnailHolder(view, thumbSize, listener);
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ThumbnailHolder tHolder = (ThumbnailHolder) holder;

            // An entry layout without a thumbnail view is left unbound.
            if (tHolder == null ||  tHolder.thumbnail == null) {
                return;
            }
            // The same asset folder prefix that getPhotoPath uses, applied to the thumbnail name.
            String photoFile = "Gallery198032/gallery_952339_681117_198032/" + photoFiles[position];

            ImageLoadCallback callback = new ImageLoadCallback(tHolder.thumbnail, photoFile);
            // The tag records the path this view was last bound to. When loadDrawable returns a
            // drawable immediately, it is shown and the tag is cleared.
            tHolder.thumbnail.setTag(photoFile);
            BitmapDrawable thumb = imageLoader.loadDrawable(photoFile, callback);

            if (thumb != null ) {
                tHolder.thumbnail.setImageDrawable(thumb);
                tHolder.thumbnail.setTag(null);
            }
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        /**
         * A tap reports the holder's current adapter position. The context menu is only attached
         * when at least one action is available.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoIndexCallbacks clickListener;

            public ThumbnailHolder(View entryView, int thumbSize, PhotoIndexCallbacks listener) {
                super(entryView);
                this.clickListener = listener;
                entryView.setOnClickListener(this);
                if (canSetWallpaper || canShare) {
                    entryView.setOnCreateContextMenuListener(this);
                }

                thumbnail = entryView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Sets the thumbnail to thumbSize by thumbSize pixels.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    int pos = getAdapterPosition();
                    clickListener.openContentAt(pos);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, and the group id picks the action: 1 for
                // wallpaper, 3 for share. onContextItemSelected decodes both.
                int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
                }
            }

        }

    }

    protected RecyclerView recyclerView;
    ThumbnailAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;

    private int itemSize = 0;
    private int spanCount = 0;

    private int layoutType = 1; // 0 = list, 1 = grid

    /**
     * Only calls through to the superclass, like the other lifecycle and menu overrides further
     * down.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position set in onCreateContextMenu.
        int pos = item.getItemId();
        // The item id carries the adapter position. getAdapterPosition returns NO_POSITION when
        // the holder was not bound when the menu opened.
        if (pos == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item); // Not a valid menu item
        }

        switch (item.getGroupId()) {
            case 1:
                if (canSetWallpaper) {
                    // Both are saved before any permission prompt, so onRequestPermissionsResult
                    // can apply the same photo once access is granted.
                    permissionRequestCode = PERMISSION_WRITE_EXTERNAL;
                    pendingPosition = pos;

                    // If the permission is missing, either an explanation dialog or the system
                    // request is shown. If it is already granted, the wallpaper is applied at
                    // once.
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {

                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            /* May want to show an explanation to the user *asynchronously* - don't block
                            thread waiting for the user's response! After the user sees the explanation,
                            try again to request the permission.
                            */

                            String prompt = getString(R.string.file_save_permission_request);

                            android.support.v7.app.AlertDialog dialog;

                            DialogInterface.OnClickListener requestPermissionListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // This uses the code stored above, which equals
                                            // PERMISSION_WRITE_EXTERNAL, so the result reaches the
                                            // matching case below.
                                            ActivityCompat.requestPermissions(Gallery198032.this,
                                                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            };

                            dialog = new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(prompt)
                                    .setPositiveButton(android.R.string.ok, requestPermissionListener)
                                    .setNegativeButton(android.R.string.cancel, requestPermissionListener)
                                    .create();

                            dialog.show();

                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},  PERMISSION_WRITE_EXTERNAL);
                        }

                    } else {
                        applyWallpaper(pendingPosition);
                    }

                }
                break;
            case 2:
                break;
            case 3:
                if (canShare) {
                    Intent sendIntent = null;
                    // Shares through a chooser, passing a content URI served by the app's
                    // file-asset provider rather than a file copy.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");

                    String filename = getPhotoPath(pos);
                    if (filename != "") {
                        // The URI is the provider authority followed by the asset path from
                        // getPhotoPath, so the provider must serve paths relative to the assets
                        // root.
                        final Uri photo = Uri.parse("content://com.mivorio.dev681117.app952339.provider.FileAssetProvider" + "/" + filename);
                        share.putExtra(Intent.EXTRA_STREAM, photo);

                        sendIntent = Intent.createChooser(share, getString(R.string.share_using));
                    }

                    if (sendIntent != null) {
                        startActivity(sendIntent);
                    }
                }

                break;
            default:
                return super.onContextItemSelected(item);
        }
        // Groups 1 to 3 count as handled, and any other group goes to the superclass.
        return true;
    }

    private int permissionRequestCode;
    /**
     * Request code shared by the direct request and the dialog path.
     */
    private final static int PERMISSION_WRITE_EXTERNAL = 2;

    private int pendingPosition;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only a grant resumes the wallpaper for the position saved before the prompt. A
            // denial or a cancelled request, which returns empty arrays, does nothing.
            case PERMISSION_WRITE_EXTERNAL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pendingPosition);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void openContentAt(int index) {
        // The content activity is looked up by class name at run time. If it is missing, the tap
        // does nothing. The index travels in the "index_position" extra, and CLEAR_TOP reuses an
        // existing instance in the task.
        try { Class<?> contentClass = Class.forName("com.mivorio.dev681117.app952339.Gallery198032_Content");
            Intent intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) { }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter wallpaperIntentFilter = new IntentFilter(
                Intent.ACTION_WALLPAPER_CHANGED);
        // Registered on every create and paired with the unregister in onDestroy.
        registerReceiver(wallpaperChangeReceiver, wallpaperIntentFilter);

        if (galleryId == -1) {
            galleryId = ActivityLookup.indexOfActivity(this);
        }

        setTitle(R.string.Gallery198032_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null)  {
            // calculate optimum spanCount based on screen dimensions
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Starts from a third of the shorter screen side, raises the column count when the
            // width does not divide evenly, then shares the width equally. At 1000×2000: itemSize
            // 333, spanCount 3, raised to 4, giving itemSize 250. At 1080×1920: 360, then 3
            // columns of 360.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            spanCount = display.getWidth() / itemSize;
            if (spanCount < (double) display.getWidth()/itemSize) {
                ++spanCount;
            }
            itemSize = display.getWidth()/spanCount;

            // use a list or grid layout manager
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // The adapter gets the per-column width as the thumbnail edge, and this activity as
            // the click listener.
            adapter = new ThumbnailAdapter(this, itemSize, this);

            if (layoutType == 1) {
                // The 4.0 spacing decoration is only added for the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            // set adapter
            recyclerView.setAdapter(adapter);
        }

        LinearLayout content = findViewById(R.id.contentAdLayout);
        // Loads the content ad when the screen is created.
        AdHelper.loadAd(this, content);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering the same receiver instance stops broadcasts from reaching a destroyed
        // activity.
        unregisterReceiver(wallpaperChangeReceiver);
    }

}
