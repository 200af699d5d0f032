package com.example.bricklog.view;

import java.util.Objects;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

/**
 * Settings panel with a left menu that swaps between the General and Server pages stacked in the
 * centre.
 */
public class SettingsWindow extends BorderPane {

    private final StackPane contentPane;
    private final VBox generalSettings;
    private final VBox serverSettings;
    private final Label connectionStatus;
    /**
     * Theme changes are applied to this scene, not to the panel's own scene, so it must be the
     * window the theme should affect.
     */
    private final Scene currentScene;  // Store the reference to the main scene

    public SettingsWindow(Scene scene) {
        // Store the current scene for applying styles
        this.currentScene = scene;

        // Menu on the left side
        VBox menu = new VBox();
        menu.setSpacing(10);
        menu.setPadding(new Insets(10));
        menu.setStyle("-fx-background-color: #f0f0f0;");

        // General Settings Menu Item
        Label generalLabel = new Label("General");
        generalLabel.setStyle("-fx-font-weight: bold; -fx-cursor: hand;");
        generalLabel.setOnMouseClicked(e -> showGeneralSettings());

        // Server Settings Menu Item
        Label serverLabel = new Label("Server");
        serverLabel.setStyle("-fx-font-weight: bold; -fx-cursor: hand;");
        serverLabel.setOnMouseClicked(e -> showServerSettings());

        // Add menu items to the left side
        menu.getChildren().addAll(generalLabel, serverLabel);
        setLeft(menu);

        // Content pane to switch between General and Server settings
        contentPane = new StackPane();
        setCenter(contentPane);

        // General Settings UI
        generalSettings = new VBox(10);
        generalSettings.setPadding(new Insets(15));
        generalSettings.setAlignment(Pos.TOP_LEFT);

        Label themeLabel = new Label("Theme:");
        CheckBox darkTheme = new CheckBox("Dark Theme");
        // Only the theme box has a handler; the compact layout box changes nothing.
        darkTheme.setOnAction(e -> toggleTheme(darkTheme.isSelected()));

        Label layoutLabel = new Label("Layout:");
        CheckBox compactLayout = new CheckBox("Compact Layout");

        generalSettings.getChildren().addAll(themeLabel, darkTheme, layoutLabel, compactLayout);

        // Server Settings UI
        serverSettings = new VBox(10);
        serverSettings.setPadding(new Insets(15));
        serverSettings.setAlignment(Pos.TOP_LEFT);

        // Connection Status Label (Top)
        connectionStatus = new Label("Server Status: Not Connected");
        connectionStatus.setFont(new Font("Arial", 14));
        connectionStatus.setTextFill(Color.WHITE);
        // Pink here matches the failed-connection style set by connectToServer, so the start state
        // reads as not connected.
        connectionStatus.setStyle("-fx-background-color: lightpink; -fx-padding: 5;");
        connectionStatus.setAlignment(Pos.CENTER);  // Center the text horizontally
        connectionStatus.setMaxWidth(Double.MAX_VALUE);  // Take full width of the container

        // IP Address input fields
        Label ipLabel = new Label("Server IP:");

        TextField ipField = new TextField();
        ipField.setPromptText("Enter server IP address...");

        // Connect Button
        Button connectButton = new Button("Connect");
        connectButton.setOnAction(e -> connectToServer(ipField.getText()));

        // Add connection status at the top of server settings
        serverSettings.getChildren().addAll(connectionStatus, ipLabel, ipField, connectButton);

        // Add the contents to the stack pane
        contentPane.getChildren().addAll(generalSettings, serverSettings);
        // Both pages sit in one StackPane; this hides the server page, which was added last and
        // would otherwise cover the general page.
        showGeneralSettings();  // Show General Settings by default
    }

    // Show the General Settings panel
    private void showGeneralSettings() {
        generalSettings.setVisible(true);
        // Hiding the other page is what keeps it from being seen or clicked; toFront alone only
        // changes stacking order.
        generalSettings.toFront();
        serverSettings.setVisible(false);
    }

    // Show the Server Settings panel
    private void showServerSettings() {
        serverSettings.setVisible(true);
        serverSettings.toFront();
        generalSettings.setVisible(false);
    }

    // Apply the theme based on the check box
    private void toggleTheme(boolean isDarkTheme) {
        // Both sheets must be on the classpath; a missing one makes requireNonNull throw before
        // any sheet is added, after the old ones were already cleared.
        String theme = isDarkTheme ? "/css/dark-theme.css" : "/css/light-theme.css";
        // Remove all previous stylesheets and apply the new one
        currentScene.getStylesheets().clear();
        currentScene.getStylesheets().add(Objects.requireNonNull(getClass().getResource(theme)).toExternalForm());
    }

    // Placeholder method to simulate connecting to a server with validation
    private void connectToServer(String ipAddress) {
        // Validate IP address format
        if (!isValidIPAddress(ipAddress)) {
            // Invalid input keeps the previous connection result from view by replacing the text
            // and turns the label orange.
            connectionStatus.setText("Invalid IP Address");
            connectionStatus.setStyle("-fx-background-color: orange; -fx-padding: 5;");
            return;
        }

        // Simulate connecting to a server
        boolean isConnected = simulateServerConnection(ipAddress);

        if (isConnected) {
            connectionStatus.setText("Connected");
            connectionStatus.setStyle("-fx-background-color: lightgreen; -fx-padding: 5;");
        } else {
            connectionStatus.setText("Not Connected");
            connectionStatus.setStyle("-fx-background-color: lightpink; -fx-padding: 5;");
        }
    }

    // Validate if the IP address is in the correct format
    private boolean isValidIPAddress(String ipAddress) {
        String ipPattern = "^((25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)$";
        // Text field text is never null in the connect handler, so no null check is needed here.
        return ipAddress.matches(ipPattern);
    }

    // Simulate server connection
    private boolean simulateServerConnection(String ipAddress) {
        // Accept only "127.0.0.1" or "192.168.x.x" as valid connections
        return ipAddress.equals("127.0.0.1") || ipAddress.startsWith("192.168.");
    }
}
