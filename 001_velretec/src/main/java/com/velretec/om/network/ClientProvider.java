/*
 * Package-private supplier of a Client instance.
 */
package com.velretec.om.network;

interface ClientProvider {
    public Client getClient();
}
