package com.velretec.om.view.diagnostic.tabs.logs.telnet;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.apache.commons.net.telnet.TelnetClient;
import org.junit.jupiter.api.Test;

/**
 * Tools > Diagnostic view, Log tab: the checker parks while the CLU is unreachable and must wake
 * again when the connection comes back or the log is stopped.
 */
class ConnectionCheckerTest {

    private static Thread parkIn(ConnectionChecker checker) {
        Thread t = new Thread(checker::lock);
        t.setDaemon(true);
        t.start();
        return t;
    }

    @Test
    void unlockBeforeLockIsNotLost() throws Exception {
        ConnectionChecker checker = new ConnectionChecker(new TelnetClient(), "127.0.0.1");
        checker.unlock();

        Thread parked = parkIn(checker);
        parked.join(2000);

        assertFalse(parked.isAlive());
    }

    @Test
    void terminateWakesParkedChecker() throws Exception {
        ConnectionChecker checker = new ConnectionChecker(new TelnetClient(), "127.0.0.1");
        Thread parked = parkIn(checker);
        Thread.sleep(200);

        checker.terminate();
        parked.join(2000);

        assertFalse(parked.isAlive());
    }
}
