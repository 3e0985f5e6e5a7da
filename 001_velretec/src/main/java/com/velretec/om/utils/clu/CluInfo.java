/*
 * Immutable holder pairing a CLU with a label and a version string, whose toString joins them with
 * single spaces, e.g. "CLU1 main 1.2".
 */
package com.velretec.om.utils.clu;

import com.velretec.om.model.CLU;

public class CluInfo {
    private final CLU clu;
    private final String label;
    private final String version;

    public CluInfo(CLU clu, String label, String version) {
        super();
        this.clu = clu;
        this.label = label;
        this.version = version;
    }

    public CLU getClu() {
        return clu;
    }

    public String getLabel() {
        return label;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        // clu must be non-null because getName is called on it; a null label or version is
        // appended as the text "null".
        return new StringBuilder().append(clu.getName()).append(" ").append(label).append(" ").append(version).toString();
    }
}
