package com.velretec.om.utils;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.TreeTableView;

/**
 * Contains utility methods for working with JAVAFX styles.
 */
public class StyleUtils {

    private StyleUtils() {
        throw new AssertionError("Instantiating utility class.");
    }

    /** Removes style from list.
     *
     * @param style name of style.
     * @param styleList List to be updated.
     */
    public static void removeStyle(final String style, List<String> styleList) {
        // List.remove(Object) drops only the first match; addStyle keeps the list free of
        // duplicates so one call is enough.
        styleList.remove(style);
    }

    /** Adds style to list.
     *
     * @param styleToAdd name of style.
     * @param styleList List to be updated.
     */
    public static void addStyle(final String styleToAdd, List<String> styleList) {
        if (!styleList.contains(styleToAdd)) {
            styleList.add(styleToAdd);
        }
    }

    /** Moves node poisiton according to tree items level.
     */
    public static void repairTreeTableForJava11(TreeTableView treeTable, Node node, int rowIndex) {
        // The argument is used as a row index. The depth of that row's item, shifted left by 4,
        // gives 16 pixels per level: depth 2 gives 32.
        node.setTranslateX(treeTable.getTreeItemLevel(treeTable.getTreeItem(rowIndex)) << 4);
    }
}
