/*
 * A vertical page holding one table with a single "Kitset Name" column; it has no rows or cell
 * value factory, so it shows empty.
 */
package com.example.bricklog.view;

import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.VBox;

public class KitsetPage extends VBox {
    public KitsetPage() {
        TableView<String> table = new TableView<>();
        TableColumn<String, String> column = new TableColumn<>("Kitset Name");
        table.getColumns().add(column);
        getChildren().add(table);
    }
}
