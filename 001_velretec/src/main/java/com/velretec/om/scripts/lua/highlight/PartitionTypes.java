/*
 * Names the document partition types for Lua comments, multiline comments, strings and multiline
 * uncomment regions.
 */
package com.velretec.om.scripts.lua.highlight;

public interface PartitionTypes {
    public static final String MULTILINE_COMMENT_TYPE = "__lua_multiline_comment";
    public static final String STRING_TYPE = "__lua_string";
    public static final String COMMENT_TYPE = "__lua_comment";
    public static final String MULTILINE_UNCOMMENT_TYPE = "__lua_multiline_uncomment";
}
