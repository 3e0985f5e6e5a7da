/*
 * Checks whether a CLU answers and marks it active if it does. Without a monitor, checkActive
 * switches to the UI thread and opens a progress dialog whose job calls checkActive again with the
 * dialog's monitor. With a monitor it sends checkAlive() over UDP, runs a progress animation while
 * waiting and compares the reply with the CLU's serial number. Failures are logged, not thrown,
 * and this code never marks a CLU inactive.
 */
package com.velretec.om.network;

import com.velretec.om.cipher.Cipher2;
import com.velretec.om.commands.ProgressAnimation;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;

import java.net.InetAddress;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Display;

public class CluActivityChecker
{
    private static Logger log = Logger.getLogger(CluActivityChecker.class);

    public static void checkActive(CLU clu, IProgressMonitor monitor)
    {
        if (monitor == null)
        {
            checkActiveWithDialog(clu);
            return;
        }
        ProgressAnimation animation = new ProgressAnimation(monitor, CluClient.SOCKET_TIMEOUT_MS);
        CluClient client = null;
        try
        {
            ProjectProperties projectProps = TreeModel.getInstance().getProjectProperties();
            Cipher2 cipher = new Cipher2(projectProps.getProjectCipherKey());
            client = new CluClient(cipher);
            client.setPort(1234);
            client.setAddress(InetAddress.getByName(clu.getIpAddress()));
            // Encryption is chosen from the project properties by this CLU's IP address.
            client.setEncrypted(projectProps.isEncyptedClu(clu.getIpAddress()));
            client.sendCommand(new CLUCommand("checkAlive()"));

            // The animation thread starts only after the send succeeds; animation.stop still runs
            // after the catch either way.
            new Thread(animation, "Checking CLU progress animation").start();
            // receiveText yields the word timeout when nothing arrives within the socket timeout,
            // which matches none of the accepted replies.
            String serialNum = client.receiveText().trim();

            // A colon-separated reply with at least four fields carries the serial in its fourth
            // field; for a:b:c:0A1B the value compared is 0A1B.
            if (serialNum.split(":").length >= 4)
            {
                serialNum = serialNum.split(":")[3];
            }
            // The reply counts as alive if it equals the CLU's hex serial, true or emergency;
            // setActive is called only when the CLU is not yet active.
            if ((serialNum.equals(clu.getSerialNumberHex()) || serialNum.equals("true") || serialNum.equals(
                "emergency")) && !clu.isActive())
            {
                clu.setActive(true);
            }
        }
        catch(Exception e)
        {
            log.error("Error start checking CLU", e);
        }
        finally
        {
            // The client's socket is closed on every path, the failing ones included.
            if (client != null)
            {
                client.close();
            }
        }

        animation.stop();
    }

    private static void checkActiveWithDialog(CLU clu)
    {
        Display.getDefault().syncExec(new ActivityCheckRunnable(clu));
    }
}
