package com.velretec.om.wizard.getconfig.common

import java.net.Inet6Address
import java.text.MessageFormat

/**
 * This class is a helper class that encapsulates CLU access.
 */
class CluService {

    companion object {

        /**
         * Returns base URL for the CLU.
         *
         * @param device Device for which URL is to be build.
         * @return CLU base URL.
         */
        fun getBaseUrl(device: DeviceGui): String {

            if (device.ipAddress is Inet6Address) {
                return MessageFormat.format(BASE_URL_IPV6, device.ipAddress.hostAddress)
            }

            // hostName may do a reverse DNS lookup when the address was built without a name, so
            // this call can block.
            return MessageFormat.format(BASE_URL, device.ipAddress.hostName)
        }

        /** CLU API base URL. */
        const val BASE_URL = "https://{0}:9999/"

        /** CLU API base URL in case Inet6Address. */
        const val BASE_URL_IPV6 = "https://[{0}]:9999/"

        /** Header for api usage */
        const val HEADER_X_API_KEY = "X-API-KEY"

        /** CLU password check request API endpoint. */
        const val ENDPOINT_CLU_PASSWORD_CHECK = "v1/clu/password"

        /** CLU info request API endpoint. */
        const val ENDPOINT_CLU_INFO = "v1/clu/info/"

        /** CLU file request API endpoint. */
        const val ENDPOINT_CLU_FILE = "v1/clu/file/"

    }

}
