/*
 * Main window content: a row of menu buttons on top and a swappable center pane. Each navigation
 * click builds a fresh page, so pages keep no state between visits. Settings opens in a separate
 * window instead of the center.
 */
package com.example.bricklog.view;

import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

public class MainLayout extends BorderPane {
    public MainLayout() {
        setTop(createMenuBar());
        setCenter(createDashboard());
    }

    private HBox createMenuBar() {
        HBox menuBar = new HBox();
        Button dashboardButton = new Button("Dashboard");
        dashboardButton.setOnAction(e -> setCenter(createDashboard()));
        // Added before the addAll below, giving the order Dashboard, Gallery, Kitsets, MoCs,
        // Settings.
        menuBar.getChildren().add(dashboardButton);
        Button galleryButton = new Button("Gallery");
        galleryButton.setOnAction(e -> setCenter(new GalleryLayout()));
        Button kitsetsButton = new Button("Kitsets");
        kitsetsButton.setOnAction(e -> setCenter(new KitsetPage()));
        Button mocsButton = new Button("MoCs");
        mocsButton.setOnAction(e -> setCenter(new MocPage()));
        Button settingsButton = new Button("Settings");
        // The settings get this window's scene, so the theme they pick applies here.
        settingsButton.setOnAction(e -> {
            // A new Stage per click, so several settings windows can be open at once.
            Stage settingsStage = new Stage();
            settingsStage.setTitle("Settings");
            // getScene() is read at click time, when this layout is already shown in a scene.
            settingsStage.setScene(new Scene(new SettingsWindow(getScene()), 500, 300));
            settingsStage.show();
        });
        menuBar.getChildren().addAll(galleryButton, kitsetsButton, mocsButton, settingsButton);
        return menuBar;
    }

    private GridPane createDashboard() {
        GridPane dashboard = new GridPane();
        // Column 0 holds captions and column 1 their values, one row per count.
        dashboard.add(new Label("Number of Kitsets:"), 0, 0);
        dashboard.add(new Label("..."), 1, 0);  // Placeholder value
        dashboard.add(new Label("Number of MoCs:"), 0, 1);
        dashboard.add(new Label("..."), 1, 1);  // Placeholder value
        return dashboard;
    }
}
