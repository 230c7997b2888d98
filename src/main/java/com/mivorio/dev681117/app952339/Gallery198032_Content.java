/*
 * Shows the bundled photos in a swipeable pager, one PhotoViewerFragment per entry of the parallel
 * file, title and caption string arrays, and offers caption toggling, sharing and
 * set-as-wallpaper. Page-change callbacks and the captions menu item push the shared captionsShown
 * flag into live fragments, which the adapter tracks by position through weak references. The flag
 * also survives recreation through the saved-state bundle. Sharing copies the asset into
 * app-private storage and offers it through a file-provider URI in a chooser. Setting a wallpaper
 * first needs external-storage write permission (request code 2); it then either streams the asset
 * into WallpaperManager or exports it to the public pictures folder and opens an attach-data
 * chooser for its media-store URI, while the wallpaper-changed receiver reports success for direct
 * sets.
 */
package com.mivorio.dev681117.app952339;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery198032_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Bundle key under which onSaveInstanceState stores captionsShown and from which onCreate and
     * onRestoreInstanceState read it back.
     */
    private static final String CAPTIONSTATE_KEY = "CaptionState";

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager photoPager;
    int currentPosition = -1;
    /**
     * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
     */
    private boolean restorePositionEnabled = true;
    /**
     * Computed once when the activity object is built; it gates the context-menu item, the
     * options-menu item and setAsWallpaper.
     */
    private boolean wallpaperEnabled = !DeviceFeatures.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsAvailable = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens only while this activity
     * exists.
     */
    private final WallpaperChangeReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared by the receiver or on
     * failure, so the success toast appears only for a wallpaper this activity set itself.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Field initializers run in declaration order, so captionsAvailable is already true here;
     * onCreate assigns this field again anyway.
     */
    private boolean captionsShown = captionsAvailable;
    /**
     * Holds request code 2 so the rationale dialog's listener can pass it to requestPermissions;
     * onRequestPermissionsResult handles that same code.
     */
    private int permissionRequestCode;
    /**
     * Static, so every instance of this activity shares one settings object.
     */
    private static ThemeSettings themeSettings = new ThemeSettings();
    private ImageLoader imageLoader = null;

    // copies the photo asset into the public pictures folder and returns the file URI of the copy
    private Uri exportPhotoToGallery(int position, boolean setAsWallpaper) {
        // An empty path means the position is out of range or its array entry is blank; then
        // nothing is exported and null is returned.
        String assetPath = getPhotoAssetPath(position);
        Uri retval = null;
        Uri assetUri = null;
        File out = null;
        if (assetPath != "") {
            assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String baseName = assetUri.getLastPathSegment();
                String extension = baseName.substring(baseName.lastIndexOf("."));
                // For a wallpaper the file is always named "wallpaper" plus the asset's extension,
                // e.g. "cat.png" becomes wallpaper.png, or wallpaper1.png if that already exists.
                if (setAsWallpaper) {
                    if (baseName == null || "".equals(baseName)) {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = baseName.substring(baseName.lastIndexOf("."));
                        baseName = "wallpaper";
                    }
                } else {
                    if (baseName == null || "".equals(baseName)) {
                        baseName = "image";
                        extension = ".jpg";
                    }
                }
                File picDir;
                // API 8 and later use the public pictures directory; older versions build the same
                // Pictures subfolder path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Kawaii Loli Wallpaper");
                } else {
                    picDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Kawaii Loli Wallpaper");
                }
                // If the folder cannot be created, opening the output file later throws an
                // IOException, which the catch below handles.
                if (!picDir.exists()) {
                    picDir.mkdirs();
                }
                String bestFileUrl = picDir.getAbsolutePath();
                if (bestFileUrl != null) {
                    bestFileUrl = uniqueFileUrl(bestFileUrl, baseName, extension);
                }
                if (bestFileUrl != null) {
                    retval = Uri.parse(bestFileUrl);
                    if (retval != null) {
                        out = new File(retval.getPath());
                    }
                }
                if (out != null) {
                    try {
                        // openFd works only on assets stored uncompressed in the package; for a
                        // compressed asset it throws, which also ends in the catch below.
                        AssetFileDescriptor in = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(in, out);

                        // Tell the media scanner about the new file so that it is immediately available to the user.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, retval);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy is removed, and null tells the caller that nothing was copied.
                        out.delete();
                        retval = null;
                    }
                }
            }
        }
        return retval;
    }

    private static String uniqueFileUrl(String folderPath, String baseName, String ext) {
        String fileName = baseName + ext;
        int indexer = 0;
        File f = new File(folderPath, fileName);
        while (f.exists()) {
            ++indexer;
            fileName = baseName + indexer + ext;
            f = new File(folderPath, fileName);
        }
        return "file://" + folderPath + File.separator + fileName;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, both the page being left and the one coming in get the current caption
        // state without animation; position + 1 past the last page is dropped by the range check
        // in updateFragmentCaptions.
        updateFragmentCaptions(position, captionsShown, false);
        updateFragmentCaptions(position + 1, captionsShown, false);
    }

    @Override
    public void onPageSelected(int position) {
        photoPager.activeView = null;
        updateFragmentCaptions(position, captionsShown, false);
    }

    @Override
    protected boolean isNavigationEnabled() {
        return true;
    }

    @Override
    public String[] getActivityClasses() {
        Resources res = getResources();
        return res.getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getPageTitle() {
        return "Photo";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery198032_activity_title);
    }

    @Override
    protected boolean isAdEnabled() {
        return themeSettings.isAdEnabled(this, "none");
    }

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public int getThemeResId() {
        int result = super.getThemeResId();
        // switch unpinned detail styles to their pinned variants
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        if (result == R.style.DetailOverrides_UnpinnedNoImage)
            result = R.style.DetailOverrides_PinnedNoImage;
        return result;
    }

    @Override
    public void loadContentAd() {
        // Loads the content ad into the same layout that onCreate fills.
        super.loadContentAd();
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdHelper.loadAd(this, contentAdLayout, AdConfig.AdPosition.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = photoPager.getCurrentItem();
        if (position != -1) {
            Intent intent;

            // Group ids act as action codes and match those given in onCreateContextMenu: 1 is
            // wallpaper and 3 is share; group 2 is accepted but does nothing.
            switch (item.getGroupId()) {
                case 1: // wallpaper
                    if (wallpaperEnabled) {
                        // Goes through the permission step, so the wallpaper is set either now or
                        // once the user grants the permission.
                        requestStoragePermissionAndSetWallpaper();
                    }
                    break;
                case 2: // save
                    break;
                case 3: // share
                    if (shareEnabled) {
                        intent = createShareChooser(position);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        } else return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.Gallery198032_activity_title);

        // A restored activity keeps the user's last caption choice (default true); a fresh one
        // starts from captionsAvailable.
        if (savedInstanceState != null) {
            // restore changed non-PRef settings
            captionsShown = savedInstanceState.getBoolean(CAPTIONSTATE_KEY, true);
        }
        else {
            captionsShown = captionsAvailable;
        }

        // The loader is handed to every fragment the adapter creates, so it has to exist before
        // setAdapter below.
        imageLoader = ImageLoader.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The broadcast arrives for any wallpaper change, including ones from other apps; the
        // receiver reacts only while wallpaperSetPending is true.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        photoPager = findViewById(R.id.pager);
        // Converts 16 dp to pixels, e.g. 32 px at density 2.0, to leave a gap between neighbouring
        // pages while swiping.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        photoPager.setPageMargin(pageMargin);

        photoPager.setAdapter(pagerAdapter);
        photoPager.setOnPageChangeListener(this);

        if (restorePositionEnabled) {
            Bundle extras = getIntent().getExtras();
            // A missing extra or -1 leaves the pager on page 0; any other value jumps there
            // directly, without scroll animation.
            int startFrom = -1;
            if (extras != null) {
                startFrom = extras.getInt("index_position", -1);
            }
            if (startFrom != -1) {
                photoPager.setCurrentItem(startFrom, false);
            }
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdHelper.loadAd(this, contentAdLayout, AdConfig.AdPosition.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // Every item uses item id 0, so onContextItemSelected tells the items apart only by their
        // group id.
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // remove "captions" if none
        if (menu != null) {
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }
            // remove "set as wallpaper" if not supported
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        // The share action is added in code, not inflated; it uses id R.id.share, which
        // onOptionsItemSelected matches, and always shows as an action-bar icon.
        if (shareEnabled) {
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate, so the receiver is not left registered
        // after the activity is gone.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.captions:
                // The current page toggles with animation; the loop below switches every other
                // live fragment without animation.
                captionsShown = !captionsShown;
                int position = photoPager.getCurrentItem();
                updateFragmentCaptions(position, captionsShown, true);
                // update all other fragments
                for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                    Fragment fragment = null;
                    WeakReference<Fragment> wr = pagerAdapter.fragmentRefs.get(i);
                    if (wr != null) {
                        fragment = wr.get();
                    }
                    PhotoViewerFragment viewer = (PhotoViewerFragment) fragment;
                    if ((i != position) && (viewer != null)) {
                        viewer.setCaptionsVisible(captionsShown, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                requestStoragePermissionAndSetWallpaper();
                return true;
            case R.id.share:
                int position2 = photoPager.getCurrentItem();
                Intent chooser = createShareChooser(position2);
                // Null when sharing is off or the copy failed; then nothing starts.
                if (chooser != null) {
                    startActivity(chooser);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 matches the request from requestStoragePermissionAndSetWallpaper; a grant sets
        // the wallpaper for the page that is current when the answer arrives, and a denial does
        // nothing.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(photoPager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Uses the same default as onCreate, so both restore paths agree on a missing key.
        if (savedInstanceState != null) {
            // restore changed non-PRef settings
            captionsShown = savedInstanceState.getBoolean(CAPTIONSTATE_KEY, true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean(CAPTIONSTATE_KEY, captionsShown);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Copies the asset in 8 KB chunks through buffered streams; the copy is complete only after
     * output.close flushes the buffer. Errors are logged and rethrown, so exportPhotoToGallery can
     * delete the partial file and return null.
     */
    private static void copyAssetToFile(AssetFileDescriptor in, File out)
            throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            int bytesRead;
            input = new BufferedInputStream(in.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(out));
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Copies the asset into the app's files directory under a name made of the current time in
     * milliseconds plus the asset's extension, e.g. "<millis>.png", then shares it through a
     * content URI under the authority package name + ".provider". The read-grant flag lets the
     * receiving app open that URI. Any failure, including an empty asset path, yields null.
     */
    private Intent createShareIntent(int position) {
        Intent shareIntent = null;
        if (shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String assetPath = getPhotoAssetPath(position);

            if (assetPath != "") {
                String ext = assetPath.substring(assetPath.lastIndexOf("."));
                String name = String.valueOf(System.currentTimeMillis()) + ext;
                File out = new File(getFilesDir(), name);
                // Both streams are closed on every path, also when the copy fails.
                try (InputStream in = getAssets().open(assetPath);
                     OutputStream outstream = new FileOutputStream(out)) {
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at the end of the stream, so the loop stops on the first
                    // non-positive count.
                    while ((len = in.read(buf, 0, 1024)) > 0) {
                        outstream.write(buf, 0, len);
                    }
                    // Closing before the URI is built makes sure all bytes are written before
                    // another app can read the file; try-with-resources closes both streams again
                    // on exit.
                    outstream.close();
                    in.close();

                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName()+".provider", out);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (Exception e) {
                    shareIntent = null;
                }
            } else {
                shareIntent = null;
            }
        }
        return shareIntent;

    }

    /**
     * Wraps the share intent in a chooser titled with share_using; a null intent from
     * createShareIntent makes this return null as well.
     */
    private Intent createShareChooser(int position) {
        Intent retval = null;
        if (shareEnabled) {
            Intent intent = createShareIntent(position);
            if (intent != null) {
                retval = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return retval;
    }

    /**
     * Maps a pager position to the asset path under the gallery folder, using the same prefix that
     * PhotoPagerAdapter.getItem builds. It returns "" for an out-of-range position or a blank
     * entry, e.g. position 3 with a three-entry array, and every caller checks for "" before using
     * the path.
     */
    private String getPhotoAssetPath(int position) {
        String assetPath = "";
        Resources res = getResources();
        String[] photoAsset = res.getStringArray(R.array.Gallery198032_photo_files);
        if (position >= 0 && position < photoAsset.length) {
            if (!"".equals(photoAsset[position])) {
                assetPath = "Gallery198032/gallery_952339_681117_198032" + "/" + photoAsset[position];
            }
        }
        return assetPath;
    }

    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            // The direct WallpaperManager route is taken only below API 9 when WallpaperHelper
            // reports no chooser support; in every other case the photo is exported and handed to
            // a chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserSupported()) {
                String assetPath = getPhotoAssetPath(position);
                if (assetPath != "") {
                    // the result is reported later by the wallpaper-changed receiver
                    try {
                        // Set before setStream, so the wallpaper-changed broadcast that follows
                        // finds it true and shows the success toast.
                        wallpaperSetPending = true;
                        InputStream in = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(in);
                        } finally {
                            in.close();
                        }
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    // set to use system wallpaper setting activity
                    String assetPath = getPhotoAssetPath(position);
                    if (assetPath != "") {
                        // first, export file
                        Uri exportedUri = exportPhotoToGallery(position, wallpaperEnabled);
                        if (exportedUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File out = new File(exportedUri.getPath());
                        // look up the exported file in the media store, or insert it
                        Uri imageUri = null;
                        final String path = out.getAbsolutePath();
                        // Looks for a media-store row whose DATA column equals the exported file's
                        // absolute path and reuses its _ID; when none is found and the file
                        // exists, a new row pointing at the file is inserted instead.
                        Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{path}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (out.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);
                            imageUri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // Closed after both branches, whether or not a row was found.
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (imageUri != null) {
                            // ACTION_ATTACH_DATA asks the chosen app to use the image; the grant
                            // flags let it access the media-store URI.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(imageUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                // no activity handles the chooser; fall back
                                if (WallpaperHelper.hasSystemPicker())
                                    WallpaperHelper.openSystemPicker(this);
                                else {
                                    // With neither a chooser nor a system picker available, this
                                    // repeats the direct stream route from the old-platform
                                    // branch, with the same pending flag and failure toast.
                                    try {
                                        if (assetPath != "") {
                                            // the result is reported later by the wallpaper-changed receiver
                                            try {
                                                wallpaperSetPending = true;
                                                InputStream in = getResources().getAssets().open(assetPath);
                                                try {
                                                    WallpaperManager.getInstance(this).setStream(in);
                                                } finally {
                                                    in.close();
                                                }
                                            } catch (IOException ioe) {
                                                wallpaperSetPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When the permission is already granted, the wallpaper is set at once for the current page.
     * Otherwise, if a rationale is due, a dialog explains the request: OK asks for the permission
     * and Cancel falls to the default case and does nothing. Without a rationale the request is
     * made directly. In both cases the answer comes back through onRequestPermissionsResult with
     * code 2.
     */
    private void requestStoragePermissionAndSetWallpaper() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String message = getString(R.string.file_save_permission_request);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which)
                            {
                                case Dialog.BUTTON_NEUTRAL:
                                    break;
                                case Dialog.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Gallery198032_Content.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
                    builder.create().show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setAsWallpaper(photoPager.getCurrentItem());
        }
    }

    /**
     * instantiateItem returns the adapter's existing fragment for the position or creates one
     * through getItem, and records it in fragmentRefs. The range check turns positions such as -1
     * or count into no-ops.
     */
    private void updateFragmentCaptions(int position, boolean showCaptions, boolean useAnimation) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment viewer = (PhotoViewerFragment) pagerAdapter.instantiateItem(photoPager, position);
            if (viewer != null) {
                viewer.setCaptionsVisible(showCaptions, useAnimation);
            }
        }
    }

    /**
     * Builds one PhotoViewerFragment per entry of the photo file array and keeps weak references
     * to them by position, so the activity can reach live pages without keeping them from being
     * collected.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by pager position; destroyItem clears an entry's reference, and instantiateItem
         * replaces it.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> wr = fragmentRefs.get(position);
            if (wr != null) {
                wr.clear();
            }
        }

        @Override
        public int getCount() {
            Resources res = getResources();
            // The count is read from resources on each call; getItem indexes the title and caption
            // arrays by the same position, so those arrays need at least as many entries as this
            // one.
            return res.getStringArray(R.array.Gallery198032_photo_files).length;
        }

        @Override
        public Fragment getItem(int i) {
            Fragment retval = null;

            Resources res = getResources();
            if (res != null) {
                String[] fileNames = res.getStringArray(R.array.Gallery198032_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery198032_photo_titles);
                String[] descriptions = res.getStringArray(R.array.Gallery198032_photo_captions);
                if ((fileNames != null) && (titles != null) && (descriptions != null)) {
                    // Passes the current captionsShown, so a page created after a toggle already
                    // matches it.
                    retval = PhotoViewerFragment.newInstance("Gallery198032" + "/" + "gallery_952339_681117_198032" + "/" + fileNames[i],
                            titles[i],
                            descriptions[i],
                            captionsShown, imageLoader);
                }
            }
            return retval;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            Fragment createdFragment = null;
            // The superclass returns the fragment it already holds for this position, or a new one
            // from getItem; any old weak reference is cleared and replaced by one to that
            // fragment.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                createdFragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> wr = fragmentRefs.get(position);
                if (wr != null) {
                    wr.clear();
                }
                wr = new WeakReference<Fragment>(createdFragment);
                fragmentRefs.put(position, wr);
            }
            return obj;
        }
    }

    /**
     * Reacts to every wallpaper-changed broadcast but shows the toast only while
     * wallpaperSetPending is true, then clears the flag, so one set produces at most one toast.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // if pending
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }
}
