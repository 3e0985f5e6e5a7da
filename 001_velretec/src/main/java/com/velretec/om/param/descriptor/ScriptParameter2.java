/*
 * Holds one script parameter: its name, comment, type descriptor, optional flag, position index
 * and an ordered list of string values. Callers that treat the parameter as having one value use
 * getFirstValue and setSingleValue on that list.
 */
package com.velretec.om.param.descriptor;

import com.velretec.om.model.ParamTypeDescriptor;

import java.util.LinkedList;
import java.util.List;

public class ScriptParameter2
{

    private String comment;

    private String name;

    private ParamTypeDescriptor descriptor;

    private boolean optional;

    /**
     * Starts as an empty list, so addValue, getFirstValue and setSingleValue work before setValues
     * is called. setValues replaces the list with the given reference, and passing null there
     * makes those three methods throw NullPointerException.
     */
    private List<String> values = new LinkedList<String>();

    private int index;

    public String getComment()
    {
        return comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public ParamTypeDescriptor getDescriptor()
    {
        return descriptor;
    }

    public void setDescriptor(ParamTypeDescriptor descriptor)
    {
        this.descriptor = descriptor;
    }

    public boolean isOptional()
    {
        return optional;
    }

    public void setOptional(boolean optional)
    {
        this.optional = optional;
    }

    public List<String> getValues()
    {
        return values;
    }

    public void setValues(List<String> values)
    {
        this.values = values;
    }

    public void addValue(String value)
    {
        values.add(value);
    }

    @Override
    public String toString()
    {
        // Null fields print as "null", so a parameter with only a name set renders as "null
        // count(null)".
        return getDescriptor() + " " + getName() + "(" + getComment() + ")";
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public String getFirstValue()
    {
        // An empty list gives an empty string instead of an IndexOutOfBoundsException from get(0).
        if (values.isEmpty())
        {
            return "";
        }
        return values.get(0);
    }

    /**
     * Replaces all values in the list with the specified one.
     */
    public void setSingleValue(String value)
    {
        // Clearing and adding keeps the same list object, so a list already obtained through
        // getValues also changes; for example ["a", "b"] becomes ["c"] after setSingleValue("c").
        values.clear();
        values.add(value);
    }
}
