package com.example.bricklog.view;

import com.example.bricklog.model.Build;

import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Gallery that shows the same builds either as a three-column grid of images or as a text list,
 * switched by two toggle buttons.
 */
public class GalleryLayout extends BorderPane {
    private final GridPane gridView;
    private final ListView<String> listView;
    private boolean isGridView;

    public GalleryLayout() {
        // Toggle buttons for switching between grid and list views
        ToggleGroup toggleGroup = new ToggleGroup();
        ToggleButton gridButton = new ToggleButton("Grid");
        ToggleButton listButton = new ToggleButton("List");
        gridButton.setToggleGroup(toggleGroup);
        listButton.setToggleGroup(toggleGroup);
        gridButton.setSelected(true); // Default to grid view
        isGridView = true;

        // Layout for toggle buttons
        HBox toggleBox = new HBox(gridButton, listButton);
        toggleBox.setSpacing(10);
        toggleBox.setPadding(new Insets(10));
        setTop(toggleBox);

        // Initialize grid view and list view
        gridView = createGridView();
        // Both views are built once up front and each calls loadData separately, so switching only
        // swaps nodes and never reloads.
        listView = createListView();
        isGridView = true;  // Initially show grid view

        setCenter(gridView);

        // Add listener for toggle button
        toggleGroup.selectedToggleProperty().addListener((observable, oldValue, newValue) -> {
            // Clicking the already selected toggle deselects it; select it again and keep the view.
            if (newValue == null) {
                oldValue.setSelected(true);
                return;
            }
            isGridView = newValue == gridButton;
            toggleLayout(isGridView);
        });

        // getResource returns null when the stylesheet is absent, which fails construction with a
        // NullPointerException.
        getStylesheets().add(getClass().getResource("/css/gallery.css").toExternalForm());
    }

    private GridPane createGridView() {
        GridPane grid = new GridPane();
        grid.setPadding(new Insets(10));
        grid.setHgap(10);
        grid.setVgap(10);

        // Example grid for builds
        List<Build> builds = loadData();
        for (int i = 0; i < builds.size(); i++) {
            Build build = builds.get(i);
            VBox vbox = new VBox();
            ImageView imageView = new ImageView();

            // Set image to the ImageView
            try {
                // A bad URL throws here and falls back to the placeholder; images that fail while
                // loading later do not throw and are not caught.
                imageView.setImage(new Image(build.getImageUrl()));
            } catch (Exception e) {
                imageView.setImage(new Image("path/to/placeholder.jpg")); // Use a placeholder image on failure
            }
            // Fits each image inside a 150 by 150 box; with preserved ratio a 300x150 image shows
            // as 150x75.
            imageView.setFitWidth(150);
            imageView.setFitHeight(150);
            imageView.setPreserveRatio(true);

            vbox.getChildren().addAll(imageView, new Label(build.getType()));
            // Fills rows left to right, three per row: index 4 goes to column 1, row 1.
            grid.add(vbox, i % 3, i / 3);  // Add to grid at the appropriate position
        }

        return grid;
    }

    private ListView<String> createListView() {
        ListView<String> list = new ListView<>();

        // Example list for builds
        List<Build> builds = loadData();
        for (Build build : builds) {
            // Each row is plain text, so the list shows image paths, not images.
            list.getItems().add(String.format("Name: %s, Type: %s, Image: %s", build.getName(), build.getType(), build.getImageUrl()));
        }

        return list;
    }

    private List<Build> loadData() {
        // Sample build data
        List<Build> builds = new ArrayList<>();
        builds.add(new Build("Build 1", "path/to/image1.jpg", "Kitset"));
        builds.add(new Build("Build 2", "path/to/image2.jpg", "MoC"));
        return builds;
    }

    private void toggleLayout(boolean isGrid) {
        // Switch between the grid and list view
        setCenter(isGrid ? gridView : listView);
    }
}
