/*
 * Rewrites the metadata of image files with Sanselan. Each result goes to a sibling file ending in
 * .tmp, then the original is deleted and the copy renamed over it. writeExifData stores the
 * exposure time through Android's ExifInterface, measures the image and gathers its tag values
 * into a map. It hands that map to writeExifMap, which reads the existing metadata through
 * openMetadata and replaces each mapped tag. copyExifTags merges the fields of every source
 * directory into the destination's metadata. Both public writers report success as a boolean and
 * print caught exceptions instead of throwing them.
 */
package dji.exif;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import org.apache.sanselan.ImageReadException;
import org.apache.sanselan.ImageWriteException;
import org.apache.sanselan.Sanselan;
import org.apache.sanselan.common.IImageMetadata;
import org.apache.sanselan.formats.jpeg.JpegImageMetadata;
import org.apache.sanselan.formats.jpeg.exifRewrite.ExifRewriter;
import org.apache.sanselan.formats.tiff.TiffImageMetadata;
import org.apache.sanselan.formats.tiff.constants.ExifTagConstants;
import org.apache.sanselan.formats.tiff.constants.TagInfo;
import org.apache.sanselan.formats.tiff.constants.TiffConstants;
import org.apache.sanselan.formats.tiff.write.TiffOutputDirectory;
import org.apache.sanselan.formats.tiff.write.TiffOutputField;
import org.apache.sanselan.formats.tiff.write.TiffOutputSet;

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
     * Finds the directory in root whose type matches old_dir, creating and adding an empty one
     * when absent; null means adding failed, and copyExifTags then skips that source directory.
     */
    private static TiffOutputDirectory getOrCreateDirectory(TiffOutputSet root, TiffOutputDirectory old_dir) {
        TiffOutputDirectory result = root.findDirectory(old_dir.type);
        if (result == null) {
            result = new TiffOutputDirectory(old_dir.type);
            try {
                root.addDirectory(result);
            } catch (ImageWriteException e) {
                return null;
            }
        }
        return result;
    }

    // Returns the file's writable metadata, or an empty one built with the given fallback value when it has none
    private static TiffOutputSet openMetadata(File dstfile, int imageType) throws ImageReadException, ImageWriteException, IOException {
        TiffImageMetadata dstExif = null;
        TiffOutputSet dstMetaData = null;
        IImageMetadata metadata = Sanselan.getMetadata(dstfile);
        if (metadata instanceof JpegImageMetadata) {
            JpegImageMetadata jpegMetadata = (JpegImageMetadata) metadata;
            if (jpegMetadata != null) {
                dstExif = jpegMetadata.getExif();
                if (dstExif != null) {
                    dstMetaData = dstExif.getOutputSet();
                }
            }
        } else {
            dstExif = (TiffImageMetadata) metadata;
            if (dstExif != null) {
                dstMetaData = dstExif.getOutputSet();
            }
        }
        // An existing EXIF block that yields no output set still lends its header byte order to
        // the new set; imageType is used only when the file has no EXIF block at all.
        return dstMetaData == null ? new TiffOutputSet(dstExif != null ? dstExif.contents.header.byteOrder : imageType) : dstMetaData;
    }

    /**
     * Stores the exposure time through ExifInterface and saves it before the Sanselan pass, so
     * openMetadata reads it back with the rest of the metadata; a failure there is only printed,
     * and the other tags are still written.
     */
    public static boolean writeExifData(File fd, Float apertureGeo, String shutterSpeed, Integer iso, Integer orientation, Integer colorspace, String make, String date) {
        try {
            ExifInterface exifInterface = new ExifInterface(fd.getAbsolutePath());
            exifInterface.setAttribute("ExposureTime", shutterSpeed);
            exifInterface.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight from the file without allocating the
        // pixels, and these give the width and length tags below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fd.getAbsolutePath(), options);
        HashMap<TagInfo, Object> mapOfTags = new HashMap<>();
        mapOfTags.put(ExifTagConstants.EXIF_TAG_EXIF_IMAGE_WIDTH, Integer.valueOf(options.outWidth));
        mapOfTags.put(ExifTagConstants.EXIF_TAG_EXIF_IMAGE_LENGTH, Integer.valueOf(options.outHeight));
        mapOfTags.put(ExifTagConstants.EXIF_TAG_ISO, iso);
        mapOfTags.put(ExifTagConstants.EXIF_TAG_ORIENTATION, orientation);
        mapOfTags.put(ExifTagConstants.EXIF_TAG_COLOR_SPACE, colorspace);
        // A Float aperture is a Number, so writeExifMap encodes it through the numeric branch,
        // like the Integer values.
        mapOfTags.put(ExifTagConstants.EXIF_TAG_FNUMBER, apertureGeo);
        mapOfTags.put(TiffConstants.TIFF_TAG_MAKE, make);
        // The same date string fills both the original and the create date, and each is stored as
        // an ASCII field.
        mapOfTags.put(ExifTagConstants.EXIF_TAG_DATE_TIME_ORIGINAL, date);
        mapOfTags.put(ExifTagConstants.EXIF_TAG_CREATE_DATE, date);
        return writeExifMap(fd, mapOfTags);
    }

    /**
     * Sets every entry of data on the file's first metadata directory and rewrites the file in
     * place; it answers true only when the lossless rewrite, the deletion of the original and the
     * rename of the temporary copy all succeed.
     */
    public static boolean writeExifMap(File file, HashMap<TagInfo, Object> data) {
        String newFileName = file.getAbsolutePath() + ".tmp";
        File dstFile = new File(newFileName);
        try {
            OutputStream os;
            TiffOutputSet dstMetaData = openMetadata(file, 73);
            TiffOutputDirectory directory;
            List<TiffOutputDirectory> dst_directory_list = dstMetaData.getDirectories();
            // Tags go into whichever directory comes first in the set; the EXIF directory is
            // created only when the set has no directories.
            if (dst_directory_list.size() > 0) {
                directory = dst_directory_list.get(0);
            } else {
                directory = dstMetaData.getOrCreateExifDirectory();
            }
            for (Map.Entry<TagInfo, Object> element : data.entrySet()) {
                // Removing the tag first makes a value already in the file get replaced rather
                // than stored twice.
                directory.removeField(element.getKey());
                if (element.getValue() instanceof Number) {
                    directory.add(TiffOutputField.create(element.getKey(), dstMetaData.byteOrder, (Number) element.getValue()));
                } else if (element.getValue() instanceof String) {
                    // Sanselan 0.97's create(TagInfo, int, String) counts a string as one byte, so
                    // the ASCII field is built with the length of the encoded string.
                    byte[] bytes = TiffConstants.FIELD_TYPE_ASCII.writeData(element.getValue(), dstMetaData.byteOrder);
                    directory.add(new TiffOutputField(element.getKey(), TiffConstants.FIELD_TYPE_ASCII, bytes.length, bytes));
                } else {
                    // Values that are neither Number nor String are cast to a Number array, so
                    // each map entry must hold one of those three kinds.
                    directory.add(TiffOutputField.create(element.getKey(), dstMetaData.byteOrder, (Number[]) element.getValue()));
                }
            }
            os = new BufferedOutputStream(new FileOutputStream(dstFile));
            // The stream is closed even when this write throws; errors are printed and answer false.
            try {
                new ExifRewriter().updateExifMetadataLossless(file, os, dstMetaData);
            } finally {
                os.close();
            }
            // When the original cannot be deleted, the method answers false and the rewritten
            // image stays at the .tmp path.
            if (file.delete()) {
                return dstFile.renameTo(file);
            }
        } catch (ImageWriteException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ImageReadException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies the metadata fields of src onto dst, leaving out and stripping the tags listed in
     * ignoreTags, then rewrites dst in place through a .tmp file; a null ignoreTags copies every
     * field.
     */
    public static boolean copyExifTags(File src, File dst, List<TagInfo> ignoreTags) {
        String newFileName = dst.getAbsolutePath() + ".tmp";
        File dstFile = null;
        OutputStream os = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The pixel size is measured from dst, whose image data is kept, not from src.
        BitmapFactory.decodeFile(dst.getAbsolutePath(), options);
        try {
            dstFile = new File(newFileName);
            TiffOutputSet srcMetaData = openMetadata(src, 73);
            // The source's byte order is the fallback for dst, so a dst without EXIF gets a new
            // set that matches the source.
            TiffOutputSet dstMetaData = openMetadata(dst, srcMetaData.byteOrder);
            // Source fields are added as they are, so both sets must share one byte order;
            // otherwise false is returned before anything is written.
            if (srcMetaData.byteOrder != dstMetaData.byteOrder) {
                return false;
            }
            // makes sure the EXIF directory exists in the destination
            dstMetaData.getOrCreateExifDirectory();
            List<TiffOutputDirectory> src_directory_list = srcMetaData.getDirectories();
            int i = 0;
            while (i < src_directory_list.size()) {
                TiffOutputDirectory directory = src_directory_list.get(i);
                TiffOutputDirectory dstDirectory = getOrCreateDirectory(dstMetaData, directory);
                if (dstDirectory != null) {
                    // Each matched directory first gets dst's measured size; if the source
                    // directory also has a width or length field, the loop below removes the
                    // measured one and copies the source's in its place.
                    dstDirectory.add(TiffOutputField.create(ExifTagConstants.EXIF_TAG_EXIF_IMAGE_WIDTH, srcMetaData.byteOrder, Integer.valueOf(options.outWidth)));
                    dstDirectory.add(TiffOutputField.create(ExifTagConstants.EXIF_TAG_EXIF_IMAGE_LENGTH, srcMetaData.byteOrder, Integer.valueOf(options.outHeight)));
                    List<TiffOutputField> field_list = directory.getFields();
                    for (int j = 0; j < field_list.size(); j++) {
                        TiffOutputField field = field_list.get(j);
                        if (ignoreTags == null || !ignoreTags.contains(field.tagInfo)) {
                            dstDirectory.removeField(field.tagInfo);
                            dstDirectory.add(field);
                        } else {
                            // An ignored tag is also removed from dst, so dst ends up without it
                            // instead of keeping its own value.
                            dstDirectory.removeField(field.tagInfo);
                        }
                    }
                }
                i++;
            }
            os = new BufferedOutputStream(new FileOutputStream(dstFile));
            // The image data comes from dst, and only its metadata is replaced by the merged set.
            new ExifRewriter().updateExifMetadataLossless(dst, os, dstMetaData);
            os.close();
            if (dst.delete()) {
                return dstFile.renameTo(dst);
            }
            // A failed delete of dst answers false, and the finally block then removes the .tmp
            // copy.
            return false;
        } catch (ImageReadException e) {
            e.printStackTrace();
            return false;
        } catch (ImageWriteException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing again here covers exceptions thrown before the explicit close above.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            // After a successful rename the .tmp path no longer exists, so this only removes a
            // copy left by a failed or aborted run.
            if (dstFile != null && dstFile.exists()) {
                dstFile.delete();
            }
        }
    }
}
