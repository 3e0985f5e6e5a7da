/*
 * Model node for a periphery that owns three lists, features, channels and links, and answers
 * questions about how it connects to other nodes. The find methods scan one list by name3.
 * collectLinks gathers the Link2 objects of features and channels, and getChildren gathers the
 * child nodes of all three lists. The neighbour queries build on those two: they follow link
 * targets or children to their parents and filter by NodeKind to return peripheries, IO nodes or
 * defined features. Every query returns a freshly built list, while the list getters hand out the
 * stored lists themselves.
 */
package com.velretec.om.periphery;

import com.velretec.om.model.PeripheryObjects;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds objects associated with a particular periphery.
 */
public class Periphery extends ConnectionElement implements NodeContainer, ChildLookup
{
    /**
     * List of features.
     */
    private List<EventNode> features = new LinkedList<>();

    /**
     * List of channels.
     */
    private List<EmbeddedFeatureNode> channels = new LinkedList<>();

    /**
     * List of links.
     */
    private List<MethodNode> links = new LinkedList<>();

    /**
     * Objects associated with the periphery.
     */
    private PeripheryObjects objects;

    /**
     * Finds a channel.
     *
     * @param name3 channel name
     * @return channel
     */
    @Override
    public Feature findChannel(String name3)
    {
        // First match in list order wins, and null means no match; a null argument matches
        // nothing, since equals is called on the channel's own name.
        for (Feature channel : channels)
        {
            if (channel.getName3().equals(name3))
            {
                return channel;
            }
        }
        return null;
    }

    /**
     * Finds a link.
     *
     * @param name3 link name
     * @return link
     */
    @Override
    public MethodNode findLink(String name3)
    {
        // Same first-match scan over links, so of two links with one name the earlier is returned.
        for (MethodNode link : links)
        {
            if (link.getName3().equals(name3))
            {
                return link;
            }
        }
        return null;
    }

    /**
     * Finds a feature.
     *
     * @param name3 feature name
     * @return feature
     */
    @Override
    public EventNode findFeature(String name3)
    {
        // Same scan over features; an empty list gives null.
        for (EventNode feature : features)
        {
            if (feature.getName3().equals(name3))
            {
                return feature;
            }
        }
        return null;
    }

    /**
     * Collects links from all features and channels.
     */
    @Override
    public List<Link2> collectLinks()
    {
        // Links come from features and then channels; the links list itself is not visited.
        List<Link2> result = new LinkedList<>();
        for (EventNode feature : features)
        {
            result.addAll(feature.collectLinks());
        }
        for (EmbeddedFeatureNode channel : channels)
        {
            result.addAll(channel.collectLinks());
        }
        // Each remove(null) drops only the first null entry, so the loop repeats until none is
        // left.
        while (result.contains(null))
        {
            result.remove(null);
        }
        return result;
    }

    /**
     * Collects child nodes of all features, links and channels.
     *
     * @return list of nodes owned by the periphery
     */
    @Override
    public List<ConnectionElement> getChildren()
    {
        // Children are concatenated in the order features, links, channels, then nulls are
        // stripped as in collectLinks.
        List<ConnectionElement> result = new LinkedList<>();

        for (EventNode feature : features)
        {
            result.addAll(feature.getChildren());
        }
        for (MethodNode method : links)
        {
            result.addAll(method.getChildren());
        }
        for (EmbeddedFeatureNode channel : channels)
        {
            result.addAll(channel.getChildren());
        }
        while (result.contains(null))
        {
            result.remove(null);
        }
        return result;
    }

    /**
     * Follows each collected link to its target's parent and keeps parents of kind PERIPHERY other
     * than this one; a periphery reached by several links appears once per link.
     */
    public List<Periphery> getConnectedPeripheries()
    {
        List<Periphery> result = new LinkedList<>();
        List<Link2> links = collectLinks();
        for (Link2 link : links)
        {
            if (link.getTarget() == null)
            {
                continue;
            }
            // The parent null check has to come before getKind; the cast relies on the kind test.
            if (link.getTarget().getParent() != null && link.getTarget().getParent().getKind() == NodeKind.PERIPHERY)
            {
                if ((Periphery) link.getTarget().getParent() != this)
                {
                    result.add((Periphery) link.getTarget().getParent());
                }
            }
        }
        while (result.contains(null))
        {
            result.remove(null);
        }
        return result;
    }

    /**
     * Keeps the parent of each child from getChildren when its kind is PERIPHERY and it is not
     * this node; duplicates are kept.
     */
    public List<Periphery> getChildPeripheries()
    {
        List<Periphery> result = new LinkedList<>();
        for (ConnectionElement child : getChildren())
        {
            if (child.getParent().getKind() == NodeKind.PERIPHERY && (Periphery) child.getParent() != this)
            {
                result.add((Periphery) child.getParent());
            }
        }
        while (result.contains(null))
        {
            result.remove(null);
        }
        return result;
    }

    /**
     * The connected list is freshly built, so appending to it is harmless; a periphery reached
     * both through links and through children appears in both parts.
     */
    public List<Periphery> getAdjacentPeripheries()
    {
        List<Periphery> result = getConnectedPeripheries();
        result.addAll(getChildPeripheries());
        return result;
    }

    /**
     * Accessor that retrieves all features.
     *
     * @return all features
     */
    @Override
    public List<EventNode> getFeatures()
    {
        // The stored list is returned as is, so changes made through it alter this periphery;
        // getChannels and getLinks behave the same way.
        return features;
    }

    /**
     * Accessor that modifies features.
     *
     * @param features features
     */
    @Override
    public void setFeatures(List<EventNode> features)
    {
        // The given list is stored by reference, so the caller's later changes show up here too.
        this.features = features;
    }

    /**
     * Accessor that retrieves all channels.
     *
     * @return all channels
     */
    @Override
    public List<EmbeddedFeatureNode> getChannels()
    {
        return channels;
    }

    /**
     * Accessor that modifies channels.
     *
     * @param channels channels
     */
    @Override
    public void setChannels(List<EmbeddedFeatureNode> channels)
    {
        this.channels = channels;
    }

    /**
     * Accessor that retrieves all links.
     *
     * @return all links
     */
    @Override
    public List<MethodNode> getLinks()
    {
        return links;
    }

    /**
     * Accessor that modifies links.
     *
     * @param links links
     */
    @Override
    public void setLinks(List<MethodNode> links)
    {
        this.links = links;
    }

    /**
     * Retrieves associated objects.
     *
     * @return associated objects
     */
    public PeripheryObjects getObjects()
    {
        return objects;
    }

    /**
     * Updates stored objects.
     *
     * @param objects associated new objects
     */
    public void setObjects(PeripheryObjects objects)
    {
        this.objects = objects;
    }

    @Override
    public NodeKind getKind()
    {
        return NodeKind.PERIPHERY;
    }

    /**
     * Same walk as getConnectedPeripheries but keeps link-target parents of kind IO, duplicates
     * included.
     */
    public List<IoNode> getIoNodes()
    {
        List<IoNode> result = new LinkedList<>();
        List<Link2> links = collectLinks();
        for (Link2 link : links)
        {
            if (link.getTarget() == null)
            {
                continue;
            }
            if (link.getTarget().getParent() != null && link.getTarget().getParent().getKind() == NodeKind.IO)
            {
                result.add((IoNode) link.getTarget().getParent());
            }
        }
        while (result.contains(null))
        {
            result.remove(null);
        }
        return result;
    }

    /**
     * Counterpart of getIoNodes built from getChildren: keeps each child's parent whose kind is
     * IO.
     */
    public List<IoNode> getIoNodesFromChildren()
    {
        List<IoNode> result = new LinkedList<>();
        for (ConnectionElement child : getChildren())
        {
            if (child.getParent().getKind() == NodeKind.IO)
            {
                result.add((IoNode) child.getParent());
            }
        }
        while (result.contains(null))
        {
            result.remove(null);
        }
        return result;
    }

    /**
     * Unlike the other queries, this tests the link target's own kind and returns the target
     * itself; the parent null check still drops targets that have no parent.
     */
    public List<DefinedFeatureNode> getDefinedFeatures()
    {
        List<DefinedFeatureNode> result = new LinkedList<>();
        List<Link2> links = collectLinks();
        for (Link2 link : links)
        {
            if (link.getTarget() == null)
            {
                continue;
            }
            if (link.getTarget().getParent() != null && link.getTarget().getKind() == NodeKind.DEFINED_FEATURE)
            {
                result.add((DefinedFeatureNode) link.getTarget());
            }
        }
        while (result.contains(null))
        {
            result.remove(null);
        }
        return result;
    }
}
