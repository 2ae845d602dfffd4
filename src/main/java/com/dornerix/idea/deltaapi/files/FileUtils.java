/*
 * Utilities for loading a properties resource from the classpath and for turning file metadata
 * into display-ready label and value pairs. The two readFileInfo overloads build ordered lists for
 * a java.io.File or a VirtualFile. Both format sizes with prettyFileSize, and the java.io.File
 * overload also formats the modification time with prettyFileDate.
 */
package com.dornerix.idea.deltaapi.files;

import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class FileUtils {

    /**
     * @param path resource path, absolute from the classpath root
     */
    public static Properties readProperties(String path) throws IOException {
        Properties properties = new Properties();
        // The path is resolved relative to this class, so a path without a leading slash is looked
        // up inside this package; a missing resource becomes FileNotFoundException.
        InputStream inputStream = FileUtils.class.getResourceAsStream(path);
        if (inputStream == null) throw new FileNotFoundException(path);
        // The reader uses the platform default charset, and closing it through try-with-resources
        // also closes the resource stream.
        try (InputStreamReader inputStreamReader = new InputStreamReader(inputStream)) {
            properties.load(inputStreamReader);
        }
        return properties;
    }


    public static List<Pair<String,String>> readFileInfo(File file) {
        List<Pair<String,String>> attrs = new ArrayList<Pair<String,String>>();

        String lastModified= prettyFileDate(file.lastModified());
        String size= prettyFileSize(file.length());

        attrs.add(new Pair<String, String>("Name", file.getName()));
        attrs.add(new Pair<String, String>("Path", file.getAbsolutePath()));
        attrs.add(new Pair<String, String>("Type", file.isDirectory()?"directory":"file"));
        attrs.add(new Pair<String, String>("Last modified", lastModified));
        attrs.add(new Pair<String, String>("Size",size));
        // A missing file still gets all five entries, since length and lastModified return 0 for
        // it, and then an extra Exists=false entry.
        if(!file.exists())
            attrs.add(new Pair<String, String>("Exists","false"));
        return attrs;
    }

    static public String prettyFileDate(long date) {
        // A new formatter per call keeps this usable from several threads, since SimpleDateFormat
        // is not thread-safe; the time is shown in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * @return format B KB MB GB TB
     */
    static public String prettyFileSize(long size) {
        // Zero and negative sizes both return a plain "0" with no unit.
        if (size <= 0)
            return "0";

        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        // The group is the power of 1024; for example 1536 gives 3.19 divided by 3.01 rounded down
        // to 1, so "1.5 KB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

        // The pattern keeps at most one decimal and groups thousands, so 1024 gives "1 KB" and
        // 2048 gives "2 KB".
        return new DecimalFormat("#,##0.#").format(size
                                / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static List<Pair<String, String>> readFileInfo(VirtualFile file) {
        List<Pair<String,String>> attrs = new ArrayList<Pair<String,String>>();
        // A VirtualFile gets only name, path, type and size, with no date or existence entry.
        String size= prettyFileSize(file.getLength());

        attrs.add(new Pair<String, String>("Name", file.getName()));
        attrs.add(new Pair<String, String>("Path", file.getPath()));
        attrs.add(new Pair<String, String>("Type", file.isDirectory()?"directory":"file"));
        attrs.add(new Pair<String, String>("Size",size));
        return attrs;
    }
}
