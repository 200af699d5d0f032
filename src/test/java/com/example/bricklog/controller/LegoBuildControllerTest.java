/*
 * Integration tests that post multipart forms to /api/builds/add on a random-port server with an
 * in-memory H2 database, then check the reply text, the LEGO_BUILD row read through JDBC and the
 * saved image file. Each test deletes the image files it made, but rows stay in the shared
 * database for the whole context, so queries filter on a file name used by one test only.
 */
package com.example.bricklog.controller;

import static org.assertj.core.api.Assertions.assertThat;

import com.example.bricklog.repository.LegoBuildRepository;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Points the datasource at an in-memory H2 database named bricklog for this test context.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "spring.datasource.url=jdbc:h2:mem:bricklog")
class LegoBuildControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private LegoBuildRepository legoBuildRepository;

    /**
     * Returns a new form per call with fixed text fields and an image part; the anonymous subclass
     * gives the part a filename so it is sent as a file upload.
     */
    private static MultiValueMap<String, Object> form(String imageName, String content) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("name", "Castle");
        form.add("builder", "Ann");
        form.add("isKitset", "true");
        form.add("description", "grey");
        form.add("image", new ByteArrayResource(content.getBytes()) {
            @Override
            public String getFilename() {
                return imageName;
            }
        });
        return form;
    }

    @Test
    void addStoresImageAndRecord() throws Exception {
        ResponseEntity<String> response = rest.postForEntity("/api/builds/add", form("test-brick.png", "brick"), String.class);

        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        assertThat(response.getBody()).isEqualTo("Build added successfully with image.");
        // The LIKE pattern allows any text between the directory and the original name, since the
        // stored path may add something before it, for example
        // uploads/images/<anything>test-brick.png.
        Map<String, Object> row = jdbc.queryForMap(
                "SELECT NAME, BUILDER, IS_KITSET, DESCRIPTION, IMAGE_PATH FROM LEGO_BUILD WHERE IMAGE_PATH LIKE ?",
                "uploads/images/%test-brick.png");
        assertThat(row).containsEntry("NAME", "Castle").containsEntry("BUILDER", "Ann")
                .containsEntry("IS_KITSET", true).containsEntry("DESCRIPTION", "grey");
        // The stored path is relative, so it resolves against the test process's working
        // directory.
        Path image = Path.of((String) row.get("IMAGE_PATH"));
        assertThat(Files.readString(image)).isEqualTo("brick");
        Files.delete(image);
    }

    @Test
    void sameNamedUploadsKeepTheirOwnImages() throws Exception {
        // Two posts with the same original filename but different content must give two rows whose
        // files still hold first and second.
        rest.postForEntity("/api/builds/add", form("test-same.png", "first"), String.class);
        rest.postForEntity("/api/builds/add", form("test-same.png", "second"), String.class);

        // ORDER BY ID relies on generated ids rising with insertion order, so the first post's row
        // comes first.
        List<String> paths = jdbc.queryForList("SELECT IMAGE_PATH FROM LEGO_BUILD WHERE IMAGE_PATH LIKE ? ORDER BY ID",
                String.class, "uploads/images/%test-same.png");
        assertThat(paths).hasSize(2);
        assertThat(Files.readString(Path.of(paths.get(0)))).isEqualTo("first");
        assertThat(Files.readString(Path.of(paths.get(1)))).isEqualTo("second");
        for (String path : paths) {
            Files.deleteIfExists(Path.of(path));
        }
    }

    @Test
    void missingFieldAnswers400AndSavesNothing() {
        // Compares counts before and after rather than expecting zero, because rows from the other
        // tests remain.
        long before = legoBuildRepository.count();
        MultiValueMap<String, Object> form = form("test-missing.png", "missing");
        // Leaves the image in place and drops one text field; the test expects 400 and an
        // unchanged row count.
        form.remove("description");

        ResponseEntity<String> response = rest.postForEntity("/api/builds/add", form, String.class);

        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        assertThat(legoBuildRepository.count()).isEqualTo(before);
    }
}
