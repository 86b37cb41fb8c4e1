/*
 * Holds mutable static settings and one static list that every screen reaches directly.
 * listAllImages fills that list by walking a folder tree.
 */
package com.lorranix.pixelproeffect.util;

import java.io.File;
import java.util.ArrayList;

/**
 * Values shared by the screens: the creation folder and its listed images, the privacy page and
 * the app's name and package for share texts.
 */
public class Pixel_Glob {
    /**
     * The list is only ever appended to here, so calling listAllImages twice without clearing it
     * lists each file twice.
     */
    public static ArrayList<String> IMAGE_GALLERY = new ArrayList<>();
    public static String Edit_Folder_name = "PixelProEffect";
    public static String privacy_link = "file:///android_asset/privacy.html";
    public static String app_name = "Pixel Pro Effect";
    public static String package_name = "com.lorranix.pixelproeffect";

    /**
     * Adds the path of every image file under the folder to IMAGE_GALLERY. A missing folder adds
     * none.
     */
    public static void listAllImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lower-casing makes the extension check case-insensitive, so PHOTO.JPG is kept. The
            // order follows listFiles, which promises none.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                listAllImages(file);
            } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                IMAGE_GALLERY.add(file.getAbsolutePath());
            }
        }
    }
}
