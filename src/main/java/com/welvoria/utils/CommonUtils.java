package com.welvoria.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Parcelable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Image helpers for uploads and chat thumbnails, and sharing a text with a link.
 */
public class CommonUtils {

    /** Longest side, in pixels, of an image after compressImage. */
    private static final int MAX_IMAGE_SIZE = 1024;

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    /**
     * Writes a copy of the image at the path, turned upright from its EXIF orientation, scaled so
     * that its longer side is at most 1024 px and saved as JPEG (quality 80) in the app's temporary
     * folder; returns the copy's path, or the given path when the image cannot be read.
     */
    public static String compressImage(String filePath) {
        try {
            Bitmap bitmap = checkRotation(filePath);
            if (bitmap == null) {
                return filePath;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int longest = Math.max(width, height);
            if (longest > MAX_IMAGE_SIZE) {
                float scale = (float) MAX_IMAGE_SIZE / longest;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
            }
            File compressed = File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg");
            FileOutputStream out = new FileOutputStream(compressed);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
            return compressed.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /** Decodes the image at the path and turns it upright from its EXIF orientation. */
    public static Bitmap checkRotation(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return null;
        }
        try {
            int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /** Packages of the apps offered first when sharing a job. */
    public static List<String> getShareApplication() {
        return new ArrayList<>(Arrays.asList("com.whatsapp", "com.google.android.gm", "com.linkedin.android", FACEBOOK_PACKAGE, "com.twitter.android"));
    }

    /**
     * Opens the share chooser for the text: the installed apps among shareApplications come first,
     * and Facebook, which takes only a link, gets the link alone.
     */
    public static void Share(Context context, List<String> shareApplications, String text, String link) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        List<Intent> targetedIntents = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(shareIntent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (shareApplications.contains(packageName)) {
                Intent targeted = new Intent(Intent.ACTION_SEND);
                targeted.setType("text/plain");
                targeted.putExtra(Intent.EXTRA_TEXT, FACEBOOK_PACKAGE.equals(packageName) ? link : text);
                targeted.setClassName(packageName, resolveInfo.activityInfo.name);
                targetedIntents.add(targeted);
            }
        }

        Intent chooser = Intent.createChooser(shareIntent, "Share via");
        if (!targetedIntents.isEmpty()) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedIntents.toArray(new Parcelable[targetedIntents.size()]));
        }
        context.startActivity(chooser);
    }
}
