package com.velretec.om.mobile.gui.share;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A shared interface file in the cloud: its id, the public link, the expiration date (epoch
 * milliseconds, UTC) and the checksum of the interface it was made from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileDetailsDto {

    private String id;
    private String link;
    private Long expirationDate;
    private String checksum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
}
