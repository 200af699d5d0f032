/*
 * Accepts a multipart form posted to /api/builds/add, writes the uploaded image to disk, then
 * saves a LegoBuild record holding the form fields and the stored image's path. addLegoBuild calls
 * saveImageFile before building the entity, so the path is known when the record is created. An
 * IOException while storing becomes a RuntimeException, and in that case no record is saved.
 */
package com.example.bricklog.controller;

import com.example.bricklog.model.LegoBuild;
import com.example.bricklog.repository.LegoBuildRepository;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/api/builds")
public class LegoBuildController {

    @Autowired
    private LegoBuildRepository legoBuildRepository;

    /**
     * Relative, so it resolves against the process working directory; the trailing slash matters
     * because file paths are built by plain string concatenation.
     */
    private static final String IMAGE_DIRECTORY = "uploads/images/";

    @PostMapping("/add")
    public ResponseEntity<?> addLegoBuild(@RequestParam("name") String name,
                                          @RequestParam("builder") String builder,
                                          @RequestParam("isKitset") boolean isKitset,
                                          @RequestParam("description") String description,
                                          @RequestParam("image") MultipartFile image) {
        // Runs first: if storing throws, the method exits before the repository is touched.
        String filePath = saveImageFile(image);
        LegoBuild legoBuild = new LegoBuild(name, builder, isKitset, description);
        // The stored value is the relative path, e.g. "uploads/images/<random id>_photo.png", not
        // the absolute one written to.
        legoBuild.setImagePath(filePath);
        legoBuildRepository.save(legoBuild);
        return new ResponseEntity<>("Build added successfully with image.", HttpStatus.OK);
    }

    private String saveImageFile(MultipartFile image) {
        try {
            Path directoryPath = Paths.get(IMAGE_DIRECTORY);
            if (!Files.exists(directoryPath)) {
                // createDirectories also makes any missing parent folders, such as "uploads".
                Files.createDirectories(directoryPath);
            }
            // Keep only the file name part so the upload stays inside the image directory
            String fileName = StringUtils.getFilename(StringUtils.cleanPath(image.getOriginalFilename()));
            // A random prefix gives a same-named upload a file of its own, so no earlier build's
            // image is replaced.
            String filePath = IMAGE_DIRECTORY + UUID.randomUUID() + "_" + fileName;
            File file = new File(filePath);
            // Absolute, as Tomcat resolves a relative path inside its own temporary folder
            image.transferTo(file.getAbsoluteFile());
            // The relative form is returned, matching what gets saved on the record.
            return filePath;
        } catch (IOException e) {
            throw new RuntimeException("Failed to store image file", e);
        }
    }
}
