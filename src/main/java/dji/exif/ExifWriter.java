package dji.exif;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import dji.thirdparty.a.a.i;
import dji.thirdparty.a.b.a.b_2;
import dji.thirdparty.a.b.b.c.g;
import dji.thirdparty.a.b.b.c.k;
import dji.thirdparty.a.b.b.h;
import dji.thirdparty.a.e;
import dji.thirdparty.a.f;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExifWriter {
    /**
     * Finds the destination directory with the same type key as the source one, adding it when
     * absent; returns null if the add fails.
     */
    private static g getOrCreateDirectory(k root, g old_dir) {
        g result = root.a(old_dir.j);
        if (result == null) {
            result = new g(old_dir.j);
            try {
                root.a(result);
            } catch (f e) {
                return null;
            }
        }
        return result;
    }

    // Returns the file's writable metadata, or an empty one built with the given fallback value when it has none
    private static k openMetadata(File dstfile, int imageType) throws e, f, IOException {
        h dstExif = null;
        k dstMetaData = null;
        i metadata = dji.thirdparty.a.g.a(dstfile);
        if (metadata instanceof b_2) {
            b_2 metadata2 = (b_2) metadata;
            if (metadata2 != null) {
                dstExif = metadata2.b();
                if (dstExif != null) {
                    dstMetaData = dstExif.c();
                }
            }
        } else {
            dstExif = (h) metadata;
            if (dstExif != null) {
                dstMetaData = dstExif.c();
            }
        }
        // With no usable metadata, the new container takes the existing Exif's value when there is
        // one, otherwise the caller's fallback.
        return dstMetaData == null ? new k(dstExif != null ? dstExif.b.a.a : imageType) : dstMetaData;
    }

    public static void writeExifData(File fd, Float apertureGeo, String shutterSpeed, Integer iso, Integer orientation, Integer colorspace, String make, String date) {
        try {
            // The exposure time goes through ExifInterface and is saved first, so the library
            // write below starts from a file that already holds it.
            ExifInterface exifInterface = new ExifInterface(fd.getAbsolutePath());
            exifInterface.setAttribute("ExposureTime", shutterSpeed);
            exifInterface.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Decodes only the bounds, so outWidth and outHeight are filled without allocating pixels;
        // an unreadable file leaves them at -1.
        BitmapFactory.decodeFile(fd.getAbsolutePath(), options);
        HashMap<dji.thirdparty.a.b.b.a.e, Object> mapOfTags = new HashMap<>();
        mapOfTags.put(dji.thirdparty.a.b.b.a.b_2.gI, Integer.valueOf(options.outWidth));
        mapOfTags.put(dji.thirdparty.a.b.b.a.b_2.gJ, Integer.valueOf(options.outHeight));
        mapOfTags.put(dji.thirdparty.a.b.b.a.b_2.hq, iso);
        mapOfTags.put(dji.thirdparty.a.b.b.a.b_2.ht, orientation);
        mapOfTags.put(dji.thirdparty.a.b.b.a.b_2.ex, colorspace);
        mapOfTags.put(dji.thirdparty.a.b.b.a.b_2.dy, apertureGeo);
        mapOfTags.put(dji.thirdparty.a.b.b.a.b_2.aN, make);
        mapOfTags.put(dji.thirdparty.a.b.b.a.b_2.eH, date);
        // The same date string fills both tag keys.
        mapOfTags.put(dji.thirdparty.a.b.b.a.b_2.eI, date);
        writeExifMap(fd, mapOfTags);
    }

    public static void writeExifMap(File file, HashMap<dji.thirdparty.a.b.b.a.e, Object> data) {
        String newFileName = file.getAbsolutePath() + ".tmp";
        File dstFile = new File(newFileName);
        try {
            OutputStream os;
            // 73 is passed as the fallback for metadata-less files; copyExifTags passes the same
            // value for its source.
            k dstMetaData = openMetadata(file, 73);
            g directory;
            List<g> dst_directory_list = dstMetaData.a();
            if (dst_directory_list.size() > 0) {
                directory = (g) dst_directory_list.get(0);
            } else {
                directory = dstMetaData.e();
            }
            for (Map.Entry<dji.thirdparty.a.b.b.a.e, Object> element : data.entrySet()) {
                // Removing the key before adding keeps one field per tag; values that are neither
                // Number nor String must be Number[] or the cast throws.
                directory.a(element.getKey());
                if (element.getValue() instanceof Number) {
                    directory.a(dji.thirdparty.a.b.b.c.i.a(element.getKey(), dstMetaData.j, (Number) element.getValue()));
                } else if (element.getValue() instanceof String) {
                    directory.a(dji.thirdparty.a.b.b.c.i.a(element.getKey(), dstMetaData.j, (String) element.getValue()));
                } else {
                    directory.a(dji.thirdparty.a.b.b.c.i.a(element.getKey(), dstMetaData.j, (Number[]) element.getValue()));
                }
            }
            // Output goes to a ".tmp" sibling; the original is replaced only after it is deleted,
            // and a failed rename leaves the data only in the temp file.
            os = new BufferedOutputStream(new FileOutputStream(dstFile));
            // The stream is not closed when this write throws, and errors are only printed, so
            // callers see no failure.
            new dji.thirdparty.a.b.a.a.a_2().a(file, os, dstMetaData);
            os.close();
            if (file.delete()) {
                dstFile.renameTo(file);
            }
        } catch (f e) {
            e.printStackTrace();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (e e3) {
            e3.printStackTrace();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
    }

    public static boolean copyExifTags(File src, File dst, List<dji.thirdparty.a.b.b.a.e> ignoreTags) {
        String newFileName = dst.getAbsolutePath() + ".tmp";
        File dstFile = null;
        OutputStream os = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Size is read from the destination, so the copied width and height tags describe the
        // image that receives them.
        BitmapFactory.decodeFile(dst.getAbsolutePath(), options);
        try {
            dstFile = new File(newFileName);
            k srcMetaData = openMetadata(src, 73);
            k dstMetaData = openMetadata(dst, srcMetaData.j);
            // Both files must share this value, since fields copied from the source keep their
            // encoding.
            if (srcMetaData.j != dstMetaData.j) {
                return false;
            }
            // makes sure the EXIF directory exists in the destination
            dstMetaData.e();
            List<g> src_directory_list = srcMetaData.a();
            int i = 0;
            while (i < src_directory_list.size()) {
                g directory = (g) src_directory_list.get(i);
                g directory2 = getOrCreateDirectory(dstMetaData, directory);
                if (directory2 != null) {
                    directory2.a(dji.thirdparty.a.b.b.c.i.a(dji.thirdparty.a.b.b.a.b_2.gI, srcMetaData.j, Integer.valueOf(options.outWidth)));
                    directory2.a(dji.thirdparty.a.b.b.c.i.a(dji.thirdparty.a.b.b.a.b_2.gJ, srcMetaData.j, Integer.valueOf(options.outHeight)));
                    List<dji.thirdparty.a.b.b.c.i> field_list = directory.a();
                    for (int j = 0; j < field_list.size(); j++) {
                        dji.thirdparty.a.b.b.c.i field = (dji.thirdparty.a.b.b.c.i) field_list.get(j);
                        // Ignored tags are still removed from the destination, so they end up
                        // absent rather than keeping an old value.
                        if (ignoreTags == null || !ignoreTags.contains(field.k)) {
                            directory2.a(field.k);
                            directory2.a(field);
                        } else {
                            directory2.a(field.k);
                        }
                    }
                }
                i++;
            }
            os = new BufferedOutputStream(new FileOutputStream(dstFile));
            new dji.thirdparty.a.b.a.a.a_2().a(dst, os, dstMetaData);
            os.close();
            // On success the temp file has been renamed, so the cleanup below finds nothing; after
            // a failure it deletes the partial temp file.
            if (dst.delete()) {
                dstFile.renameTo(dst);
            }
            return true;
        } catch (e e1) {
            e1.printStackTrace();
            return false;
        } catch (f e2) {
            e2.printStackTrace();
            return false;
        } catch (IOException e3) {
            e3.printStackTrace();
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e4) {
                }
            }
            if (dstFile != null && dstFile.exists()) {
                dstFile.delete();
            }
        }
    }
}
