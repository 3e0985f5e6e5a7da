/*
 * Pairs a name with an id string as a value key whose equality and hash depend on exactly these
 * two fields, each compared with null allowed.
 */
package com.velretec.om.cluInterface;

public class IfKey {

    private String name = "";
    private String id = "0";

    /**
     * Protected, so only this package or subclasses can create keys.
     */
    protected IfKey(String nname, String nid) {
        name = nname;
        id = nid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Mixes id and then name with factor 31, matching equals so that equal keys hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison means a subclass instance never equals a plain IfKey.
        if (getClass() != obj.getClass())
            return false;
        IfKey other = (IfKey) obj;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        return true;
    }

}
