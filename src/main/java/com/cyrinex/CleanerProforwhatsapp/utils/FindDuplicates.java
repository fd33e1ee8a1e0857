/*
 * Walks a folder tree and puts each file's path in a list kept under the SHA-256 of its bytes.
 * Subfolders are scanned as they are met, and every call fills the caller's one map. A list with
 * two or more paths is a group of identical files. A file that cannot be opened or read is printed
 * and left out of the map.
 */
package com.cyrinex.CleanerProforwhatsapp.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Groups files by their content: each file's path goes in the list kept under its content's
 * SHA-256, so a list of two or more paths holds identical files.
 */
public class FindDuplicates {

    public static void findDuplicateFiles(Map<String, List<String>> lists, File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a path that is not a folder or cannot be listed, so a missing
        // folder adds nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findDuplicateFiles(lists, file);
            } else {
                try {
                    String key = digest(file);
                    List<String> list = lists.get(key);
                    if (list == null) {
                        list = new ArrayList<>();
                        lists.put(key, list);
                    }
                    // The first path for a hash creates its list, and each later copy is appended
                    // in listing order.
                    list.add(file.getPath());
                } catch (IOException | NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String digest(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, read);
            }
        }
        // Signum 1 keeps the number non-negative. toString(16) drops leading zero digits, so keys
        // can differ in length, but every key goes through the same conversion and equal contents
        // still match.
        return new BigInteger(1, messageDigest.digest()).toString(16);
    }
}
