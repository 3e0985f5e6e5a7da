/*
 * Holds a definition's embedded features, events and method signatures as three lists that each
 * start empty. Getters hand back the live list, so callers add to the shared state directly, and
 * setters replace a list outright without copying or null checks.
 */
package com.velretec.om.model;

import java.util.ArrayList;
import java.util.List;

public class BaseDefinition
{
    private List<EmbeddedFeature> embeddedFeaturesList = new ArrayList<>();

    private List<Event> eventsList = new ArrayList<>();

    private List<MethodSignature> methodsList = new ArrayList<>();

    public List<EmbeddedFeature> getEmbeddedFeaturesList()
    {
        return embeddedFeaturesList;
    }

    public void setEmbeddedFeaturesList(List<EmbeddedFeature> embeddedFeaturesList)
    {
        this.embeddedFeaturesList = embeddedFeaturesList;
    }

    public List<Event> getEventsList()
    {
        return eventsList;
    }

    public void setEventsList(List<Event> eventsList)
    {
        this.eventsList = eventsList;
    }

    public List<MethodSignature> getMethodsList()
    {
        return methodsList;
    }

    public void setMethodsList(List<MethodSignature> methodsList)
    {
        this.methodsList = methodsList;
    }

}
