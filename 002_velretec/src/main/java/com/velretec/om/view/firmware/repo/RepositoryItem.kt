/*
 * Describes one repository choice by type, label and URL. isValid only tries to construct a
 * FirmwareRepositoryClient for the URL, without loading it. Equality and hashing use the URL
 * alone, so items that differ only in label compare equal.
 */
package com.velretec.om.view.firmware.repo

import java.net.URL

/**
 * @param label label to display
 * @param url URL or file path
 */
class RepositoryItem(var type: ItemType, var label: String, var url: URL) {
    enum class ItemType {
        URL,
        FILE,
        CHOOSE_FILE
    }

    fun isValid(): Boolean {
        return try {
            FirmwareRepositoryClient(url)
            true
        } catch (e: Throwable) {
            false
        }
    }

    override fun toString(): String {
        return if (type == ItemType.FILE) "$label ($url)" else label
    }

    override fun equals(other: Any?): Boolean {
        if (other is RepositoryItem) {
            return url == other.url
        }
        return false
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }
}
