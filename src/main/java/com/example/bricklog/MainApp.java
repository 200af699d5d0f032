/*
 * JavaFX entry class whose start method fills the given stage with a titled 800 by 600 scene
 * rooted at a MainLayout and shows it.
 */
package com.example.bricklog;

import com.example.bricklog.view.MainLayout;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Starts the desktop window with the main layout.
 */
public class MainApp extends Application {
    @Override
    public void start(Stage stage) {
        stage.setTitle("BrickLog");
        // DesktopTest casts the scene root back to MainLayout, so the root must stay a MainLayout.
        stage.setScene(new Scene(new MainLayout(), 800, 600));
        stage.show();
    }
}
