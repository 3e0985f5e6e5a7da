package com.velretec.om.clu.assignment;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;

import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Set a CLU's IP address (issue 4, job 3): the change-IP dialog of the discovery wizard takes only a
 * well-formed address that no other CLU uses and that lies in the project's IP range.
 */
class IpAddressValidatorTest {

    @Test
    void newAddressMustBeFreeAndInTheProjectRange() {
        ProjectProperties properties = TreeModel.getInstance().getProjectProperties();
        properties.setIpRangeStart("127.0.0.2");
        properties.setIpRangeEnd("127.0.0.50");
        IpAddressValidator validator = new IpAddressValidator(null, Set.of("127.0.0.2", "127.0.0.3"));

        assertTrue(validator.isValid("127.0.0.10"));
        assertFalse(validator.isValid("127.0.0.3"), "used by another CLU");
        assertFalse(validator.isValid("127.0.0.51"), "outside the range");
        assertFalse(validator.isValid("127.0.0"), "not an address");
    }
}
