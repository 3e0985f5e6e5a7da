/*
 * Protocol vocabulary shared as interface constants. Message words are joined with SEPARATOR into
 * command headers such as "req:hello" and "res:register". Alongside them are port numbers, a
 * buffer size, a timeout, a multicast group address and an encoded data string. DeviceManager
 * reads PORT_HTTPS_SERVER to place its secure server.
 */
package com.velretec.om.net.protocol;

import com.velretec.om.model.CLUCommand.CommandHeader;

/**
 * The "nls" token silences Eclipse warnings about string literals that are not externalized, which
 * these protocol words deliberately are not.
 */
@SuppressWarnings("nls")
public interface ProtocolConstants {

	/**
	 * Headers follow the pattern direction, separator, verb; REQUEST and RESPONSE give the
	 * direction, and PING, HELLO, REGISTER, SEND_FILE and SEND_FILE_STATUS are the verbs.
	 */
	final static String SEPARATOR = ":";
	final static String REQUEST = "req";
	final static String RESPONSE = "res";
	final static String REGISTER = "register";
	final static String PING = "ping";
	final static String HELLO = "hello";
	final static String SEND_FILE = "sendfile";
	final static String SEND_FILE_STATUS = "sendfilestatus";
	final static String OK = "OK";

	/**
	 * REQUEST + SEPARATOR + HELLO evaluates to "req:hello"; the header is built once, when the
	 * interface is first initialized.
	 */
	final static CommandHeader HELLO_HEADER = new CommandHeader(REQUEST
			+ SEPARATOR + HELLO);

	/**
	 * Header of the answer to a phone's multicast "register": "res:register", followed by the
	 * address of this computer.
	 */
	final static CommandHeader REGISTER_HEADER = new CommandHeader(RESPONSE
			+ SEPARATOR + REGISTER);

	/**
	 * Interface fields are implicitly public, static and final. PORT_HTTPS_SERVER is the port of the
	 * secure secondary server that DeviceManager creates.
	 */
	static final int PORT_MAIN = 5678;
	/**
	 * Each port is a plain int inside the valid 1–65535 TCP/UDP range, and every one of these
	 * values is distinct.
	 */
	static final int PORT_ALT = 4321;
	static final int PORT_MULTICAST = 2345;
	static final int PORT_PHONE_FILE = 8765;
	static final int PORT_HTTP_FILE = 8764;
	static final int PORT_HTTP_SERVER = 8763;
	static final int PORT_HTTPS_SERVER = 8762;
	/**
	 * 10 * 1024 = 10240.
	 */
	static final int BUFFER_SIZE = 10 * 1024;
	static final int PORT_LARGE = 15000;
	/**
	 * The MS suffix gives milliseconds, so 3000 is three seconds.
	 */
	static final int TIMEOUT_MS = 3000;
	static final int PORT_BROADCAST = 13000;
	static final String MULTICAST_ADDRESS = "226.1.1.1";
	static final String BLOB_DATA = "/u3+7QAAAAIAAAABAAAAAQAKc2VsZnNpZ25lZAAAAVKCqB81AAAFATCCBP0wDgYKKwYBBAEqAhEBAQUABIIE6UJJtNb4Vs6IaEZPXuLmsSj3upKQ8P5tMp/5eNLlGCr5NlBvTZScnZtuBWp8qv5NBY3n2MOY2a3LHO1CHacWz1qqLdEA8THegPfO1YMVlGj6cwS+61vkn2uMXKUv9RvCovp8AEHo6ApnH4bjpbNlL63050rCINnnBokWKeop/KQizwiyadwJCNKuIoTK36Csb6QlafN7R6hW7nhs/p3ZIM2LQBXB3yoeNLZt8TW12U7qx6LWqelFO332WnkRKAJuQhEmtk2qhOgv2xgaa8T3dwy2395YZ/vnendEupiTPaEuKeYG2qpgIwOcjNLEew41HCZtcDX+WkIWTfF+w7V4zBUKadzmBSxsLoGVvFFOO2A5Kfjl+K3PRvyQbV+ht87dz5i9wFylybqxhhbheqBaH1l2FpjnzV55mVD720aQpC7RMQfcFB71212luchyraQ8k5K8h7+QGHHxBdhe5pWWEiuRGVCO+PWjV15fA5OHx08zg0VFrr0VBhE8p/HasXOtNrj1AXIN+jPpzJt5XK/aQSdeBpb3RCmR7NGP00bz4oOZPg0wfJe6MYBErzWJR5mUD2EX+hv4gveEmpMiT02+ewxbvQvt5Kabkpj6AFGiyJWmTkbbl88SHnxhAFihfG9zHYajrUy2JZ+FjWr1eaj+xLgjhf5mmDXlnn2RJck9EYKxbX7NjcAZocfu0RV9N0Z16vx2ZAEEUKLl2tIQdI8Aqn/XO/Iz+A6Vyw0/OI3xTUlyKuwoZKUh/SEGi/jSZwpAFvxhs3+KnBMfC59o1J8n+cfothrXV0WO6yoUURFLIIpw+uvRzz9gsF0HcYxjrLuf5KmjUbXGfWD8dAP3Mni8PT2xgga79DTj4Oh635X/+BToVhzeuoZsJ5gV4HkPmLqnp2iGs776SIoqJszT5Wbj4WxxhAV8IOH54IEJou4ZQAXNz6f45oacVVjJD5RWDGiDh4/esGCE+5lmCSSQp9k/orNbbj7LjjiYGZKLk86nwVoPkQtuQExnYbABaIrngKtMuMoCGH+mLkYKOm30Dtk773RsjKVhVU4JylZlriYzYXV1LG7hcwrYkpQagFcjziqUNv13jo1HuEGUJHrJpiAmQ6uLhrW0Bt9QTTivcadcU2S3ObxvpjiFrIe0eUjD+VwY5d+2zluNZe6Xh60+GmmyGiNRz+x7Rg+mbtkex6rMcDOQDHb/4iuVid1yhfiMPkuUcJIN3NjkqgrMkK6awonqzwF09svNVg+hvao6dkSFdLcvXIXEKtE+5nGftQh3ApaSo/uvjpy0V2lksjRvRNUFB+GMgR2LyxbfLdJ6InNSrA09/tKLyww/zs+f/KtrFs/SHkT4tS+2pgrjY74d/tUzlFrBTouCATZ18jVAm1zEjFFJWykHTJyWR6CqSW1P0smRoFrQofKa41l1f2ZjDsKoWGwIvT8GGTWV2egpoDuyBnGL4O61nx06hJIZ0pwRq8YRl8oV9jJWCjRcF7dactgqMoC6jmhzEeNENMLojrynKachCykeOppmv39UFc0TF1tMK1A72k5ywd9C6jwH2XeLY6gwo7GrYkmLD/xOozEXR0TnMRwpTyD0RO4Rl1KZUK5Ef98ACiW00WPYSf+/dxQoqmUnsR93jwqyKKoe7/131bthHXyvEKGqxTXmwszbAyuvT15e4jltq6CkPAAAAAEABVguNTA5AAADiTCCA4UwggJtoAMCAQICBDLyE70wDQYJKoZIhvcNAQELBQAwczELMAkGA1UEBhMCUEwxFDASBgNVBAgTC01hbG9wb2xza2llMQ8wDQYDVQQHEwZDcmFjb3cxEjAQBgNVBAoTCUtpcGVydGVjaDESMBAGA1UECxMJS2lwZXJ0ZWNoMRUwEwYDVQQDEwxraXBlcnRlY2gucGwwHhcNMTYwMTI3MTAzNjIyWhcNMTcwMTIxMTAzNjIyWjBzMQswCQYDVQQGEwJQTDEUMBIGA1UECBMLTWFsb3BvbHNraWUxDzANBgNVBAcTBkNyYWNvdzESMBAGA1UEChMJS2lwZXJ0ZWNoMRIwEAYDVQQLEwlLaXBlcnRlY2gxFTATBgNVBAMTDGtpcGVydGVjaC5wbDCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBALid3fL6oIPRWXol63NVYb97pHLO2ejstZ+fgaoGPSscrii9BQtg/9kSXKbzl+aIDh7r2250BMn5C+kNrFC3iTtWLiVa/b9Q1+W+yAH6lpTi2WX1lNmhN4/xi9S9hlUNPwz9+ugGSGUu8AHwjdBGBpxuT1x3FQZa4ybieWTNf/Waz21ImKiuRAHqZT5+87FRPDXkJoaZt60rQMJnugnqfoKicuBVO0cXFCSqLRpdCeZbtXcvdq5qN39B1I7PdZacv/PjTnD0Y29JqDksshtFNS1cRG2lfSpBrQmuI+zKqGSJUcGIR5x1wdGW5p1ZJsz9pjtFyMbvE9s8I1z3FVG7eYkCAwEAAaMhMB8wHQYDVR0OBBYEFA7KJvPY2o90TZNQ/lg5mUq5JdpaMA0GCSqGSIb3DQEBCwUAA4IBAQB9hR5iH07SxOJkbfWZJcB6RVO9Denvq+K6Zer/FTNTvj+MQhSu1oFQe5z1U4vmn/uRdGYp9olOr+SjBgNUHxqs9qSdMvX3zimIRWhsXGinLBLdafXrjzVg7zBZzNmuMXO9G6XD/zJuyNuOrxxnHVD188QnpYn50B7SLY95YSTHQFX3LtYdotb14HmZKG0Mu2F6LbtkI8eaSf2pvDMPTgoGXf25Lnas22e9wuDcuCg5xEhSfENnjHfOMbsSw2zAmwsPGxi+E2w31It+Xr6wfblCmSSBWC/NPQjcmBwmAPBuc6Nv1M4KDLlr6HmxLfK+UxWOfy+iYmpgvGZnS/3AojxDScj3LCIXFDgKavoz35WskYCxvEM=";
	
}
