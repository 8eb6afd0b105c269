package com.zennoren.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class PhotoUtils {
    /**拍照保存的文件*/
    public static File picFile;

    /**
     * 拍照 (request 1): the camera writes the picture into picFile, shared through the app's FileProvider.
     */
    public static void takePhoto(Activity activity) {
        File dir = new File(activity.getExternalFilesDir(null), "photo");
        dir.mkdirs();
        picFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, "com.zennoren.fileProvider", picFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 相册 (request 2): the picked picture comes back in the result's data.
     */
    public static void aldumPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 2);
    }
}
