/*
 * Chooses the IP address to use for a discovered CLU, using a serial-number-to-address map seeded
 * from every CLU in the project tree. resolveIpAddress first takes the address stored for the
 * serial if it lies in the project's configured range. Next it takes the discovered address if it
 * is in range and held by no serial in the map. Otherwise it asks NetworkUtils for a free address
 * in the range, excluding every mapped address. Each chosen address is written back to the map, so
 * later calls on the same instance treat it as used.
 */
package com.velretec.om.commands.clu;

import com.velretec.om.exceptions.InvalidRangeException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.NetworkUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class IpAddressAllocator {

    private static final Logger LOG = Logger.getLogger(IpAddressAllocator.class);

    Map<Long, String> ipBySerialNumber;


    public IpAddressAllocator() {
        super();
        ipBySerialNumber = collectKnownIps();
    }

    public String resolveIpAddress(CluItem clu) {
        String discovered = clu.getClu().getIpAddress();
        String current = lookupIp(clu.getSerialNumber());
        // Example: a CLU whose serial already maps to an in-range address keeps that address, even
        // if it answered discovery from a different one.
        if (isValidStoredIp(current)) {
            return current;
        }
        if (isAvailableIp(discovered)) {
            rememberIp(clu.getSerialNumber(), discovered);
            return discovered;
        }
        // findFreeIp returns null when the range is invalid or the search fails, and that null is
        // then remembered and returned.
        String replacement = findFreeIp();
        rememberIp(clu.getSerialNumber(), replacement);
        return replacement;
    }

    private boolean isValidStoredIp(String current) {
        return current != null && isInConfiguredRange(current);
    }

    private boolean isAvailableIp(String discovered) {
        return discovered != null
                && isInConfiguredRange(discovered)
                && !isIpInUse(discovered);
    }

    private boolean isInConfiguredRange(String candidateIp) {
        ProjectProperties properties = TreeModel.getInstance().getProjectProperties();
        return NetworkUtils.isIpInRange(
                properties.getIpRangeStart(),
                properties.getIpRangeEnd(),
                candidateIp
        );
    }

    /**
     * If two CLUs share a serial number, the later one in the list overwrites the earlier one; a
     * null list gives an empty map.
     */
    private Map<Long, String> collectKnownIps() {
        Map<Long, String> map = new HashMap<>();
        List<CLU> clus = TreeModel.getInstance().getAllClu();
        if (clus != null) {
            for (CLU clu : clus) {
                map.put(clu.getSerialNumber(), clu.getIpAddress());
            }
            return map;
        }
        return map;
    }

    private String findFreeIp() {
        try {
            ProjectProperties properties = TreeModel.getInstance().getProjectProperties();
            return NetworkUtils.findFreeIp(
                properties.getIpRangeStart(),
                properties.getIpRangeEnd(),
                usedIps()
            );

        } catch (InvalidRangeException | IOException e) {
            LOG.warn("An error has occurend while searching free IP address", e);
        }
        return null;
    }

    private void rememberIp(Long serialNumber, String ipAddress) {
        ipBySerialNumber.put(serialNumber, ipAddress);
    }

    private String lookupIp(Long serialNumber) {
        return ipBySerialNumber.get(serialNumber);
    }

    /**
     * Rebuilt on every call, so isIpInUse sees every address remembered so far, including ones
     * handed out earlier by this instance.
     */
    private Set<String> usedIps() {
        return new HashSet<>(ipBySerialNumber.values());
    }

    private boolean isIpInUse(String ipAddress) {
        return usedIps().contains(ipAddress);
    }
}
