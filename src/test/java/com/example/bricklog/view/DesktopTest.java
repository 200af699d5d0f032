/*
 * UI tests that build the real main window on the JavaFX application thread and drive its menu
 * buttons, gallery toggles, settings window and server connect form. The toolkit starts once for
 * the class with implicit exit off, and every test body runs through onFx, which waits for the FX
 * thread to finish it and surfaces its failures as an ExecutionException. Nodes are found by type
 * and exact text, so the tests depend on the labels the views use.
 */
package com.example.bricklog.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bricklog.MainApp;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.Window;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Drives the desktop window as MainApp builds it, on the JavaFX thread.
 */
class DesktopTest {

    @BeforeAll
    static void startToolkit() {
        // Platform.startup may be called only once per JVM, so it runs here and every test shares
        // the same running toolkit.
        Platform.startup(() -> { });
        // Without this, hiding the last window in closeWindows would stop the FX runtime before
        // later tests could use it.
        Platform.setImplicitExit(false);
    }

    @AfterEach
    void closeWindows() throws Exception {
        // Copies the list first because hiding a window removes it from Window.getWindows during
        // iteration; this also lets each test start with no open windows.
        onFx(() -> List.copyOf(Window.getWindows()).forEach(Window::hide));
    }

    /**
     * Blocks the test thread until the FX thread has run the action; an assertion error inside
     * comes back wrapped from get, and an action still running after 30 seconds fails with a
     * TimeoutException.
     */
    private static void onFx(Runnable action) throws Exception {
        FutureTask<Void> task = new FutureTask<>(action, null);
        Platform.runLater(task);
        task.get(30, TimeUnit.SECONDS);
    }

    /**
     * Must run on the FX thread, since Stage can only be created there; the cast relies on MainApp
     * setting a MainLayout as the scene root.
     */
    private static MainLayout openMainWindow() {
        Stage stage = new Stage();
        new MainApp().start(stage);
        return (MainLayout) stage.getScene().getRoot();
    }

    /**
     * The universal selector matches root and all its descendants; returns the first node of the
     * type whose text equals text exactly, and throws NoSuchElementException if none does.
     */
    private static <T extends Labeled> T find(Node root, Class<T> type, String text) {
        return root.lookupAll("*").stream().filter(type::isInstance).map(type::cast)
                .filter(node -> text.equals(node.getText())).findFirst().orElseThrow();
    }

    /**
     * Assumes the Settings button opens its window at once and that this window is last in
     * Window.getWindows with a SettingsWindow as root.
     */
    private static SettingsWindow openSettings(MainLayout layout) {
        find(layout, Button.class, "Settings").fire();
        List<Window> windows = Window.getWindows();
        return (SettingsWindow) windows.get(windows.size() - 1).getScene().getRoot();
    }

    @Test
    void menuButtonsOpenTheirPages() throws Exception {
        onFx(() -> {
            MainLayout layout = openMainWindow();
            find(layout, Button.class, "Gallery").fire();
            assertInstanceOf(GalleryLayout.class, layout.getCenter());
            find(layout, Button.class, "Kitsets").fire();
            assertInstanceOf(KitsetPage.class, layout.getCenter());
            find(layout, Button.class, "MoCs").fire();
            assertInstanceOf(MocPage.class, layout.getCenter());
            find(layout, Button.class, "Dashboard").fire();
            // The dashboard is recognised only as a GridPane with four children.
            assertEquals(4, ((GridPane) layout.getCenter()).getChildren().size());
            // Page switches only replace the center, so the main window is still the only window
            // until Settings is pressed.
            assertEquals(1, Window.getWindows().size());
            openSettings(layout);
            assertEquals(2, Window.getWindows().size());
        });
    }

    @Test
    void galleryShowsGridAndListAndKeepsViewOnReclick() throws Exception {
        onFx(() -> {
            MainLayout layout = openMainWindow();
            find(layout, Button.class, "Gallery").fire();
            GalleryLayout gallery = (GalleryLayout) layout.getCenter();
            // The gallery opens in grid view with two cells, each a VBox holding the image first
            // and the type label second.
            GridPane grid = (GridPane) gallery.getCenter();
            assertEquals(2, grid.getChildren().size());
            VBox first = (VBox) grid.getChildren().get(0);
            ImageView image = (ImageView) first.getChildren().get(0);
            assertTrue(image.getImage().getUrl().endsWith("path/to/placeholder.jpg"));
            // isError being false shows the placeholder image actually loaded, not just that its
            // URL was set.
            assertFalse(image.getImage().isError());
            assertEquals("Kitset", ((Label) first.getChildren().get(1)).getText());

            ToggleButton gridButton = find(gallery, ToggleButton.class, "Grid");
            // Firing the already selected Grid toggle must keep the same grid node and leave the
            // toggle selected.
            gridButton.fire();
            assertSame(grid, gallery.getCenter());
            assertTrue(gridButton.isSelected());

            find(gallery, ToggleButton.class, "List").fire();
            ListView<?> list = (ListView<?>) gallery.getCenter();
            // List view shows one formatted string per build, in the same order as the grid.
            assertEquals(List.of("Name: Build 1, Type: Kitset, Image: path/to/image1.jpg",
                    "Name: Build 2, Type: MoC, Image: path/to/image2.jpg"), list.getItems());
        });
    }

    @Test
    void darkThemeAppliesToMainWindow() throws Exception {
        onFx(() -> {
            MainLayout layout = openMainWindow();
            CheckBox darkTheme = find(openSettings(layout), CheckBox.class, "Dark Theme");
            darkTheme.fire();
            // applyCss applies the theme change to the background now instead of at the next
            // pulse; brightness below 0.5 counts as dark and above as light.
            layout.applyCss();
            assertTrue(((Color) layout.getBackground().getFills().get(0).getFill()).getBrightness() < 0.5);
            darkTheme.fire();
            layout.applyCss();
            assertTrue(((Color) layout.getBackground().getFills().get(0).getFill()).getBrightness() > 0.5);
        });
    }

    @Test
    void connectShowsEachOutcome() throws Exception {
        onFx(() -> {
            SettingsWindow settings = openSettings(openMainWindow());
            // A label has no fire method, so a primary-button single click is fired straight at
            // the Server label to open the server section.
            Event.fireEvent(find(settings, Label.class, "Server"), new MouseEvent(MouseEvent.MOUSE_CLICKED,
                    0, 0, 0, 0, MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, true,
                    false, false, null));
            // Takes the first text field in the settings window as the IP field; its parent being
            // visible shows the click opened the section.
            TextField ipField = (TextField) settings.lookup(".text-field");
            assertTrue(ipField.getParent().isVisible());
            Button connect = find(settings, Button.class, "Connect");
            Label status = find(settings, Label.class, "Server Status: Not Connected");
            // Each row is the input, the expected status text and a colour the status style must
            // contain: a non-address, the loopback address, and a documentation-range address
            // expected not to connect.
            String[][] cases = {
                {"abc", "Invalid IP Address", "orange"},
                {"127.0.0.1", "Connected", "lightgreen"},
                {"203.0.113.5", "Not Connected", "lightpink"},
            };
            for (String[] c : cases) {
                ipField.setText(c[0]);
                connect.fire();
                assertEquals(c[1], status.getText());
                // The actual style is passed as the failure message so a mismatch shows what was
                // set.
                assertTrue(status.getStyle().contains(c[2]), status.getStyle());
            }
        });
    }
}
