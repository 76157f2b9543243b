package dji.exif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.apache.sanselan.Sanselan;
import org.apache.sanselan.formats.jpeg.JpegImageMetadata;
import org.apache.sanselan.formats.tiff.constants.ExifTagConstants;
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
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private static JpegImageMetadata metadata(File file) throws Exception {
        return (JpegImageMetadata) Sanselan.getMetadata(file);
    }

    @Test
    public void writesExifDataIntoAPhoto() throws Exception {
        File photo = jpeg("photo.jpg");
        ExifWriter.writeExifData(photo, 2.8f, "1/100", 400, 1, 1, "VRDrone", "2026:12:13 10:00:00");
        JpegImageMetadata read = metadata(photo);
        assertEquals(400, read.findEXIFValue(ExifTagConstants.EXIF_TAG_ISO).getIntValue());
        assertEquals("VRDrone", read.findEXIFValue(ExifTagConstants.EXIF_TAG_MAKE).getStringValue());
        assertEquals("2026:12:13 10:00:00", read.findEXIFValue(ExifTagConstants.EXIF_TAG_DATE_TIME_ORIGINAL).getStringValue());
        assertFalse(new File(photo.getPath() + ".tmp").exists());
    }

    @Test
    public void copiesTagsExceptIgnoredOnes() throws Exception {
        File src = jpeg("src.jpg");
        ExifWriter.writeExifData(src, 2.8f, "1/100", 200, 1, 1, "VRDrone", "2026:12:13 10:00:00");
        File dst = jpeg("dst.jpg");
        assertTrue(ExifWriter.copyExifTags(src, dst, Collections.singletonList(ExifTagConstants.EXIF_TAG_MAKE)));
        JpegImageMetadata read = metadata(dst);
        assertEquals(200, read.findEXIFValue(ExifTagConstants.EXIF_TAG_ISO).getIntValue());
        assertEquals(null, read.findEXIFValue(ExifTagConstants.EXIF_TAG_MAKE));
    }
}
