/*
 * Contract for processors that work on a value map, a collapsible panel, a tree object and a
 * cipher key, each naming its type.
 */
package com.velretec.vb.processors;

import com.velretec.om.cipher.CipherKey;
import com.velretec.om.model.TreeObject;
import com.velretec.om.ui.tree.CollapsiblePanel;

import java.util.Map;

public interface ElementProcessor {
    void process(Map<String, Object> map, CollapsiblePanel panelElement, TreeObject treeObject, CipherKey cipherKey);

    String getType();
}
