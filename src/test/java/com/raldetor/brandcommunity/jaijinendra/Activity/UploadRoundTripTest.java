package com.raldetor.brandcommunity.jaijinendra.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A picked file goes up through the app's upload code and comes back from the URL it answers. */
@RunWith(RobolectricTestRunner.class)
public class UploadRoundTripTest {

    @BeforeClass
    public static void startBackend() {
        com.raldetor.brandcommunity.jaijinendra.AppDriver.backend();
    }

    @Test
    public void uploadedFileIsServedAtTheReturnedUrl() throws Exception {
        File picked = File.createTempFile("news photo", ".jpg");
        byte[] bytes = "photo bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(picked.toPath(), bytes);

        // over https, as the few https URLs of the app go: the JVM trusts the stand-in's certificate
        String url = new AllFileUpload().uploadVideo(picked.getPath(), "newsimages", "https://files.example/uploads/");

        assertTrue(url, url.startsWith("http://files.example/backend-files/newsimages/"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
