/*
 * A local HTTP server on a free port records the request path and body and replies
 * "profile/12.jpg". The test then checks that the photo is posted as the part myFile under the
 * name "12.jpg", with the folder sent as targetPath, and that the reply is returned unchanged.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile photo upload (SanmEditProfileActivity): the file goes to the folder, named by the user's id. */
@RunWith(RobolectricTestRunner.class)
public class AllFileUploadTest {

    @Test
    public void uploadSendsFileNamedByIdAsMultipartPart() throws Exception {
        // A lambda can only capture effectively final variables, so the array holds the request
        // URI at index 0 and the body at index 1.
        final String[] seen = new String[2];
        // Port 0 lets the system choose a free port, so parallel runs do not collide.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            seen[0] = exchange.getRequestURI().toString();
            seen[1] = body.toString(StandardCharsets.UTF_8.name());
            // upload returns this reply body, which the first assertion compares.
            byte[] answer = "profile/12.jpg".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            File photo = File.createTempFile("photo", ".jpg");
            Files.write(photo.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
            String url = "http://localhost:" + server.getAddress().getPort() + "/uploads/";

            // The arguments are file path, target folder, base URL and user id, in that order.
            String result = new AllFileUpload().upload(photo.getPath(), "profile", url, "12");

            assertEquals("profile/12.jpg", result);
            assertEquals("/uploads/ws_uploadfile.php?targetPath=profile", seen[0]);
            // Passing seen[1] as the message prints the whole body on failure. The part must end
            // with the file bytes and then the closing "--*****--" boundary.
            assertTrue(seen[1], seen[1].contains("name=\"myFile\";filename=\"12.jpg\"\r\n\r\nJPEGDATA\r\n--*****--"));
        } finally {
            // Stopping in finally with no delay frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
