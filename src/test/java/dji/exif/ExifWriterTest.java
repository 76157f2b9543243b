/*
 * Writes small blank JPEGs into a temporary folder with ImageIO, runs ExifWriter on them and reads
 * the tags back with Sanselan. One test checks that the writer's arguments and the image's own
 * width end up as EXIF tags and that no .tmp file is left behind; the other writes a tag map into
 * one photo and copies its tags into a second.
 */
package dji.exif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.apache.sanselan.Sanselan;
import org.apache.sanselan.formats.jpeg.JpegImageMetadata;
import org.apache.sanselan.formats.tiff.constants.ExifTagConstants;
import org.apache.sanselan.formats.tiff.constants.TagInfo;
import org.apache.sanselan.formats.tiff.constants.TiffConstants;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExifWriterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File jpeg(String name) throws Exception {
        File file = folder.newFile(name);
        // A 16 by 8 black RGB image, so the width and height tags have known values, 16 and 8.
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private static JpegImageMetadata metadata(File file) throws Exception {
        return (JpegImageMetadata) Sanselan.getMetadata(file);
    }

    @Test
    public void writesExifDataIntoAPhoto() throws Exception {
        File photo = jpeg("photo.jpg");
        // Only ISO, orientation, make and date are checked below; the 2.8 and "1/100" arguments
        // are not read back.
        ExifWriter.writeExifData(photo, 2.8f, "1/100", 400, 6, 1, "VRDrone", "2026:12:13 10:00:00");
        JpegImageMetadata read = metadata(photo);
        assertEquals(400, read.findEXIFValue(ExifTagConstants.EXIF_TAG_ISO).getIntValue());
        assertEquals(6, read.findEXIFValue(ExifTagConstants.EXIF_TAG_ORIENTATION).getIntValue());
        // The width is not an argument, so the writer takes it from the image itself.
        assertEquals(16, read.findEXIFValue(ExifTagConstants.EXIF_TAG_EXIF_IMAGE_WIDTH).getIntValue());
        assertEquals("VRDrone", read.findEXIFValue(TiffConstants.TIFF_TAG_MAKE).getStringValue());
        assertEquals("2026:12:13 10:00:00", read.findEXIFValue(ExifTagConstants.EXIF_TAG_DATE_TIME_ORIGINAL).getStringValue());
        // The write must leave no ".tmp" file next to the photo.
        assertFalse(new File(photo.getPath() + ".tmp").exists());
    }

    @Test
    public void copiesTagsIntoAnotherPhoto() throws Exception {
        File src = jpeg("src.jpg");
        HashMap<TagInfo, Object> tags = new HashMap<>();
        tags.put(ExifTagConstants.EXIF_TAG_ORIENTATION, 6);
        ExifWriter.writeExifMap(src, tags);
        File dst = jpeg("dst.jpg");
        // The copy returns true with null as the third argument and carries orientation 6 across;
        // both images are 16 by 8, so the length of 8 is correct whichever file it came from.
        assertTrue(ExifWriter.copyExifTags(src, dst, null));
        assertEquals(6, metadata(dst).findEXIFValue(ExifTagConstants.EXIF_TAG_ORIENTATION).getIntValue());
        assertEquals(8, metadata(dst).findEXIFValue(ExifTagConstants.EXIF_TAG_EXIF_IMAGE_LENGTH).getIntValue());
    }
}
